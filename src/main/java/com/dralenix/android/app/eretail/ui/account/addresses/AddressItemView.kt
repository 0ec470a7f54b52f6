/*
 * Renders one address or store row inside a ConstraintLayout whose children come from
 * ItemAddressRowBinding, inflated and attached on construction. Callers fill it with setAddress
 * for a saved address or setFlippStore for a store, then adjust it with hideChevron, hideIcon,
 * setTitle and addStore. Removal works through the itemAddress child's left swipe: setAddress
 * turns it on or off, setFlippStore turns it off, and setActionListener wires the revealed remove
 * button. doPeekAnimation drives performSwipe's synthetic touch drag to show that button, then
 * closes the row after half a second.
 */
package com.dralenix.android.app.eretail.ui.account.addresses

import android.content.Context
import android.os.SystemClock
import android.telephony.PhoneNumberUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.databinding.ItemAddressRowBinding
import com.dralenix.android.app.eretail.model.LocationAddress
import com.dralenix.android.app.eretail.model.response.session.LocationItem
import com.dralenix.android.app.eretail.utils.dpToPixels
import com.dralenix.android.app.eretail.utils.formatFlippAddress
import com.dralenix.android.app.eretail.utils.callbacks.ItemActionListener
import java.util.Locale

class AddressItemView : ConstraintLayout {
    companion object {
        private const val TAG = "AddressItemView"
    }

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)

    /**
     * Inflated with attachToParent true, so the row layout becomes this view's child at
     * construction; every setter writes through this binding.
     */
    private val mBinding =
        ItemAddressRowBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Holds the last address passed to the four-argument setAddress; the one-argument overload and
     * setFlippStore leave it unchanged.
     */
    var mAddress: LocationAddress? = null
    var mSwipeEnabled = false

    /**
     * Resets icon, divider, phone and selected-badge visibility on every call before applying the
     * flags, so a reused row keeps no state from an earlier address. Returns this for chaining.
     */
    fun setAddress(
        address: LocationAddress,
        swipeEnabled: Boolean = true,
        hideIcon: Boolean = false,
        isSelected: Boolean = false
    ): AddressItemView {
        mSwipeEnabled = swipeEnabled

        mBinding.itemAddress.canLeftSwipe = swipeEnabled
        mBinding.imgAddressRow.visibility = View.VISIBLE
        mBinding.divider.visibility = View.VISIBLE
        if (hideIcon) {
            mBinding.imgAddressRow.visibility = View.GONE
            mBinding.divider.visibility = View.INVISIBLE
        }

        mAddress = address
        // Blank or whitespace-only address2 collapses to a lone comma: address1 "12 Main St", city
        // "Springfield", state "IL", postal "62701" gives "12 Main St, Springfield IL, 62701", and
        // address2 "Apt 4" gives "12 Main St, Apt 4, Springfield IL, 62701".
        val address2 = address.address2.let { address2 ->
            if (address2.isNullOrBlank() || address2.trim().isEmpty()) {
                ","
            } else {
                ", ${address.address2},"
            }
        }
        mBinding.txtTitleAddress.text = "${address.firstName} ${address.lastName}"
        mBinding.txtAddress.text =
            "${address.address1}${address2} ${address.city} ${address.state}, ${address.postalCode}"

        mBinding.txtPhone.visibility = View.GONE
        if (!address.phoneNumber.isNullOrBlank())
            mBinding.txtPhone.visibility = View.VISIBLE

        // Formatted for the country of the default locale; a null number shows empty text.
        mBinding.txtPhone.text = address.phoneNumber?.let {
            PhoneNumberUtils.formatNumber(it, Locale.getDefault().country)
        } ?: ""
        if (!address.phoneNumber.isNullOrBlank()) {
            val imgPhone = ContextCompat.getDrawable(context, R.drawable.ic_phone_vd)
            // setCompoundDrawables, unlike its WithIntrinsicBounds variant, draws the drawable at
            // the bounds it already has, so the icon gets explicit 18 dp square bounds first.
            val imageSize = 18.dpToPixels(context)
            imgPhone?.setBounds(0, 0, imageSize, imageSize)
            mBinding.txtPhone.setCompoundDrawables(imgPhone, null, null, null)
        }

        mBinding.txtSelected.visibility = View.GONE
        if (isSelected) {
            mBinding.txtSelected.visibility = View.VISIBLE
        }

        return this
    }

    fun doPeekAnimation() {
        // Briefly swipes the row open to reveal the remove button, then resets it
        performSwipe()
        // No property is animated, so the 500 ms animation acts only as a delay before the end
        // action closes the row.
        mBinding.root.animate()
            .setDuration(500)
            .withEndAction{ mBinding.itemAddress.resetStatus()}
            .start()
    }

    fun setFlippStore(address: LocationItem?) {
        // Only this null case changes the row's own visibility; a non-null store does not make it
        // visible again.
        if (address == null){
            visibility = View.GONE
            return
        }

        mBinding.txtPhone.visibility = View.GONE
        mBinding.imgAddressRow.visibility = View.GONE
        mBinding.divider.visibility = View.VISIBLE
        mBinding.itemAddress.canLeftSwipe = false
        mBinding.txtTitleAddress.text = address.locationName
        mBinding.txtAddress.text = address.locationAddress.formatFlippAddress(context)
    }

    fun hideChevron() {
        mBinding.chevron.visibility = View.GONE
    }

    fun hideIcon() {
        mBinding.imgAddressRow.visibility = View.GONE
    }

    fun setTitle(title: String) {
        mBinding.txtTitleAddress.text = title
    }

     /**
      * Updates only the address text; title, phone, selection and mAddress keep their values.
      * Orders the tail as "city, state postal", unlike the four-argument overload.
      */
     fun setAddress(address: LocationAddress) {
         val address2 = address.address2.let { address2 ->
             if (address2.isNullOrBlank() || address2.trim().isEmpty()) {
                 ","
             } else {
                 ", ${address.address2},"
             }
         }
         mBinding.txtAddress.text =
             "${address.address1}${address2} ${address.city}, ${address.state} ${address.postalCode}"
     }

    fun addStore(store: LocationItem) {
        // The store name fills the format string from location_picker_delivering_from.
        mBinding.txtStore.text = String.format(context.getString(R.string.location_picker_delivering_from), store.locationName)
        mBinding.txtStore.visibility = View.VISIBLE
    }

    fun setClickListener(listener: OnClickListener) {
        mBinding.containerAddress.setOnClickListener(listener)
    }

    fun setActionListener(listener: ItemActionListener) {
        // The row is closed before the listener runs; the listener gets the fixed arguments 501
        // and 0 and no address, so it must identify the row by other means, such as mAddress.
        mBinding.itemRemove.setOnClickListener{
            mBinding.itemAddress.resetStatus()
            listener.onItemAction(501, 0)
        }
    }

    // Method that allows you to perform fake drag
    fun performSwipe() {
        // All four events share one down time and event time: down and a move at x 10000, then a
        // move and up at x 0, a leftward drag of 10000 px at y 1000.
        val downTime = SystemClock.uptimeMillis()
        val eventTime = SystemClock.uptimeMillis()
        val x = 10000.0f
        val y = 1000.0f

        val metaState = 0
        val motionEventDown = MotionEvent.obtain(downTime, eventTime,
            MotionEvent.ACTION_DOWN,
            x,
            y,
            metaState)
        val motionEventMove = MotionEvent.obtain(downTime, eventTime,
            MotionEvent.ACTION_MOVE,
            x,
            y,
            metaState)
        val motionEventMoveBack = MotionEvent.obtain(downTime, eventTime,
            MotionEvent.ACTION_MOVE,
            0.0f,
            y,
            metaState)
        val motionEventUp = MotionEvent.obtain(downTime, eventTime,
            MotionEvent.ACTION_UP,
            0.0f,
            y,
            metaState)

        // Each event is recycled right after dispatch, returning it to the MotionEvent pool, so
        // none may be used again after its recycle call.
        mBinding.itemAddress.dispatchTouchEvent(motionEventDown)
        motionEventDown.recycle()
        mBinding.itemAddress.dispatchTouchEvent(motionEventMove)
        motionEventMove.recycle()
        mBinding.itemAddress.dispatchTouchEvent(motionEventMoveBack)
        motionEventMoveBack.recycle()
        mBinding.itemAddress.dispatchTouchEvent(motionEventUp)
        motionEventUp.recycle()
    }
}
