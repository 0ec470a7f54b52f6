/*
 * Builds a custom-layout dialog whose wording and buttons are chosen by an integer type code from
 * the companion constants. Every constructor leads to the primary one. It stores string resource
 * ids through setTextResources, then inflates and fills the layout in setViews, then may attach
 * default dismiss listeners, an icon or button padding. The binding is assigned only in setViews,
 * so the public setters work only after construction with a recognised type. Callers attach their
 * own primary, secondary and cancel listeners wherever a type leaves them unset.
 */
package com.dralenix.android.app.eretail.ui.util

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.databinding.DialogEretailBinding

class ERetailErrorDialog : Dialog
{
    // Type codes accepted by the constructors; each selects one branch of the primary
    // constructor's when. OKAY and OTHER show caller-supplied text, and the others use fixed
    // resources.
    companion object
    {
        const val OKAY = 103
        const val OTHER = 110
        const val CANCEL_ORDER = 111
        const val REGISTER_EMAIL_IN_USE = 112
        const val LOGOUT = 113
        const val DELETE_PAYMENT_METHODS = 115
        const val DELETE_ADDRESS = 116
        const val LOCATION_SERVICES_DISABLED = 117
        const val MODIFY_ORDER = 118
        const val DELETE_LIST = 119
        const val CHECKOUT_ORDER_UPDATED = 120
        const val TOO_MANY_PAYMENT_METHODS = 121
        const val API_ERROR = 122
        const val REMOVE_ALL_FROM_CART = 123
        const val CANCEL_SUBSCRIPTION = 124
        const val COMPLETED_CHECKLIST = 125

        const val PLACE_DELIVERY_ORDER = 126
        const val CHANGE_PICKUP_LOCATION_DISCLAIMER = 127

        const val REGISTER_PHONE_IN_USE = 128
    }

    // Assigned only by setViews; any access before that throws
    // UninitializedPropertyAccessException.
    private lateinit var mBinding: DialogEretailBinding
    // Resource ids staged by setTextResources and read by setViews; a title id of 0 makes setViews
    // hide the title view.
    private var mTitleRes = R.string.placeholder
    private var mMessageRes = R.string.placeholder
    private var mPosButtonTextRes = R.string.OK
    // Null means setViews does not make the negative button visible.
    private var mNegButtonTextRes: Int? = null

    // Dismisses the dialog on back press or outside touch; it is installed only through
    // setCancelListenerDefault.
    private val mDefaultCancelListener = DialogInterface.OnCancelListener { dialogInterface -> dialogInterface.dismiss() }
    // Shared by the default primary and secondary button handlers, which only dismiss.
    private val mDefaultCloseListener = View.OnClickListener { dismiss() }

    // Builds an OKAY dialog with the caller's title and message, an OK button, no negative button
    // and no listener on either button.
    @JvmOverloads
    constructor(context: Context, @StringRes titleRes: Int, @StringRes messageRes: Int)
            : this(context, OKAY, titleRes, messageRes, R.string.OK)

    // For types whose branch supplies its own text; with OKAY or OTHER it would show the
    // placeholder strings.
    constructor(context: Context, type: Int)
            : this(context, type, R.string.placeholder, R.string.placeholder, R.string.OK)

    // The type must match one of the companion constants. With any other value no branch runs,
    // mBinding stays unset and every later setter call throws. Only OKAY, OTHER and
    // CHECKOUT_ORDER_UPDATED read the passed text ids, and CHECKOUT_ORDER_UPDATED reads only the
    // button id.
    constructor(
        context : Context,
        type : Int,
        @StringRes titleRes : Int,
        @StringRes messageRes : Int,
        @StringRes posButtonTextRes : Int,
        @StringRes negButtonTextRes : Int? = null
    ) : super(context)
    {
        when (type)
        {
            OKAY ->
            {
                // No default listeners are set here, so the caller wires the buttons it needs.
                setTextResources(titleRes, messageRes, posButtonTextRes, negButtonTextRes)
                setViews()
            }

            OTHER ->
            {
                setTextResources(titleRes, messageRes, posButtonTextRes, negButtonTextRes)
                setViews()
            }

            REGISTER_EMAIL_IN_USE ->
            {
                setTextResources(
                    R.string.register_dialog_email_in_use_title,
                    R.string.register_dialog_email_in_use_msg,
                    R.string.YES,
                    R.string.NO
                )
                setViews()
                // Only the NO button dismisses by default; the YES button gets no listener here,
                // so the caller attaches one.
                setSecondaryClickListenerDefault()
            }
            // Reuses the email-in-use title and differs only in the message.
            REGISTER_PHONE_IN_USE ->
            {
                setTextResources(
                    R.string.register_dialog_email_in_use_title,
                    R.string.register_dialog_phone_in_use_msg,
                    R.string.YES,
                    R.string.NO
                )
                setViews()
                setSecondaryClickListenerDefault()
            }
            LOCATION_SERVICES_DISABLED ->
            {
                // No negative id is passed, so only the OK button is shown; it gets no listener in
                // this branch.
                setTextResources(
                    R.string.location_dialog_services_error_title,
                    R.string.location_dialog_services_error_message,
                    R.string.OK
                )
                setViews()
            }
            MODIFY_ORDER ->
            {
                // A title id of 0 makes setViews hide the title view.
                setTextResources(
                    0,
                    R.string.order_details_modify_dialog_msg,
                    R.string.order_details_modify_dialog_btn
                )
                setViews(true)
                // The single button only dismisses.
                setPrimaryClickListenerDefault()
            }
            CANCEL_ORDER ->
            {
                setTextResources(
                    R.string.order_details_cancel_dialog_title,
                    R.string.order_details_cancel_dialog_msg,
                    R.string.order_details_cancel_dialog_pos_btn,
                    R.string.order_details_cancel_dialog_neg_btn
                )
                setViews()
                setSecondaryClickListenerDefault()
                // Gives the positive button 15 px of padding on each side. setPadding takes raw
                // pixels and also sets top and bottom padding to zero. It must follow setViews,
                // which creates mBinding.
                mBinding.txtPosDialog.setPadding(15,0,15,0)
            }

            CANCEL_SUBSCRIPTION ->
            {
                setTextResources(
                    R.string.membership_cancel_dialog_title,
                    R.string.membership_cancel_dialog_title,
                    R.string.YES, R.string.NO
                )
                setViews()
                setSecondaryClickListenerDefault()
                mBinding.txtPosDialog.setPadding(15,0,15,0)
            }
            DELETE_PAYMENT_METHODS ->
            {
                setTextResources(
                    R.string.payment_methods_dialog_delete_title,
                    R.string.payment_methods_dialog_delete_message,
                    R.string.YES,
                    R.string.NO
                )
                setViews()
                setSecondaryClickListenerDefault()
                mBinding.txtPosDialog.setPadding(15, 0, 15, 0)
            }
            DELETE_ADDRESS ->
            {
                setTextResources(
                    R.string.delivery_address_dialog_delete_address_title,
                    R.string.delivery_address_dialog_delete_address_message,
                    R.string.YES,
                    R.string.NO
                )
                setViews()
                setSecondaryClickListenerDefault()
                mBinding.txtPosDialog.setPadding(15, 0, 15, 0)
            }
            DELETE_LIST ->
            {
                setTextResources(
                    R.string.lists_dialog_delete_title,
                    R.string.lists_dialog_delete_message,
                    R.string.YES, R.string.NO
                )
                setViews()
                setSecondaryClickListenerDefault()
                mBinding.txtPosDialog.setPadding(15, 0, 15, 0)
            }
            LOGOUT ->
            {
                setTextResources(
                    R.string.account_logout_dialog_title,
                    R.string.account_logout_dialog_message,
                    R.string.YES, R.string.NO
                )
                setViews()
                setSecondaryClickListenerDefault()
                mBinding.txtPosDialog.setPadding(15,0,15,0)
            }
            CHECKOUT_ORDER_UPDATED ->
            {
                // The title and message are fixed, but the button text comes from the caller's
                // posButtonTextRes.
                setTextResources(
                    R.string.checkout_dialog_order_change_title,
                    R.string.checkout_dialog_order_change_message,
                    posButtonTextRes
                )
                setViews()
                setPrimaryClickListenerDefault()
            }

            TOO_MANY_PAYMENT_METHODS ->
            {
                setTextResources(
                    R.string.payment_method_too_many_dialog_error_title,
                    R.string.payment_method_too_many_dialog_error_message,
                    R.string.OK
                )
                setViews()
                setPrimaryClickListenerDefault()
            }

            REMOVE_ALL_FROM_CART ->
            {
                setTextResources(
                    R.string.cart_remove_all_dialog_title,
                    R.string.cart_remove_all_dialog_message,
                    R.string.YES, R.string.NO
                )
                setViews()
                setSecondaryClickListenerDefault()
                mBinding.txtPosDialog.setPadding(15,0,15,0)
            }

            COMPLETED_CHECKLIST ->
            {
                setTextResources(
                    R.string.cart_dialog_complete_checklist_title,
                    R.string.cart_dialog_complete_checklist_message,
                    R.string.cart_dialog_complete_checklist_pos_button,
                    R.string.cart_dialog_complete_checklist_neg_button
                )
                setViews()
                setSecondaryClickListenerDefault()
                // Must run after setViews, because setIcon reads mBinding.
                setIcon(R.drawable.ic_thumbs_up_vd)
                mBinding.txtPosDialog.setPadding(15,0,15,0)
            }

            API_ERROR ->
            {
                setTextResources(
                    R.string.dialog_app_update_title,
                    R.string.account_api_update_msg,
                    R.string.UPDATE
                )
                // The dialog is not cancellable and gets no button listener here, so only a
                // listener attached by the caller can close it.
                setViews(false)
            }

            PLACE_DELIVERY_ORDER ->
            {
                setTextResources(
                    R.string.dialog_place_delivery_order,
                    R.string.dialog_check_out_message,
                    R.string.dialog_proceed,
                    R.string.dialog_cancel
                )
                // Neither button gets a listener in this branch; the caller must attach them.
                setViews()
            }

            CHANGE_PICKUP_LOCATION_DISCLAIMER ->
            {
                // The message stays the placeholder unless the caller replaces it with
                // setMessageText.
                setTextResources(
                    R.string.cart_dialog_pickup_location_change_title,
                    R.string.placeholder,
                    R.string.cart_dialog_pickup_location_change_disclaimer_pos_button,
                    R.string.cart_dialog_pickup_location_change_disclaimer_neg_button
                )
                setViews()
            }
        }
    }

    // Only stores ids in fields. Nothing is shown until setViews runs, so every branch calls this
    // first. Leaving out negButtonRes stores null, which setViews treats as having no negative
    // button.
    private fun setTextResources(
        @StringRes titleRes: Int,
        @StringRes messageRes: Int,
        @StringRes posButtonRes: Int,
        @StringRes negButtonRes: Int? = null
    )
    {
        mTitleRes = titleRes
        mMessageRes = messageRes
        mPosButtonTextRes = posButtonRes
        mNegButtonTextRes = negButtonRes?.let {
            negButtonRes
        }
        // This will default to null
    }

    private fun setViews(cancellable: Boolean = true)
    {
        // Must come before setContentView, because Android rejects window feature requests once
        // content is set. It removes the default window title, since the layout has its own title
        // view.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        mBinding = DialogEretailBinding.inflate(LayoutInflater.from(context))
        setContentView(mBinding.root)
        setCancelable(cancellable)
        // A transparent window background keeps the default dialog frame from showing behind the
        // layout.
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        // 0 is the value MODIFY_ORDER passes to mean no title.
        if (mTitleRes == 0)
        {
            mBinding.txtTitleDialog.visibility = View.GONE
        }
        else
        {
            mBinding.txtTitleDialog.setText(mTitleRes)
        }

        mBinding.txtMessageDialog.setText(mMessageRes)
        mBinding.txtPosDialog.setText(mPosButtonTextRes)

        // Only a non-null id makes the negative button visible; with null, its visibility stays as
        // the layout defines it.
        if (mNegButtonTextRes != null)
        {
            mBinding.txtNegDialog.visibility = View.VISIBLE

            mBinding.txtNegDialog.setText(mNegButtonTextRes ?: R.string.Cancel)
        }
    }

    // Makes both imgDialog and icDialog visible, but only icDialog gets the drawable.
    private fun setIcon(@DrawableRes iconRes: Int)
    {
        mBinding.icDialog.setImageResource(iconRes)
        mBinding.imgDialog.visibility = View.VISIBLE
        mBinding.icDialog.visibility = View.VISIBLE
    }

    // Replaces the text set from mMessageRes, for example with a message built at runtime; call it
    // after construction.
    fun setMessageText(message: String)
    {
        mBinding.txtMessageDialog.text = message
    }

    // Replaces any default listener set by the constructor branch.
    fun setPrimaryClickListener(listener: View.OnClickListener)
    {
        mBinding.txtPosDialog.setOnClickListener(listener)
    }

    fun setPrimaryClickListenerDefault()
    {
        setPrimaryClickListener(mDefaultCloseListener)
    }

    fun setSecondaryClickListener(listener: View.OnClickListener)
    {
        mBinding.txtNegDialog.setOnClickListener(listener)
    }

    fun setSecondaryClickListenerDefault()
    {
        setSecondaryClickListener(mDefaultCloseListener)
    }

    // Runs on back press or outside touch only while the dialog is cancellable; API_ERROR dialogs
    // are not cancellable.
    fun setCancelListener(listener: DialogInterface.OnCancelListener)
    {
        setOnCancelListener(listener)
    }

    fun setCancelListenerDefault()
    {
        setOnCancelListener(mDefaultCancelListener)
    }
}
