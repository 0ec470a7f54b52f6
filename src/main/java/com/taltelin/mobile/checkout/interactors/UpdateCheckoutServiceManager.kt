/*
 * Builds checkout requests from the shared ClickListCheckout state, sends them through
 * CheckoutServiceManager and turns each service outcome into a SubmitResponse. The public suspend
 * functions activateOrder and submitModify move work to Dispatchers.IO and run the matching
 * service call. Activation sends a version and payment details, while modify sends items, buyer,
 * price adjustment, fulfillment, summary and checksum. Only a successful modify also deletes the
 * modify basket through ReleaseOrderManager.
 */
package com.taltelin.mobile.checkout.interactors

import androidx.annotation.VisibleForTesting
import com.taltelin.mobile.checkout.domain.ClickListCheckout
import com.taltelin.mobile.checkout.extensions.toCostValue
import com.taltelin.mobile.checkout_service.domain.CheckoutPaymentType
import com.taltelin.mobile.checkout_service.domain.CheckoutRequest
import com.taltelin.mobile.checkout_service.domain.Payment
import com.taltelin.mobile.checkout_service.domain.PaymentDetails
import com.taltelin.mobile.checkout_service.domain.PaymentMethod
import com.taltelin.mobile.checkout_service.domain.Transaction
import com.taltelin.mobile.checkout_service.domain.UpdateCheckoutUseCase
import com.taltelin.mobile.checkout_service.manager.CheckoutServiceManager
import java.text.SimpleDateFormat
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UpdateCheckoutServiceManager @Inject constructor(
    private val clickListCheckout: ClickListCheckout,
    private val checkoutServiceManager: CheckoutServiceManager,
    private val releaseOrderManager: ReleaseOrderManager
) {

    /**
     * Success carries the checkout id and total read from the service response. Failure always
     * names an endpoint, and only some service codes also fill in the message, code and retry
     * flag.
     */
    sealed class SubmitResponse {
        data class Success(
            val checkoutId: String,
            val checkoutTotal: Double
        ) : SubmitResponse()

        data class Failure(
            val endpoint: String,
            val message: String? = null,
            val code: Int? = null,
            val retry: Boolean = false
        ) : SubmitResponse()
    }

    companion object {
        /**
         * Used as the endpoint when the service reports a NetworkError, so callers can tell it
         * apart from failures tied to a real endpoint.
         */
        const val NETWORK_FAILURE = "Network Failure"
    }

    suspend fun activateOrder(): SubmitResponse {
        return withContext(Dispatchers.IO) {
            activateOrderServiceCall()
        }
    }

    suspend fun submitModify(): SubmitResponse {
        return withContext(Dispatchers.IO) {
            submitModifyServiceCall()
        }
    }

    @VisibleForTesting
    internal suspend fun submitModifyServiceCall(): SubmitResponse {
        val checkoutRequest = buildSubmitModifyRequest()

        val orderId = clickListCheckout.newOrderId
        return when (val serviceResult = checkoutServiceManager.submitModifyALayer(orderId, checkoutRequest)) {
            is CheckoutServiceManager.CheckoutServiceResult.Success -> {
                // Runs only on Success. It reads newOrderId again after the call, and it runs
                // before any response field is read below.
                releaseOrderManager.deleteModifyBasket(clickListCheckout.newOrderId)
                // Each !! throws a NullPointerException if data, checkouts, id or summary is null.
                // If toCostValue returns null, the total becomes 0.0.
                SubmitResponse.Success(
                    checkoutId = serviceResult.response.data!!.checkouts!!.id!!,
                    checkoutTotal = serviceResult.response.data!!.checkouts!!.summary!!.cost.total.toCostValue() ?: 0.0
                )
            }
            is CheckoutServiceManager.CheckoutServiceResult.NetworkError -> {
                SubmitResponse.Failure(endpoint = NETWORK_FAILURE)
            }
            is CheckoutServiceManager.CheckoutServiceResult.Failure -> {
                createFailure(serviceResult)
            }
        }
    }

    @VisibleForTesting
    internal suspend fun activateOrderServiceCall(): SubmitResponse {
        val checkoutRequest = buildSubmitOrderRequest()

        // Sends the update with the ACTIVATE use case for the current new order id. Unlike
        // submitModifyServiceCall, this path deletes no basket on success.
        return when (val serviceResult = checkoutServiceManager.updateCheckoutAlayer(
            request = checkoutRequest,
            updateCheckoutUseCase = UpdateCheckoutUseCase.ACTIVATE,
            orderId = clickListCheckout.newOrderId
        )) {
            is CheckoutServiceManager.CheckoutServiceResult.Success -> {
                SubmitResponse.Success(
                    checkoutId = serviceResult.response.data!!.checkouts!!.id!!,
                    checkoutTotal = serviceResult.response.data!!.checkouts!!.summary!!.cost.total.toCostValue() ?: 0.0
                )
            }
            is CheckoutServiceManager.CheckoutServiceResult.NetworkError -> {
                SubmitResponse.Failure(endpoint = NETWORK_FAILURE)
            }
            is CheckoutServiceManager.CheckoutServiceResult.Failure -> {
                createFailure(serviceResult)
            }
        }
    }

    private fun createFailure(response: CheckoutServiceManager.CheckoutServiceResult.Failure): SubmitResponse.Failure {
        // Three outcomes. CODE_1222 keeps the reason and response code with retry false.
        // PaymentAuthorizationFailure and PaymentServiceFailure keep them with retry true. Any
        // other code keeps only the endpoint, leaving message and code null and retry false.
        return when (response.code) {
            "CODE_1222" -> SubmitResponse.Failure(
                endpoint = response.endPoint,
                message = response.reason,
                code = response.responseCode,
                retry = false
            )
            "PaymentAuthorizationFailure", "PaymentServiceFailure" -> SubmitResponse.Failure(
                endpoint = response.endPoint,
                message = response.reason,
                code = response.responseCode,
                retry = true
            )
            else -> {
                SubmitResponse.Failure(endpoint = response.endPoint)
            }
        }
    }

    private fun buildSubmitOrderRequest(): CheckoutRequest.UpdateCheckoutRequest {

        // The benefit card is recognised only by an exact match of selectedCardId against this
        // literal.
        val isBenefitCard = clickListCheckout.selectedCardId == "EBT_CARD_ID"

        // For any other card, the payment holds one CREDIT_CARD_PAY transaction with the masked
        // number, brand and card id. When the benefit card is selected, the payment is null.
        val payment = if (!isBenefitCard) {
            Payment(
                transactions = listOf(
                    Transaction(
                        paymentMethod = PaymentMethod(
                            number = clickListCheckout.paymentCard.maskedCardNumber,
                            type = clickListCheckout.paymentCard.extendedDetails.brand,
                            transactionType = CheckoutPaymentType.CREDIT_CARD_PAY,
                            paymentId = clickListCheckout.selectedCardId,
                        )
                    )
                )
            )
        } else {
            null
        }
        // acceptedTermsAndConditions equals isBenefitCard, so it is true exactly when no payment
        // is sent.
        return CheckoutRequest.UpdateCheckoutRequest(
            version = clickListCheckout.checkoutVersionKey,
            paymentDetails = PaymentDetails(
                acceptedTermsAndConditions = isBenefitCard,
                payment = payment
            )
        )
    }

    private fun buildSubmitModifyRequest(): CheckoutRequest.SubmitModifyRequest {

        // Locale.US keeps the digits ASCII whatever the device locale, and formatting uses the
        // default time zone. For example, a date of 14 May 1990 becomes "1990-05-14". With no date
        // of birth, the value stays null.
        val alcohol21PlusDate =
            clickListCheckout.alcoholDateOfBirth?.let { SimpleDateFormat("yyyy-MM-dd", Locale.US).format(it) }

        // The buyer and the checkout contact below both get the same formatted date. Both are null
        // when no date of birth is set, so the request then omits them.
        val buyer = alcohol21PlusDate?.let { CheckoutRequest.SubmitModifyRequest.Buyer(it) }

        val checkoutContact = alcohol21PlusDate?.let { CheckoutRequest.SubmitModifyRequest.CheckoutContact(it) }

        val checkoutFulfillment = CheckoutRequest.SubmitModifyRequest.CheckoutFulfillment(
            checkoutContact = checkoutContact,
            modifiableUntil = clickListCheckout.modifiableUntil,
        )

        // The version key and checksum come straight from ClickListCheckout, and this function
        // does not check them.
        return CheckoutRequest.SubmitModifyRequest(
            version = clickListCheckout.checkoutVersionKey,
            items = clickListCheckout.checkoutLineItems,
            buyer = buyer,
            priceAdjustment = clickListCheckout.priceAdjustment,
            fulfillment = checkoutFulfillment,
            summary = clickListCheckout.checkoutSummary,
            checksum = clickListCheckout.checksum
        )
    }
}
