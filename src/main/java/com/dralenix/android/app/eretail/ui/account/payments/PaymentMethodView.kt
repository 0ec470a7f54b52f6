/*
 * Shows one saved payment card inside a swipeable row, or a prompt to add a payment method when no
 * card is set. The row's hidden actions are remove and set-as-primary. setMethod stores the card
 * in mInfo, sets whether the row can be swiped, decides whether the primary action is shown, and
 * then calls setTitles, which reads only mInfo. setClickListener and setActionListener pass taps
 * to the caller, and the two row actions arrive as numeric codes. performSwipe opens the row from
 * code by sending it synthetic touch events.
 */
package com.dralenix.android.app.eretail.ui.account.payments

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.databinding.ItemPaymentCustomBinding
import com.dralenix.android.app.eretail.model.response.checkout.payments.PaymentInfo
import com.dralenix.android.app.eretail.utils.callbacks.ItemActionListener
import com.dralenix.android.app.eretail.utils.getAttributeColor
import com.dralenix.android.app.eretail.utils.getCardLogoFromBrand
import java.util.Locale

/**
 * View to represent the payment method information/card and some actions to perform against it.
 */
class PaymentMethodView constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    /**
     * Last value passed to setMethod. When it is null, setTitles shows the add-payment prompt
     * instead of card details.
     */
    var mInfo: PaymentInfo? = null
    private val mBinding: ItemPaymentCustomBinding =
        ItemPaymentCustomBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Returns this so calls can be chained. The canLeftSwipe flag on the row comes straight from
     * isEditable, which defaults to false.
     */
    fun setMethod(info: PaymentInfo?, isEditable: Boolean = false): PaymentMethodView {
        mBinding.itemPaymentMethod.canLeftSwipe = isEditable
        mInfo = info
        // The set-as-primary action is hidden for a card that is already primary or is expired.
        // It is shown again for any other card.
        mBinding.itemPrimary.visibility = View.VISIBLE
        if (info != null && info.primary) mBinding.itemPrimary.visibility = View.GONE
        if (info?.cardConfiguration?.isCardExpired() == true)
            mBinding.itemPrimary.visibility = View.GONE
        // Must run after mInfo is assigned, because setTitles reads the field rather than a
        // parameter.
        setTitles()
        return this
    }

    private fun setTitles() {
        if (mInfo != null) {
            // Month and year are joined without padding, so month 3 and year 27 give "3/27".
            val expiresOn =
                "${mInfo?.cardConfiguration?.expirationMonth}/${mInfo?.cardConfiguration?.expirationYear}"
            mBinding.txtNameItem.text =
                String.format(
                    context.getString(R.string.payment_methods_ending_in),
                    mInfo?.cardConfiguration?.brand?.uppercase(Locale.getDefault()),
                    mInfo?.cardConfiguration?.cardLastFourDigits
                )
            mBinding.txtTitleDrawerItem.text = mInfo?.cardConfiguration?.nameOnCard
            mBinding.txtTitleDrawerItem.visibility = VISIBLE
            mBinding.txtValueDrawerItem.text =
                String.format(context.getString(R.string.payment_methods_expires_on), expiresOn)
            // The image is set only when the brand maps to a resource, so an unmatched brand
            // leaves the current image in place.
            mInfo?.cardConfiguration?.brand.getCardLogoFromBrand()?.let {
                mBinding.imgDrawerItem.setImageResource(it)
            }
            // An expired card wraps the formatted expiry text in the expired string and turns it
            // the warning color. The else branch sets the default color again, because setMethod
            // may be called on the same view with a different card.
            if (mInfo?.cardConfiguration?.isCardExpired() == true) {
                val expiredText = mBinding.txtValueDrawerItem.text.toString()
                mBinding.txtValueDrawerItem.text = context.getString(R.string.payment_method_expired, expiredText)
                val c = context.getAttributeColor(R.attr.colorWarn)
                mBinding.txtValueDrawerItem.setTextColor(c)
            } else {
                val c = context.getAttributeColor(android.R.attr.textColor)
                mBinding.txtValueDrawerItem.setTextColor(c)
            }
        } else {
            // In the prompt state the name line is hidden. The color is reset here too, since an
            // expired card may have left the warning color on this view.
            mBinding.txtNameItem.text = context.getString(R.string.payment_method)
            mBinding.txtValueDrawerItem.text = context.getString(R.string.payment_method_add_payment_method)
            mBinding.txtTitleDrawerItem.visibility = GONE
            val c = context.getAttributeColor(android.R.attr.textColor)
            mBinding.txtValueDrawerItem.setTextColor(c)
        }
    }

    fun setClickListener(listener: OnClickListener) {
        mBinding.containerPaymentMethod.setOnClickListener(listener)
    }

    fun setActionListener(listener: ItemActionListener) {
        mBinding.itemRemove.setOnClickListener {
            // The row's resetStatus is called before code 401 goes to the listener.
            mBinding.itemPaymentMethod.resetStatus()
            // 401: remove action
            listener.onItemAction(401, 0)
        }
        mBinding.itemPrimary.setOnClickListener {
            // 402: set as primary action
            listener.onItemAction(402, 0)
        }
    }

    /**
     * Simulates a swipe gesture on the item to reveal its actions.
     */
    fun performSwipe () {
        // Down and a first move at x 10000, then a move to x 0 and an up there, all at y 1000,
        // make a 10000 px drag to the left. All four events share one timestamp.
        val downEvent = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
            MotionEvent.ACTION_DOWN, 10000f, 1000f, 0)
        val moveEvent = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
            MotionEvent.ACTION_MOVE, 10000f, 1000f, 0)
        val dragEvent = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
            MotionEvent.ACTION_MOVE, 0f, 1000f, 0)
        val upEvent = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
            MotionEvent.ACTION_UP, 0f, 1000f, 0)
        // Each event is recycled right after it is dispatched, because MotionEvent.obtain takes
        // its instances from a shared pool.
        mBinding.itemPaymentMethod.dispatchTouchEvent(downEvent)
        downEvent.recycle()
        mBinding.itemPaymentMethod.dispatchTouchEvent(moveEvent)
        moveEvent.recycle()
        mBinding.itemPaymentMethod.dispatchTouchEvent(dragEvent)
        dragEvent.recycle()
        mBinding.itemPaymentMethod.dispatchTouchEvent(upEvent)
        upEvent.recycle()
    }

}
