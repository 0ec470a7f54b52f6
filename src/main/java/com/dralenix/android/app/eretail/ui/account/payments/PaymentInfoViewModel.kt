/*
 * Adds a card as a saved payment method. cardEntered builds card params and rejects a card whose
 * trailing digits and expiry match an entry in mAllMethods; otherwise it asks Stripe for a card
 * token. The token callback stores the token in mStripeToken and calls addPaymentMethod, which
 * sends it to the backend through mCaller. On success it either posts the added event at once or
 * first chains to setMethodDefault. Outcomes reach the UI through paymentAddedEventLiveData (value
 * 1), loading states 101 or 171, toasts, or onAuthError.
 */
package com.dralenix.android.app.eretail.ui.account.payments

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.model.request.account.AddPaymentBody
import com.dralenix.android.app.eretail.model.request.account.CardConfiguration
import com.dralenix.android.app.eretail.model.request.account.StripeConfiguration
import com.dralenix.android.app.eretail.model.response.checkout.payments.PaymentInfo
import com.dralenix.android.app.eretail.ui.view_model.EcommViewModel
import com.dralenix.android.app.eretail.ui.view_model.Event
import com.dralenix.android.app.eretail.ui.view_model.ViewModelDependencies
import com.dralenix.android.app.eretail.utils.isAuthError
import com.stripe.android.ApiResultCallback
import com.stripe.android.Stripe
import com.stripe.android.model.CardParams
import com.stripe.android.model.Token
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PaymentInfoViewModel(viewModelDependencies: ViewModelDependencies) :
        EcommViewModel(viewModelDependencies) {

    var mRoute: Int? = null

    private val _paymentAddedEventLiveData = MutableLiveData<Event<Int>>()
    val paymentAddedEventLiveData: LiveData<Event<Int>>
        get() = _paymentAddedEventLiveData


    var mCardParams: CardParams? = null
    var mStripeToken: Token? = null

    /**
     * Assigned in cardEntered just before the token request, so it must not be read before the
     * first non-duplicate card is entered.
     */
    lateinit var mTokenCallback: ApiResultCallback<Token>

    /**
     * While this is null the duplicate check is skipped and every card goes on to tokenization.
     */
    var mAllMethods: Array<PaymentInfo>? = null

    /**
     * Expects mStripeToken to be set already, as the token callback does; a null token throws at
     * the non-null assertion below.
     */
    private fun addPaymentMethod(name: String, isDefault: Boolean) {
        val tokenId = mStripeToken?.id

        val stripeConfiguration = StripeConfiguration(tokenId)
        val cardConfiguration = CardConfiguration(mStripeToken!!, name, stripeConfiguration)

        viewModelScope.launch {
            val addPaymentMethod = mCaller
                    .addPaymentMethod(AddPaymentBody(cardConfiguration))
            withContext(Dispatchers.Main) {
                if (addPaymentMethod.isSuccessful) {
                    if (isDefault) {
                        // The response body is the newly created method, whose id is then marked
                        // default; the added event is posted only after that second call finishes.
                        setMethodDefault(addPaymentMethod.body())
                    } else {
                        _paymentAddedEventLiveData.postValue(Event(1))
                    }
                } else if (addPaymentMethod.errorCode().isAuthError()) {
                    onAuthError()
                } else {
                    postLoadingState(171, addPaymentMethod.getParsedError())
                }
            }
        }
    }

    internal fun setMethodDefault(paymentInfo: PaymentInfo) {
        viewModelScope.launch {
            val setDefaultPaymentMethodResult = mCaller.setDefaultPaymentMethod(paymentInfo.id)
            withContext(Dispatchers.Main) {
                if (setDefaultPaymentMethodResult.isSuccessful) {
                    // The local object is flagged primary only after the server accepts the
                    // change.
                    paymentInfo.primary = true
                    _paymentAddedEventLiveData.postValue(Event(1))
                } else if (setDefaultPaymentMethodResult.errorCode().isAuthError()) {
                    onAuthError()
                } else {
                    // The card was still added, so the flow continues after the toast
                    toast(R.string.loading_set_payment_method_default_failed)
                    _paymentAddedEventLiveData.postValue(Event(1))
                }
            }
        }
    }


    fun cardEntered(
            stripe: Stripe,
            cardNumber: String,
            secKey: String,
            name: String,
            expMonth: Int,
            expYear: Int,
            isDefault: Boolean
    ) {
        mCardParams = CardParams(
                cardNumber.replace(" ", ""),
                expMonth,
                expYear,
                secKey,
                name,
                null
        )

        // A card counts as already added when its last digits and expiry match a saved method
        val alreadyAdded = mAllMethods?.let {
            // Assumes spaced input of at least 15 characters, so "4242 4242 4242 4242" (19 chars)
            // yields "4242"; shorter input throws StringIndexOutOfBoundsException.
            val realCardNumber = cardNumber.substring(15).trim()

            it.any {
                val cardConfiguration: CardConfiguration? = it.cardConfiguration

                // Saved methods without a card configuration never count as a match.
                cardConfiguration?.let {
                    /*
                    We are just checking lastfourdigits and the expiration of the card.
                     */

                    cardConfiguration.cardLastFourDigits == realCardNumber &&
                            cardConfiguration.expirationMonth == expMonth &&
                            cardConfiguration.expirationYear == expYear
                } ?: false
            }
        } ?: false

        // Only a new card reaches Stripe, and only a successful token leads on to the backend
        // call.
        if (!alreadyAdded) {
            mTokenCallback = object : ApiResultCallback<Token> {
                override fun onSuccess(result: Token) {
                    mStripeToken = result
                    addPaymentMethod(name, isDefault)
                }

                override fun onError(e: Exception) {
                    toast(R.string.toast_payment_card_issue)
                    // A failed tokenization only resets the loading state; nothing is sent to the
                    // backend.
                    postLoadingState(101)
                }
            }
            // Tokenization is asynchronous, and its result arrives through mTokenCallback.
            stripe.createCardToken(mCardParams!!, null, null, mTokenCallback)
        } else {
            // Clears the built params so a rejected duplicate leaves no card data behind.
            mCardParams = null
            toast(R.string.toast_payment_card_already_added)
            postLoadingState(101)
        }
    }
}
