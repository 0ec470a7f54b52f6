package com.taltelin.mobile.checkout.interactors

import com.taltelin.mobile.addressdomain.Location
import com.taltelin.mobile.cart.domain.CartItem
import com.taltelin.mobile.checkout.domain.LocaleWrapper
import com.taltelin.mobile.checkout.domain.PromiseRequest
import com.taltelin.mobile.checkout.domain.QuoteAddressContract
import com.taltelin.mobile.checkout.domain.QuoteProductInCart
import com.taltelin.mobile.checkout.domain.QuoteProductWrapper
import com.taltelin.mobile.checkout.domain.QuoteRequest
import com.taltelin.mobile.checkout.domain.QuoteRequestItem
import com.taltelin.mobile.checkout.domain.Quotes
import com.taltelin.mobile.checkout.service.api.QuotesAndPromisingService
import com.taltelin.mobile.checkout_service.domain.Promise
import com.taltelin.mobile.context.TaltelinBanner
import com.taltelin.mobile.http.getSanitizedResponsePath
import com.taltelin.mobile.modality.ModalityType
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

public class QuoteAndPromisingServiceManager @Inject constructor(
    private val quotesAndPromisingService: QuotesAndPromisingService,
    private val banner: TaltelinBanner
) {

    /**
     * This method creates a promise for the selected quote option.
     *
     * @param quoteOptionIds ids that represent the selected quote options
     * @return Result of request. Success or Failure parameters are as follows:
     * * code: Error code retrieved from the backend
     * * reason: Error description retrieved from the backend
     * * responseCode: The HTTP response code from the backend.
     */
    public suspend fun createPromise(
        quoteOptionIds: List<String>,
        modalityType: ModalityType
    ): PromisingServiceResult = withContext(Dispatchers.IO) {
        // Only IOException becomes NetworkError. Any other exception thrown by the call propagates
        // to the caller.
        try {
            val response = quotesAndPromisingService.createPromise(
                PromiseRequest(quoteOptionIds),
                modalityType
            ).execute()

            if (response.isSuccessful) {
                // Success can hold a null promise when the body or its data is absent.
                PromisingServiceResult.Success(
                    response.body()?.data?.promises
                )
            } else {
                // `this` is the parsed error body and may be null. Missing code or reason fields
                // become "UNKNOWN", so Failure always carries non-null strings.
                response.error().run {
                    val errorCode = response.code()
                    val endPoint = getSanitizedResponsePath(response, banner)
                    PromisingServiceResult.Failure(
                        this?.errors?.code ?: "UNKNOWN",
                        this?.errors?.reason ?: "UNKNOWN",
                        errorCode,
                        endPoint
                    )
                }
            }
        } catch (e: IOException) {
            PromisingServiceResult.NetworkError
        }
    }

    /**
     * This method gets the Quote and Promising Service API
     * [QuotesAndPromisingService] to get Quote Options
     *
     * @param location The location to get quotes for. A location or a checkoutAddress must be passed
     * @param shippingCartItems The items that the quote options are being gotten for
     * @param checkoutAddress The address to get quotes for. A location or a checkoutAddress must be passed
     * @return Result of request. Success or Failure parameters are as follows:
     * * code: Error code retrieved from the backend
     * * reason: Error description retrieved from the backend
     * * responseCode: The HTTP response code from the backend.
     */
    public suspend fun getQuotes(
        location: Location?,
        checkoutAddress: QuoteAddressContract?,
        shippingCartItems: List<CartItem>,
        modalityType: ModalityType
    ): QuotesServiceResult {

        // Checked before switching to the IO dispatcher, so the caller gets an exception rather
        // than a result value.
        if (location == null && checkoutAddress == null) {
            throw IllegalStateException("Must pass an Address or a Location to get quotes")
        }

        return withContext(Dispatchers.IO) {
            quoteServiceCall(location, checkoutAddress, shippingCartItems, modalityType)
        }
    }

    /**
     * Runs a blocking execute(), so it is only called from inside withContext(Dispatchers.IO).
     */
    private fun quoteServiceCall(
        location: Location?,
        checkoutAddress: QuoteAddressContract?,
        shippingCartItems: List<CartItem>,
        modalityType: ModalityType
    ): QuotesServiceResult {
        // Both lists get exactly one entry per cart item, in cart order. An empty cart sends a
        // request with two empty lists.
        val quoteRequestItems = mutableListOf<QuoteRequestItem>()
        val quoteProductCartItems = mutableListOf<QuoteProductInCart>()
        shippingCartItems.forEach {
            quoteRequestItems.add(
                QuoteRequestItem(
                    it.upc,
                    it.retailerProductId,
                    QuoteProductWrapper(
                        isAlcohol = it.isAlcohol,
                        isHazardous = it.hazardous,
                        isHeatSensitive = it.isHeatSensitive,
                        packageHeight = it.packageHeight,
                        packageWidth = it.packageWidth,
                        packageDepth = it.packageLength,
                        isProp65 = it.isProp65,
                        averageWeightPerUnit = it.averageWeightPerUnit
                    )
                )
            )
            // The offer id comes from the item's ship fulfillment detail, if it has one
            quoteProductCartItems.add(
                QuoteProductInCart(
                    it.upc,
                    it.fulfillmentDetails.firstOrNull {
                        // Inside this lambda `it` is the fulfillment detail, not the cart item. If
                        // no detail is of SHIP modality, the offer id is sent as null.
                        it.isOfModality(ModalityType.SHIP)
                    }?.sellerInfo?.offerId,
                    it.cartQuantity
                )
            )
        }

        // Both address and location go into the request as given, so one of them may be null.
        val quoteRequest = QuoteRequest(
            LocaleWrapper(
                checkoutAddress,
                location
            ),
            quoteRequestItems,
            quoteProductCartItems
        )

        return try {
            val response =
                quotesAndPromisingService.getQuotes(quoteRequest, modalityType).execute()

            if (response.isSuccessful) {
                // Success can hold null quotes when the body or its data is absent; callers must
                // handle that separately from Failure.
                QuotesServiceResult.Success(
                    response.body()?.data?.quotes
                )
            } else {
                response.error().run {
                    val errorCode = response.code()
                    val endPoint = getSanitizedResponsePath(response, banner)
                    QuotesServiceResult.Failure(
                        this?.errors?.code ?: "UNKNOWN",
                        this?.errors?.reason ?: "UNKNOWN",
                        errorCode,
                        endPoint
                    )
                }
            }
        } catch (e: IOException) {
            return QuotesServiceResult.NetworkError
        }
    }

    /**
     * Outcome of a quote call: a parsed body, a backend error with HTTP code and sanitized path,
     * or an I/O failure.
     */
    public sealed class QuotesServiceResult {
        public data class Success(val quotes: Quotes?) : QuotesServiceResult()
        public data class Failure(
            val code: String,
            val reason: String,
            val responseCode: Int,
            val endPoint: String
        ) : QuotesServiceResult()

        public object NetworkError : QuotesServiceResult()
    }

    /**
     * Same three outcomes as QuotesServiceResult, for promise creation.
     */
    public sealed class PromisingServiceResult {
        public data class Success(val promise: Promise?) : PromisingServiceResult()
        public data class Failure(
            val code: String,
            val reason: String,
            val responseCode: Int,
            val endPoint: String
        ) : PromisingServiceResult()
        public object NetworkError : PromisingServiceResult()
    }
}
