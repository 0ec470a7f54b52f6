/*
 * A reusable account row that inflates its row layout into itself and sets it up from XML
 * attributes: a title, an optional icon, a replacement image for the trailing indicator and a
 * nudge flag that adds vertical margin around the title. The init block inflates the binding
 * before calling the attribute helper, because every attribute step writes into the bound views.
 * After construction, callers can hide or show the indicator, replace the title or enlarge its
 * text.
 */
package com.dralenix.android.app.eretail.ui.account

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.databinding.ItemAccountRowBinding
import com.dralenix.android.app.eretail.utils.dpToPixels

class AccountItemView(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {
    private val mBinding: ItemAccountRowBinding

    private fun init(
        attrs: AttributeSet?
    ) {
        //Load attributes
        val a: TypedArray = context.obtainStyledAttributes(
            attrs, R.styleable.AccountItemView, 0, 0
        )
        val title: String? = a.getString(R.styleable.AccountItemView_title)
        val nudge: Boolean = a.getBoolean(R.styleable.AccountItemView_nudge, false)
        // A resource id of 0 means the attribute was not set, so the icon and the divider are only
        // applied when non-zero and the layout's defaults stay otherwise.
        val icon: Int = a.getResourceId(
            R.styleable.AccountItemView_icon,
            0
        )
        val rowDivider: Int = a.getResourceId(
            R.styleable.AccountItemView_rowDivider,
            0
        )
        if (rowDivider != 0) {
            mBinding.indicator.setImageResource(rowDivider)
        }
        if (icon != 0) {
            mBinding.imgAccountRow.setImageResource(icon)
            // The icon view is only made visible when an icon is given; without one its visibility
            // stays as the layout defines it.
            mBinding.imgAccountRow.visibility = View.VISIBLE
        }
        if (nudge) {
            val pixels: Int = 10.dpToPixels(context)
            // The cast needs the title's parent in the row layout to be a RelativeLayout, or it
            // throws.
            val params: LayoutParams = mBinding.txtTitleAccountItem.layoutParams as LayoutParams
            // The 10dp top and bottom margins replace the title's margins, so any left and right
            // margins become 0.
            params.setMargins(0, pixels, 0, pixels)
            mBinding.txtTitleAccountItem.layoutParams = params
        }
        // The title was copied out before recycling, so it can still be applied below.
        a.recycle()

        //Directly set values
        if (title != null) {
            mBinding.txtTitleAccountItem.text = title
        }
    }

    fun showChevron(
        show: Boolean = true,
    ) {
        // GONE rather than INVISIBLE, so a hidden indicator takes no space in the row.
        mBinding.indicator.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun setText(
        text: String,
    ) {
        mBinding.txtTitleAccountItem.text = text
    }

    fun enlargeText() {
        mBinding.txtTitleAccountItem.setTextSize(
            TypedValue.COMPLEX_UNIT_SP,
            16f
        )
    }

    init {
        // attachToParent is true, so the inflated row becomes a child of this view.
        mBinding = ItemAccountRowBinding.inflate(LayoutInflater.from(context), this, true)
        init(attrs)
    }
}
