package com.dralenix.android.app.eretail.ui.account.payments

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.model.response.account.AccountMembershipResponse
import com.dralenix.android.app.eretail.model.response.checkout.payments.PaymentInfo
import com.dralenix.android.app.eretail.model.response.configuration.AvailablePaymentOptions
import com.dralenix.android.app.eretail.network.ERetailCallerMaster
import com.dralenix.android.app.eretail.ui.view_model.EcommViewModel
import com.dralenix.android.app.eretail.ui.view_model.ViewModelDependencies
import com.dralenix.android.app.eretail.utils.isAuthError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PaymentTypesAccountViewModel(viewModelDependencies: ViewModelDependencies) : EcommViewModel(viewModelDependencies) {
    private val _paymentMethodsLiveData: MutableLiveData<Array<PaymentInfo>> = MutableLiveData()
    val paymentMethodsLiveData: LiveData<Array<PaymentInfo>> get() = _paymentMethodsLiveData

    /**
     * The default 600 makes getPayments load the account's payment methods directly.
     */
    var mRoute: Int = 600
    var mMethods: Array<PaymentInfo>? = null
    var atNew: Array<PaymentInfo>? = null

    var mPrimary: PaymentInfo? = null

    var mMasterList: Array<PaymentInfo>? = null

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
        // Every path that isn't an auth error either ends with 101 or starts a reload that posts
        // its own end state.
        postLoadingState(100)
        viewModelScope.launch {
            val deleteResponse = mCaller.removePaymentMethod(info?.id!!)
            withContext(Dispatchers.Main) {
                when {
                    deleteResponse.isSuccessful() -> {
                        // Deleting the primary method promotes the first cached entry in mMethods;
                        // setPrimary then reloads the list. With no cached methods, the list is
                        // only reloaded.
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
                        // Loading state 100 from setPrimary stays on until this reload posts 101
                        // or fails.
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
                    response.isSuccessful() -> onGetPaymentMethodsSuccess(response.body())
                    response.errorCode().isAuthError() -> onAuthError()
                    else -> postLoadingState(170, response.parsedError)
                }
            }
        }
    }

    /**
     * Only route 602 passes true to getCheckoutData. The payment methods come from the checkout
     * body instead of the payment-methods call.
     */
    private fun getCheckout() {
        postLoadingState(100)
        viewModelScope.launch {
            (mCaller as ERetailCallerMaster).getCheckoutData(null, mRoute == 602)
                .let { response ->
                    withContext(Dispatchers.Main) {
                        when {
                            response.isSuccessful() -> onGetPaymentMethodsSuccess(response.body().paymentMethods)
                            else -> postLoadingState(170, response.parsedError)
                        }
                    }
                }
        }
    }

    /**
     * Observers get the list through postValue on a later main-thread pass, so when this runs on
     * Main, mMasterList is already set by the time they see it. Loading ends here for both routes.
     */
    internal fun onGetPaymentMethodsSuccess(response: Array<PaymentInfo>) {
        _paymentMethodsLiveData.postValue(response)
        mMasterList = response
        postLoadingState(101)
    }
}
