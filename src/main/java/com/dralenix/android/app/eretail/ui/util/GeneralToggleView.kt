/*
 * A two-option tab switch whose layout is inflated from a binding. It takes its titles from XML
 * attributes and swaps an indicator under the chosen option. Taps call toggle, which stores the
 * state, moves the indicators, rebuilds the accessibility descriptions and then notifies the
 * registered ToggleListener. Callers can also drive it from code without notifying anyone.
 */
package com.dralenix.android.app.eretail.ui.util

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.databinding.ViewToggleGeneralBinding

class GeneralToggleView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    /**
     * Every first-option name equals 100 and every second-option name equals 101. The names are
     * interchangeable aliases, and toggle only compares against PICKUP and DELIVERY.
     */
    companion object {
        const val PICKUP = 100
        const val ONLINE = 100
        const val INGREDIENTS = 100
        const val PRODUCTS = 100
        const val GALLERY = 100
        const val DETAILS = 100
        const val ITEMS = 100
        const val DELIVERY = 101
        const val IN_STORE = 101
        const val RECIPES = 101
        const val NUTRITION = 101
        const val DIRECTIONS = 101
        const val MY_COUPONS = 101
        const val REWARD_PRODUCTS = 101
    }

    private val mBinding: ViewToggleGeneralBinding =
        ViewToggleGeneralBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * This starts as PICKUP, so a toggle(PICKUP) call is ignored until a different state has been
     * set.
     */
    private var mCurrentState = PICKUP
    private var mToggleListener: ToggleListener? = null

    fun setListener(listener: ToggleListener) {
        mToggleListener = listener
    }

    /**
     * The two titles are read by attribute index 0 and 1, and a missing one is null, so setTitles
     * falls back to the pickup or delivery string. Both click listeners pass sendEvent true, so
     * only taps reach the listener.
     */
    init {
        val typedArray: TypedArray =
            context.obtainStyledAttributes(attrs, R.styleable.GeneralToggleView, 0, 0)
        // First and second styleable attributes hold the two titles
        val title1 = typedArray.getString(0)
        val title2 = typedArray.getString(1)
        typedArray.recycle()
        setTitles(title1, title2)

        mBinding.txtToggle1.setOnClickListener { toggle(PICKUP, true) }
        mBinding.txtToggle2.setOnClickListener { toggle(DELIVERY, true) }
    }

    /**
     * This only hides options. Passing false leaves the current visibility unchanged and never
     * shows an option again.
     */
    fun hideItems(hideOption1: Boolean, hideOption2: Boolean) {
        if (hideOption1) mBinding.txtToggle1.visibility = GONE
        if (hideOption2) mBinding.txtToggle2.visibility = GONE
        if (hideOption1) mBinding.toggleIndicator1.visibility = GONE
        if (hideOption2) mBinding.toggleIndicator2.visibility = GONE
    }

    fun setTitles(title: String? = null, title2: String? = null) {
        mBinding.txtToggle1.text = title ?: context.getString(R.string.checkout_pickup_toggle)
        mBinding.txtToggle2.text = title2 ?: context.getString(R.string.checkout_delivery_toggle)
        updateContentDesc()
    }

    fun setTitle2(title2: String) {
        mBinding.txtToggle2.text = title2
    }

    /**
     * Repeating the current state returns early, so the listener is not called again. For example,
     * DELIVERY (101) makes indicator 1 INVISIBLE and indicator 2 VISIBLE, and INVISIBLE keeps the
     * layout space. Any other value is stored but hides both indicators.
     */
    fun toggle(state: Int, sendEvent: Boolean = false) {
        if (state == mCurrentState) return

        mCurrentState = state
        mBinding.toggleIndicator1.visibility =
            if (state == PICKUP) View.VISIBLE else View.INVISIBLE
        mBinding.toggleIndicator2.visibility =
            if (state == DELIVERY) View.VISIBLE else View.INVISIBLE
        // This must run after the indicator visibilities change, because updateContentDesc reads
        // them to choose between the selected and not-selected strings.
        updateContentDesc()

        if (sendEvent) {
            mToggleListener?.onToggle(state)
        }
    }

    /**
     * Each text is formatted with its position, "2" and its title. The second option also gets its
     * title and ". " added in front.
     */
    private fun updateContentDesc() {
        mBinding.txtToggle1.contentDescription =
            mBinding.txtToggle1.context.getString(
                if (mBinding.toggleIndicator1.visibility == View.VISIBLE) R.string.content_description_tab_selected else R.string.content_description_tab_not_selected,
                "1",
                "2",
                mBinding.txtToggle1.text.toString()
            )
        mBinding.txtToggle2.contentDescription =
            mBinding.txtToggle2.text.toString() + ". " + mBinding.txtToggle2.context.getString(
                if (mBinding.toggleIndicator2.visibility == View.VISIBLE) R.string.content_description_tab_selected else R.string.content_description_tab_not_selected,
                "2",
                "2",
                mBinding.txtToggle2.text.toString()
            )
    }

    interface ToggleListener {
        fun onToggle(state: Int)
    }
}
