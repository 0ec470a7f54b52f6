/*
 * Backs the account payment-methods screen by loading the user's stored payment methods, deleting
 * one, making one primary, or paying a placed order with a chosen method. The list comes from the
 * payment-methods call, or from checkout data when mRoute is 601 or 602. It is exposed both as
 * LiveData and as Compose state. Every network action posts state 100, runs its call in
 * viewModelScope, then handles the result on the main dispatcher, sending auth errors to
 * onAuthError. Successful deletes and primary changes end by reloading the list, so
 * onGetPaymentMethodsSuccess is where the list, fromNewCard and the closing 101 state are set.
 */
package com.dralenix.android.app.eretail.ui.account.payments

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.model.request.order.PaymentStoredMethodConfig
import com.dralenix.android.app.eretail.model.request.order.Payments
import com.dralenix.android.app.eretail.model.response.account.AccountMembershipResponse
import com.dralenix.android.app.eretail.model.response.checkout.payments.PaymentInfo
import com.dralenix.android.app.eretail.model.response.configuration.AvailablePaymentOptions
import com.dralenix.android.app.eretail.model.response.order.OrderDetailsModule
import com.dralenix.android.app.eretail.network.ERetailCallerMaster
import com.dralenix.android.app.eretail.presentation.shared.ui.DialogButton
import com.dralenix.android.app.eretail.presentation.shared.ui.DialogConfiguration
import com.dralenix.android.app.eretail.ui.view_model.EcommViewModel
import com.dralenix.android.app.eretail.ui.view_model.ViewModelDependencies
import com.dralenix.android.app.eretail.utils.isAuthError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PaymentTypesAccountViewModel(viewModelDependencies: ViewModelDependencies) : EcommViewModel(viewModelDependencies) {
    /**
     * Written only in onGetPaymentMethodsSuccess, with the same array that goes into mMasterList.
     */
    private val _paymentMethodsLiveData: MutableLiveData<Array<PaymentInfo>> = MutableLiveData()
    val paymentMethodsLiveData: LiveData<Array<PaymentInfo>> get() = _paymentMethodsLiveData

    /**
     * getPayments reads this to choose the source: 601 and 602 read checkout data, and any other
     * value, including the default 600, calls getPaymentMethods.
     */
    var mRoute: Int = 600
    /**
     * performDelete reads this to pick the next primary when the deleted method was the primary
     * one.
     */
    var mMethods: Array<PaymentInfo>? = null
    var atNew: Array<PaymentInfo>? = null

    var mPrimary: PaymentInfo? = null

    // Compose state, so the Compose screen redraws when the methods arrive.
    var mMasterList: Array<PaymentInfo>? by mutableStateOf(null)
    val paymentInfoArray get() = mMasterList
    /**
     * Null before the first load or when no entry is flagged primary; if several are flagged, the
     * first one wins.
     */
    val primaryPaymentMethod get() = mMasterList?.firstOrNull { it.primary }
    /** Every method but the primary one. */
    val paymentMethods get() = mMasterList.orEmpty().filter { it !== primaryPaymentMethod }
    /** A card that the last load found and the one before it didn't: the card just added. */
    var fromNewCard: PaymentInfo? by mutableStateOf(null)

    /** The placed order whose payment is being changed; null when a method is picked for checkout or managed. */
    var orderForUpdatePayment: OrderDetailsModule? = null
    /**
     * Private, so only setSelectedPaymentMethodForUpdatePayment changes it; updateOrderPayment
     * uses it as its default argument.
     */
    private val selectedForUpdatePayment = mutableStateOf<PaymentInfo?>(null)
    val selectedPaymentMethodForUpdatePayment get() = selectedForUpdatePayment.value
    /**
     * The dialog on screen, or null; every button built here sets it back to null to close it.
     */
    val dialog: MutableState<DialogConfiguration?> = mutableStateOf(null)
    /**
     * Starts at -1, which no list position takes.
     */
    val currentSwipeIndex = mutableStateOf(-1)

    /**
     * True only while an order has been set for a payment change.
     */
    fun isUpdatePayment() = orderForUpdatePayment != null

    fun setSelectedPaymentMethodForUpdatePayment(info: PaymentInfo) {
        selectedForUpdatePayment.value = info
    }

    fun showTooManyPaymentMethodsDialog() {
        dialog.value = DialogConfiguration(
            headerId = R.string.payment_method_too_many_dialog_error_title,
            subHeaderId = R.string.payment_method_too_many_dialog_error_message,
            primaryButton = DialogButton(R.string.OK) { dialog.value = null }
        )
    }

    /** Asks first; the method is removed once the user says yes. */
    fun deletePaymentMethod(info: PaymentInfo) {
        // Yes closes the dialog and then starts the delete, while No only closes it.
        dialog.value = DialogConfiguration(
            headerId = R.string.payment_methods_dialog_delete_title,
            subHeaderId = R.string.payment_methods_dialog_delete_message,
            primaryButton = DialogButton(R.string.YES) { dialog.value = null; performDelete(info) },
            secondaryButtonId = DialogButton(R.string.NO) { dialog.value = null },
            showCancel = false
        )
    }

    /** Pays the order being updated with the stored method [info] (the selected one unless given), through the order update. */
    fun updateOrderPayment(info: PaymentInfo? = selectedPaymentMethodForUpdatePayment) {
        // Requires orderForUpdatePayment to be set and a method to be given or selected; otherwise
        // the !! throws.
        val order = orderForUpdatePayment!!
        // The amount is copied from the order's first existing payment, or null if it has none;
        // the stored method is sent by id, type and card configuration.
        val payment = Payments(
            order.payments.firstOrNull()?.paymentAmount, null,
            PaymentStoredMethodConfig(info!!.id, info.type, info.cardConfiguration), null, "stored_method"
        )
        postLoadingState(100)
        viewModelScope.launch {
            // Only the payments are changed; the three other arguments are passed as null.
            val response = mCaller.updateOrderFulfillment(order.orderId, null, null, null, payments = arrayOf(payment))
            withContext(Dispatchers.Main) {
                when {
                    response.isSuccessful() -> {
                        // On success it asks the repository to refresh screen set {5} and posts
                        // 101; a failure that isn't an auth error posts 166 with the parsed error.
                        mRepo.refreshScreen(mutableSetOf(5))
                        toast(R.string.order_details_snackbar_order_updated)
                        postLoadingState(101)
                    }
                    response.errorCode().isAuthError() -> onAuthError()
                    else -> postLoadingState(166, response.parsedError)
                }
            }
        }
    }

    var mPickupTypeChosen: String? = null
    var mAllowedPaymentOptions: AvailablePaymentOptions? = null
    var mIsDeliveryCheckout: Boolean = false
    var mSubscriptionMembership: AccountMembershipResponse? = null

    // Routes 601 and 602 take the payment methods from the checkout data
    fun getPayments() {
        if (
            mRoute == 601 || mRoute == 602
        ) {
            getCheckout()
        } else {
            getPaymentMethods()
        }
    }

    fun performDelete(info: PaymentInfo?) {
        postLoadingState(100)
        viewModelScope.launch {
            // info must be non-null here, or the !! throws before any request is sent.
            val deleteResponse = mCaller.removePaymentMethod(info?.id!!)
            withContext(Dispatchers.Main) {
                when {
                    deleteResponse.isSuccessful() -> {
                        // For example, deleting the primary when mMethods is [A, B] calls
                        // setPrimary(A), whose success reloads the list; when mMethods is null or
                        // empty, the list is reloaded directly.
                        if (info!!.primary) {
                            when {
                                mMethods.isNullOrEmpty() -> {
                                    getPaymentMethods()
                                }
                                else -> {
                                    setPrimary(mMethods!!.first())
                                }
                            }
                        } else {
                            getPaymentMethods()
                        }
                    }
                    deleteResponse.errorCode().isAuthError() -> onAuthError()
                    else -> {
                        // On failure the list is left as it was; 101 is posted and a toast is
                        // shown.
                        postLoadingState(101)
                        toast(R.string.toast_payment_method_removal_fail)
                    }
                }
            }
        }
    }

    fun setPrimary(info: PaymentInfo) {
        postLoadingState(100)
        viewModelScope.launch {
            val response = mCaller.setDefaultPaymentMethod(info.id)
            withContext(Dispatchers.Main) {
                when {
                    response.isSuccessful() -> {
                        // No 101 is posted here: getPaymentMethods posts 100 again, and its
                        // success posts 101.
                        getPaymentMethods()
                    }
                    response.errorCode().isAuthError() -> onAuthError()
                    else -> {
                        postLoadingState(101)
                        toast(R.string.toast_payment_method_default_fail)
                    }
                }
            }
        }
    }

    internal fun getPaymentMethods() {
        postLoadingState(100)
        viewModelScope.launch {
            val response = mCaller.getPaymentMethods()
            withContext(Dispatchers.Main) {
                when {
                    // The response body must be the method array, since it is passed on without a
                    // null check.
                    response.isSuccessful() -> onGetPaymentMethodsSuccess(response.body())
                    response.errorCode().isAuthError() -> onAuthError()
                    else -> postLoadingState(170, response.parsedError)
                }
            }
        }
    }

    private fun getCheckout() {
        postLoadingState(100)
        viewModelScope.launch {
            (mCaller as ERetailCallerMaster).getCheckoutData(null, mRoute == 602)
                .let { response ->
                    withContext(Dispatchers.Main) {
                        when {
                            // Only the paymentMethods part of the checkout body is used.
                            response.isSuccessful() -> onGetPaymentMethodsSuccess(response.body().paymentMethods)
                            response.errorCode().isAuthError() -> onAuthError()
                            else -> postLoadingState(170, response.parsedError)
                        }
                    }
                }
        }
    }

    internal fun onGetPaymentMethodsSuccess(response: Array<PaymentInfo>) {
        // postValue hands the update to the main thread, so LiveData observers can see it after
        // the Compose state below has already changed.
        _paymentMethodsLiveData.postValue(response)
        // Must run before mMasterList is replaced, since old has to be the previous list. For
        // example, old [A, B] and new [A, B, C] where C has a card configuration gives C. On the
        // first load old is null, so the result is null.
        fromNewCard = mMasterList?.let { old -> response.firstOrNull { it.cardConfiguration != null && old.none { o -> o.id == it.id } } }
        // Assigning the Compose state makes the screen redraw with the new list and the primary
        // derived from it.
        mMasterList = response
        postLoadingState(101)
    }
}
