// Stands in for com.stripe.android.Stripe, whose createCardToken reaches the card-token service at
// api.stripe.com (a payment service, not reachable here); built from stubs/, it comes before the served
// library's class on the class path. It turns the card fields into a test-mode token without checking
// the card, so nothing is paid or verified. A test that needs the service to refuse sets [declineWith].
package com.stripe.android

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.stripe.android.model.Card
import com.stripe.android.model.CardBrand
import com.stripe.android.model.CardParams
import com.stripe.android.model.DelicateCardDetailsApi
import com.stripe.android.model.Token
import java.util.Date

class Stripe(context: Context, publishableKey: String) {

    /**
     * The idempotencyKey and stripeAccountId are ignored, so repeating a key gives a new token
     * each time, where the service would return the first one.
     */
    @OptIn(DelicateCardDetailsApi::class)
    fun createCardToken(
        cardParams: CardParams,
        idempotencyKey: String? = null,
        stripeAccountId: String? = null,
        callback: ApiResultCallback<Token>
    ) {
        val number = cardParams.number
        val error = declineWith
        // Answers on the main thread after the call returns, as the service's callback does.
        Handler(Looper.getMainLooper()).post {
            if (error != null) {
                callback.onError(error)
            } else {
                val card = Card(
                    expMonth = cardParams.expMonth,
                    expYear = cardParams.expYear,
                    name = cardParams.name,
                    last4 = number.takeLast(4),
                    brand = CardBrand.fromCardNumber(number),
                    id = null
                )
                callback.onSuccess(Token("tok_standin_${++issued}", Token.Type.Card, Date(), false, false, null, card))
            }
        }
    }

    companion object {
        /** When set, every tokenization fails with this error instead of issuing a token. */
        @JvmStatic
        var declineWith: Exception? = null
        private var issued = 0
    }
}
