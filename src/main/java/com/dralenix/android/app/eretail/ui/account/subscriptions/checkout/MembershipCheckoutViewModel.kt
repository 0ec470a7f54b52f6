/*
 * Submits a membership purchase as an order with a single product, the selected membership, and
 * reports the outcome through the inherited checkout state and events. Payments, promo codes and
 * gift cards come from state held by CheckoutReviewViewModel. The request runs in viewModelScope,
 * and its job is stored in placeOrderJob. A success or a 409 response records the purchase time in
 * preferences and posts the order-placed event. Auth errors go to onAuthError, and any other
 * failure posts a loading state with the parsed error.
 */
package com.dralenix.android.app.eretail.ui.account.subscriptions.checkout

import androidx.lifecycle.viewModelScope

import com.dralenix.android.app.eretail.model.request.order.CreateOrderObject
import com.dralenix.android.app.eretail.model.request.order.CreateOrderProduct
import com.dralenix.android.app.eretail.model.response.product.OrderedQuantity
import com.dralenix.android.app.eretail.model.response.session.SessionModule
import com.dralenix.android.app.eretail.model.response.subscriptions.SubscriptionModule
import com.dralenix.android.app.eretail.ui.checkout.CheckoutReviewViewModel
import com.dralenix.android.app.eretail.ui.view_model.ViewModelDependencies
import com.dralenix.android.app.eretail.utils.getSubmissionDateStringForOrder
import com.dralenix.android.app.eretail.utils.isAuthError

import java.util.UUID

import kotlinx.coroutines.launch

class MembershipCheckoutViewModel(viewModelDependencies: ViewModelDependencies) : CheckoutReviewViewModel(viewModelDependencies) {

    var mSubscriptions: SubscriptionModule? = null

    /**
     * Always true, so the shared checkout logic treats this checkout as a subscription-only
     * purchase.
     */
    override val isSubscriptionOnly: Boolean
        get() = true

    override fun placeOrder(session: SessionModule?, paypalToken: String?) {
        // get the new plan name
        val plans = mSubscriptions?.periods ?: emptyArray()
        val selectedPlan = plans.firstOrNull { it.productId == mSelectedMembership }?.name

        // The first 16 characters of a UUID string contain two hyphens (at positions 8 and 13), so
        // removing them leaves a 14-character hex order number.
        val orderNumber = UUID.randomUUID().toString().substring(0, 16).replace("-", "")
        val date = getSubmissionDateStringForOrder()
        val payments = createPayments(checkoutResponseLiveData.value?.body(), mPayment, paypalToken)
        val selectedMembershipProduct = ArrayList<CreateOrderProduct>()
        // One unit of the membership ("ea"), and the cast below throws when no membership is
        // selected.
        val orderedQuantity = OrderedQuantity(1.0, "ea")
        selectedMembershipProduct.add(
            CreateOrderProduct(
                null,
                null,
                false,
                orderedQuantity,
                mSelectedMembership as String
            )
        )
        val createOrderObject = CreateOrderObject(
            "",
            null,
            orderNumber,
            payments,
            selectedMembershipProduct.toTypedArray(),
            date,
            mOrderInfo?.promoCodes?.toTypedArray(),
            mOrderInfo?.giftCards?.toTypedArray(),
            null
        )

        // The job is kept in placeOrderJob so the shared checkout logic can reach the running
        // request.
        placeOrderJob = viewModelScope.launch {
            val order = mCaller.createOrder(createOrderObject)
            // The flag is cleared before branching, so every outcome ends the placing state.
            placingOrder = false
            if (order.isSuccessful) {
                mCaller.getPreferences().userPurchasedMembership = System.currentTimeMillis()
                // Only a successful response stores an order body, and the 409 path leaves
                // placedOrderResponse unchanged.
                placedOrderResponse = order.body()
                get_orderPlacedEvent().postValue(true)
            } else {
                // A conflict counts as a placed order, so the purchase time is recorded and the
                // event is posted without a response body.
                if (order.errorCode() == 409) {
                    // 409 is handled as a placed order
                    mCaller.getPreferences().userPurchasedMembership = System.currentTimeMillis()
                    get_orderPlacedEvent().postValue(true)
                } else {
                    if (order.errorCode().isAuthError()) {
                        onAuthError()
                    } else {
                        postLoadingState(
                            1281,
                            order.parsedError
                        )
                    }
                }
            }
        }
    }
}
