/*
 * Builds create, modify and promotion-update requests for the checkout service, sends them through
 * CheckoutServiceManager, and writes each successful response back into the shared
 * ClickListCheckout state. The public suspend functions switch to Dispatchers.IO and delegate to
 * internal service-call methods. Each of those builds or receives a request, calls the manager,
 * and maps Success, Failure or NetworkError to a CreateOrderServiceManager.CreateOrderState.
 * Request builders read cart or quote items, contact, address and promise from ClickListCheckout.
 * handleV2SuccessResponse stores checksum, order id, totals, adjustments, Prop65 items and price
 * discrepancies there. Modify and promotion calls then send the newOrderId that an earlier
 * response stored.
 */
package com.taltelin.mobile.checkout.interactors

import android.content.Context

import com.taltelin.mobile.R
import com.taltelin.mobile.addressdomain.AddressContract
import com.taltelin.mobile.cart.BasketType
import com.taltelin.mobile.cart.repository.CartHelper
import com.taltelin.mobile.checkout.analytics.CreateOrderAnalyticsManager
import com.taltelin.mobile.checkout.createorder.CheckoutContactInfo
import com.taltelin.mobile.checkout.createorder.CheckoutTimeSlot
import com.taltelin.mobile.checkout.createorder.ItemWithWarning
import com.taltelin.mobile.checkout.createorder.OrderAdjustment
import com.taltelin.mobile.checkout.createorder.OrderAdjustmentType
import com.taltelin.mobile.checkout.createorder.PriceChange
import com.taltelin.mobile.checkout.domain.ClickListCheckout
import com.taltelin.mobile.checkout.extensions.toCostValue
import com.taltelin.mobile.checkout.utils.QuoteItemHelper
import com.taltelin.mobile.checkout_service.domain.Buyer
import com.taltelin.mobile.checkout_service.domain.CheckoutCart
import com.taltelin.mobile.checkout_service.domain.CheckoutContact
import com.taltelin.mobile.checkout_service.domain.CheckoutFulfillment
import com.taltelin.mobile.checkout_service.domain.CheckoutPrice
import com.taltelin.mobile.checkout_service.domain.CheckoutProduct
import com.taltelin.mobile.checkout_service.domain.CheckoutRequest
import com.taltelin.mobile.checkout_service.domain.CheckoutRequest.CreateRequest
import com.taltelin.mobile.checkout_service.domain.CheckoutRequest.ModifyRequest
import com.taltelin.mobile.checkout_service.domain.CheckoutRequest.PromoCheckoutRequest
import com.taltelin.mobile.checkout_service.domain.CheckoutResponse
import com.taltelin.mobile.checkout_service.domain.CouponAppliedTo
import com.taltelin.mobile.checkout_service.domain.FamilyTree as CheckoutFamilyTree
import com.taltelin.mobile.checkout_service.domain.FamilyTreeCommodity as CheckoutFamilyTreeCommodity
import com.taltelin.mobile.checkout_service.domain.FamilyTreeDepartment as CheckoutFamilyTreeDepartment
import com.taltelin.mobile.checkout_service.domain.FamilyTreePrimaryDepartment as CheckoutFamilyTreePrimaryDepartment
import com.taltelin.mobile.checkout_service.domain.FamilyTreeSubCommodity as CheckoutFamilyTreeSubCommodity
import com.taltelin.mobile.checkout_service.domain.LineItem
import com.taltelin.mobile.checkout_service.domain.Meta
import com.taltelin.mobile.checkout_service.domain.OriginalPrice
import com.taltelin.mobile.checkout_service.domain.PriceAdjustment
import com.taltelin.mobile.checkout_service.domain.PriceDiscrepancy
import com.taltelin.mobile.checkout_service.domain.ProductPriceRequest
import com.taltelin.mobile.checkout_service.domain.RecapDepartment as CheckoutFamilyTreeRecapDepartment
import com.taltelin.mobile.checkout_service.domain.SubstitutionPolicy
import com.taltelin.mobile.checkout_service.domain.UpdateCheckoutUseCase
import com.taltelin.mobile.checkout_service.manager.CheckoutServiceManager
import com.taltelin.mobile.commons.domains.FamilyTree
import com.taltelin.mobile.customer.profile.repo.CustomerProfileRepository
import com.taltelin.mobile.modality.ModalityType

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.SimpleDateFormat
import java.util.Locale

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * CreateOrderService + Coupmon Interactor
 */
class CreateOrderServiceManagerV2 @Inject constructor(
    private val context: Context,
    private val clickListCheckout: ClickListCheckout,
    private val checkoutServiceManager: CheckoutServiceManager,
    private val customerProfileRepository: CustomerProfileRepository,
    private val cartHelper: CartHelper,
    private val quoteItemHelper: QuoteItemHelper,
    private val createOrderAnalyticManager: CreateOrderAnalyticsManager
) {

    /**
     * Shared literals: a price format, failure codes that pick special modify error text, the
     * option sent with every create request, and the response property that turns on promo codes.
     */
    companion object {
        /**
         * Formats an amount with two decimals under Locale.US, so 3.5 becomes "USD 3.50" and 4
         * becomes "USD 4.00".
         */
        private const val V3_PRICE = "USD %.2f"
        /**
         * Compared against Failure.code in modifyOrderServiceCall; either value selects the
         * promise-fallout title and body instead of the generic modify error text.
         */
        private const val PROMISING_FALLOUT = "PROMISING_FALLOUT"
        private const val RESTRICTED = "RESTRICTED"
        /**
         * Key and value of the single entry in the options map that buildPickupOrDeliveryV2Order
         * attaches to each CreateRequest.
         */
        private const val CHECKOUT_VERSION_NAME = "checkoutVersion"
        private const val CHECKOUT_VERSION = "2"

        /**
         * Key looked up in the checkout response properties; only an exact match with ELIGIBLE
         * sets isEligibleForPromoCodes to true.
         */
        private const val IS_ELIGIBLE_FOR_PROMO = "promoCodeEligibility"
        private const val ELIGIBLE = "ELIGIBLE"
    }

    /**
     * Runs the whole create flow on the IO dispatcher, including request building, the network
     * call and the state writes, and returns the resulting CreateOrderState.
     */
    suspend fun createOrder() = withContext(Dispatchers.IO) {
        createOrderServiceCall()
    }

    /**
     * Same IO-dispatcher wrapper for the modify flow, which reprices the current basket against
     * the existing order id.
     */
    suspend fun calculateModifyOrder() = withContext(Dispatchers.IO) {
        modifyOrderServiceCall()
    }

    suspend fun updatePromotion(request: PromoCheckoutRequest) =
        withContext(Dispatchers.IO) {
            updatePromotionServiceCall(request)
        }

    /**
     * Sends a caller-built promo request as an UPDATE against the stored newOrderId. A usable
     * Success always yields SUCCESS, because this path does not check priceChanges the way create
     * and modify do. A Failure stores the server's raw code and reason as the error title and
     * body.
     */
    internal suspend fun updatePromotionServiceCall(request: PromoCheckoutRequest):
        CreateOrderServiceManager.CreateOrderState {
        return when (
            val result = checkoutServiceManager.updatePromotionALayer(
                request = request,
                useCase = UpdateCheckoutUseCase.UPDATE,
                checkoutId = clickListCheckout.newOrderId
            )
        ) {
            is CheckoutServiceManager.CheckoutServiceResult.Success -> {
                // A Success whose data or checkouts is null is reported as NETWORK_ERROR, so
                // callers cannot tell it apart from a transport failure.
                result.response.data?.checkouts?.let { checkout ->
                    handleV2SuccessResponse(checkout, result.response.meta)
                    CreateOrderServiceManager.CreateOrderState.SUCCESS
                } ?: CreateOrderServiceManager.CreateOrderState.NETWORK_ERROR
            }

            is CheckoutServiceManager.CheckoutServiceResult.Failure -> {
                // Analytics fire before the error fields are written, and they receive the
                // endpoint, the HTTP status as text and the server reason.
                createOrderAnalyticManager.fireUserFacingCreateOrderError(
                    errorApi = result.endPoint,
                    errorResponseStatusCode = result.responseCode.toString(),
                    serviceResponse = result.reason
                )
                // Unlike the modify path, the server's own code and reason are shown here without
                // mapping to local strings.
                clickListCheckout.createOrderErrorTitle = result.code
                clickListCheckout.createOrderErrorBody = result.reason
                CreateOrderServiceManager.CreateOrderState.ERROR
            }

            is CheckoutServiceManager.CheckoutServiceResult.NetworkError -> {
                CreateOrderServiceManager.CreateOrderState.NETWORK_ERROR
            }
        }
    }

    /**
     * Builds a ModifyRequest from the live basket and the stored order id. A Success returns
     * PRICE_CHANGE when a discrepancy was recorded and SUCCESS otherwise. A Failure sets localized
     * error text, and a NetworkError maps straight through.
     */
    internal suspend fun modifyOrderServiceCall(): CreateOrderServiceManager.CreateOrderState {
        val modifyRequest = buildModifyOrderRequest()
        val result = checkoutServiceManager.modifyCheckoutAlayer(
            request = modifyRequest
        )
        return when (result) {
            is CheckoutServiceManager.CheckoutServiceResult.Success -> {
                result.response.data?.checkouts?.let { checkout ->
                    handleV2SuccessResponse(checkout, result.response.meta)
                    // handleV2SuccessResponse assigns priceChanges only when at least one
                    // discrepancy yields a delta, and otherwise leaves the field as it was. The
                    // check therefore reads whatever value the field holds after that call.
                    if (clickListCheckout.priceChanges == null) {
                        CreateOrderServiceManager.CreateOrderState.SUCCESS
                    } else {
                        CreateOrderServiceManager.CreateOrderState.PRICE_CHANGE
                    }
                } ?: CreateOrderServiceManager.CreateOrderState.NETWORK_ERROR
            }
            is CheckoutServiceManager.CheckoutServiceResult.Failure -> {
                createOrderAnalyticManager.fireUserFacingCreateOrderError(
                    errorApi = result.endPoint,
                    errorResponseStatusCode = result.responseCode.toString(),
                    serviceResponse = result.reason
                )

                // PROMISING_FALLOUT and RESTRICTED pick the promise-fallout strings, and every
                // other code, including null, gets the generic modify strings. The server reason
                // is never shown on this path.
                clickListCheckout.createOrderErrorTitle = when (result.code) {
                    PROMISING_FALLOUT, RESTRICTED -> {
                        context.getString(R.string.modify_order_promise_fallout_error_title)
                    }
                    else -> {
                        context.getString(R.string.modify_order_error_title)
                    }
                }
                clickListCheckout.createOrderErrorBody = when (result.code) {
                    PROMISING_FALLOUT, RESTRICTED -> {
                        context.getString(R.string.modify_order_promise_fallout_error_body)
                    }
                    else -> {
                        context.getString(R.string.modify_order_error_body)
                    }
                }
                CreateOrderServiceManager.CreateOrderState.ERROR
            }
            is CheckoutServiceManager.CheckoutServiceResult.NetworkError -> {
                CreateOrderServiceManager.CreateOrderState.NETWORK_ERROR
            }
        }
    }

    /**
     * Builds a CreateRequest for the current modality and sends it. Success is handled like the
     * modify path. A Failure only fires analytics and returns ERROR, leaving createOrderErrorTitle
     * and createOrderErrorBody unchanged.
     */
    internal suspend fun createOrderServiceCall(): CreateOrderServiceManager.CreateOrderState {
        val createRequest = buildCreateV2OrderRequest()

        val result = checkoutServiceManager.createCheckoutAlayer(createRequest)
        return when (result) {
            is CheckoutServiceManager.CheckoutServiceResult.Success -> {
                result.response.data?.checkouts?.let { checkout ->
                    handleV2SuccessResponse(checkout, result.response.meta)
                    if (clickListCheckout.priceChanges == null) {
                        CreateOrderServiceManager.CreateOrderState.SUCCESS
                    } else {
                        CreateOrderServiceManager.CreateOrderState.PRICE_CHANGE
                    }
                } ?: CreateOrderServiceManager.CreateOrderState.NETWORK_ERROR
            }
            is CheckoutServiceManager.CheckoutServiceResult.Failure -> {
                createOrderAnalyticManager.fireUserFacingCreateOrderError(
                    errorApi = result.endPoint,
                    errorResponseStatusCode = result.responseCode.toString(),
                    serviceResponse = result.reason
                )
                CreateOrderServiceManager.CreateOrderState.ERROR
            }
            is CheckoutServiceManager.CheckoutServiceResult.NetworkError -> {
                CreateOrderServiceManager.CreateOrderState.NETWORK_ERROR
            }
        }
    }

    /**
     * Chooses the request builder by modality. PICKUP always uses the shared builder. DELIVERY
     * uses it unless the first promise selection's vendor id equals "IC001", which throws. SHIP
     * and any other modality throw IllegalStateException, so callers must be ready for that
     * exception rather than an error state.
     */
    internal suspend fun buildCreateV2OrderRequest(): CheckoutRequest.CreateRequest {
        return when (clickListCheckout.modalityType) {
            ModalityType.SHIP -> {
                throw IllegalStateException("Support for v2 ship orders not implemented yet")
            }
            ModalityType.PICKUP -> buildPickupOrDeliveryV2Order()
            ModalityType.DELIVERY -> {
                // first() throws NoSuchElementException when the promise has no selections, before
                // the vendor id is compared.
                when (clickListCheckout.promise.selections.first().vendor.id) {
                    "IC001" -> {
                        // TODO: Do right thing here. Instacart build/fulfillment group
                        throw IllegalStateException(
                            "Support for v2 Instacart orders not implemented yet"
                        )
                    }
                    else -> buildPickupOrDeliveryV2Order()
                }
            }
            else -> {
                throw IllegalStateException("How'd you get here?")
            }
        }
    }

    /**
     * Assembles the create payload from the fulfillable basket id, buyer identity, contact
     * details, the selected promise and the quote-derived line items, and attaches the fixed
     * checkout version option.
     */
    internal suspend fun buildPickupOrDeliveryV2Order(): CreateRequest {
        // The alcohol birth date is formatted as yyyy-MM-dd under Locale.US and is null when none
        // was captured. The same string goes into both Buyer and CheckoutContact.
        val buyerDOB = clickListCheckout.alcoholDateOfBirth?.let {
            val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
            dateFormat.format(it)
        }

        // The create request always targets the FULFILLABLE basket, whatever
        // clickListCheckout.basketType holds.
        val basketId = cartHelper.getBasketId(BasketType.FULFILLABLE)
        // TODO: Confirm these are the correct attributes to pass
        val buyer = Buyer(
            dateOfBirth = buyerDOB,
            loyaltyCardNumber = customerProfileRepository.getActiveProfile()?.loyaltyCardNumber,
            profileId = customerProfileRepository.getProfileId(),
            emailHash = customerProfileRepository.getActiveProfile()?.emailAddress
        )

        val contactFirstName = clickListCheckout.contactInfo.firstName
        val contactLastName = clickListCheckout.contactInfo.lastName
        // The stored number gets "+1" prepended unconditionally, so "5550100" becomes "+15550100".
        val contactPhone = "+1" + clickListCheckout.contactInfo.phoneNumber
        val smsOptIn = clickListCheckout.contactInfo.smsOptIn

        // Only DELIVERY sends an address, copied field by field from checkoutAddress. PICKUP sends
        // null.
        val contactAddress = when (clickListCheckout.modalityType) {
            ModalityType.DELIVERY ->
                AddressContract(
                    addressLines = clickListCheckout.checkoutAddress.addressLines,
                    city = clickListCheckout.checkoutAddress.cityTown,
                    zip = clickListCheckout.checkoutAddress.postalCode,
                    state = clickListCheckout.checkoutAddress.stateProvince,
                    country = clickListCheckout.checkoutAddress.countryCode
                )
            else -> null
        }
        // The contact carries the same birth-date string as the buyer, alongside name, phone, SMS
        // opt-in and the optional address.
        val contact = CheckoutContact(
            firstName = contactFirstName,
            lastName = contactLastName,
            phone = contactPhone,
            smsOptIn = smsOptIn,
            address = contactAddress,
            birthDate = buyerDOB
        )

        // Order-level special instructions are sent only for DELIVERY; other modalities send null.
        val deliveryType = clickListCheckout.deliveryType
        val fulfillment = CheckoutFulfillment(
            contact = contact,
            deliveryType = deliveryType,
            promise = clickListCheckout.promise,

            specialInstructions =
                when (clickListCheckout.modalityType) {
                    ModalityType.DELIVERY ->
                        clickListCheckout.orderLevelSpecialInstructions
                    else -> null
                }

        )

        // Called without the modify flag, so items come from the selected quote option rather than
        // the raw cart.
        val checkoutItemList = buildV2CheckoutItemList()

        // Every create request carries exactly this one option pair.
        val options = mapOf(
            CHECKOUT_VERSION_NAME to CHECKOUT_VERSION
        )
        return CreateRequest(
            basketId = basketId,
            buyer = buyer,
            fulfillment = fulfillment,
            lineItems = checkoutItemList,
            modality = clickListCheckout.modalityType,
            options = options
        )
    }

    /**
     * A modify request carries only the stored order id and line items rebuilt from the current
     * cart. Buyer, contact and fulfillment are not resent.
     */
    internal suspend fun buildModifyOrderRequest(): ModifyRequest {
        val orderId = clickListCheckout.newOrderId
        val checkoutItemList = buildV2CheckoutItemList(true)
        return ModifyRequest(
            orderId = orderId,
            lineItems = checkoutItemList
        )
    }

    /**
     * Converts cart items into LineItems one for one, in source order. The modify flag picks only
     * where the items come from, and the per-item mapping is identical for both sources.
     */
    internal suspend fun buildV2CheckoutItemList(modify: Boolean = false): List<LineItem> {
        val items: MutableList<LineItem> = mutableListOf()

        // Create reads the included, resolved items of the selected quote option. Modify reads the
        // basket named by clickListCheckout.basketType. Both are scoped to the current store and
        // modality.
        val cartItems = when {
            !modify -> quoteItemHelper.getIncludedResolvedQuoteCartItems(
                clickListCheckout.storeId,
                clickListCheckout.selectedEnrichedQuoteOption.items,
                clickListCheckout.modalityType
            )
            else -> cartHelper.getCartItemList(
                clickListCheckout.storeId,
                clickListCheckout.basketType,
                clickListCheckout.modalityType
            )
        }

        cartItems.forEach { cartItem ->
            // TODO: Temporarily call this a CustomerRequest. Need a way to specify brand requested
            val productRequestType = ProductPriceRequest.CUSTOMER
            // sellerId comes from the first SHIP fulfillment detail's offer id and is null when
            // the item has no SHIP detail.
            val shipFulfillmentDetail = cartItem.fulfillmentDetails.firstOrNull {
                it.isOfModality(ModalityType.SHIP)
            }
            val sellerId = shipFulfillmentDetail?.sellerInfo?.offerId
            val gtin13 = cartItem.upc
            // An empty instruction string becomes null, while a whitespace-only string is still
            // sent.
            val itemLevelInstructions =
                cartItem.specialInstructions?.takeIf {
                    it.isNotEmpty()
                }
            // The regular price is always sent. The validated price is sent only when the promo
            // price is nonzero. For example, regular 4.99 with promo 0 sends "USD 4.99" and no
            // validated price, and promo 3.5 sends "USD 3.50".
            val originalPrice = OriginalPrice(
                regular = CheckoutPrice(
                    String.format(
                        Locale.US,
                        V3_PRICE,
                        cartItem.regularPriceValue.toDouble()
                    )
                ),
                validated = cartItem.promoPriceValue.takeIf { it.toDouble() != 0.0 }?.let {
                    CheckoutPrice(
                        String.format(
                            Locale.US,
                            V3_PRICE,
                            cartItem.promoPriceValue.toDouble()
                        )
                    )
                }
            )
            val productId = cartItem.retailerProductId
            val alcohol = cartItem.isAlcohol
            val avgWeight = cartItem.averageWeightPerUnit
            val hazardous = cartItem.hazardous
            val heatSensitive = cartItem.isHeatSensitive
            val name = cartItem.displayTitle
            // The EBT flag becomes the literal "FoodStampEligible", or null for non-EBT items.
            val ebtStatus = if (cartItem.isEbtItem) "FoodStampEligible" else null
            val taxGroupCode = cartItem.taxGroupCode
            val prop65Warning = cartItem.prop65Warning
            // The cart's family tree is converted into the checkout-service shape; see
            // createFamilyTree for how missing levels are handled.
            val familyTree = createFamilyTree(cartItem.familyTree)

            val cartProduct = CheckoutProduct(
                alcohol = alcohol,
                averageWeightPerUnit = avgWeight,
                hazardous = hazardous,
                heatSensitive = heatSensitive,
                id = productId,
                name = name,
                ebtStamp = ebtStatus,
                taxGroupCode = taxGroupCode,
                familyTree = familyTree,
                prop65WarningNotice = prop65Warning
            )
            val quantity = cartItem.cartQuantity
            // Allowed substitutes map to SHOPPER_CHOICE and everything else to NONE; no other
            // policy is produced here.
            val substitutionPolicy = when {
                cartItem.isAllowSubstitutes -> SubstitutionPolicy.SHOPPER_CHOICE
                else -> SubstitutionPolicy.NONE
            }
            val cart = CheckoutCart(
                gtin13 = gtin13,
                itemLevelSpecialInstructions = itemLevelInstructions,
                sellerId = sellerId,
                originalPrice = originalPrice,
                product = cartProduct,
                quantity = quantity,
                substitutionPolicy = substitutionPolicy
            )

            // Each cart item becomes exactly one LineItem pairing the cart payload with the fixed
            // request type.
            val lineItem = LineItem(cart = cart, productPriceRequest = productRequestType)
            items.add(lineItem)
        }
        return items
    }

    /**
     * Generate all items that have Prop65 warning attached to them.
     */
    private fun generateProp65Items(
        lineItems: List<CheckoutResponse.LineItem>
    ) = lineItems.mapNotNull { lineItem ->
        val prop65Warning = lineItem.cart.product?.prop65WarningNotice

        // An item is kept only when it has both a warning notice and a gtin13; an item lacking
        // either is dropped.
        prop65Warning?.let {
            lineItem.cart.gtin13?.let { gtin13 ->
                ItemWithWarning(gtin13, prop65Warning)
            }
        }
    }

    /**
     * Always builds every nested level, including department, commodity and subcommodity. When a
     * source level is null, the matching name and code are null, but the wrapper objects are still
     * present.
     */
    private fun createFamilyTree(familyTree: FamilyTree): CheckoutFamilyTree {
        return CheckoutFamilyTree(
            primaryDepartment = CheckoutFamilyTreePrimaryDepartment(
                recapDepartment = CheckoutFamilyTreeRecapDepartment(
                    department = CheckoutFamilyTreeDepartment(
                        name = familyTree.primaryDepartment?.recapDepartment?.department?.name,
                        code = familyTree.primaryDepartment?.recapDepartment?.department?.code
                    )
                )
            ),
            commodity = CheckoutFamilyTreeCommodity(
                name = familyTree.commodity?.name,
                code = familyTree.commodity?.code
            ),
            subCommodity = CheckoutFamilyTreeSubCommodity(
                name = familyTree.subCommodity?.name,
                code = familyTree.subCommodity?.code
            )
        )
    }

    /**
     * Copies a successful checkout into ClickListCheckout. It sets identity fields, adjustments,
     * totals, Prop65 items and price discrepancies, then fields used only for modifiable baskets,
     * and finally clears error state. Later readers see the response through these fields, and
     * most totals become null when absent in the response.
     */
    private fun handleV2SuccessResponse(checkout: CheckoutResponse.Checkouts, meta: Meta?) {
        clickListCheckout.run {
            checksum = checkout.checksum
            checkoutSummary = checkout.summary
            taxTransactionId = checkout.taxTransactionId
            checkoutLineItems = checkout.lineItems
            checkoutVersionKey = checkout.versionKey
            newOrderId = checkout.id

            // The fee is the cost of the first promise selection. If that selection list is
            // present but empty, first() throws NoSuchElementException.
            convertToAdjustments(
                priceAdjustments = checkout.priceAdjustment,
                fee = checkout.fulfillment
                    ?.promise
                    ?.selections
                    ?.first()
                    ?.cost
                    ?.toCostValue(),
                tax = checkout.summary?.cost?.taxTotal?.toCostValue(),
                discountTotal = checkout.summary?.cost?.discountTotal?.toCostValue()
            ).also {
                adjustmentsList = it
            }

            // originalOrderTotal is updated only when the response includes an original summary;
            // otherwise the previous value stays.
            checkout.originalSummary?.let {
                originalOrderTotal = it.cost.total.toCostValue()
            }

            // Unlike originalOrderTotal, these totals are overwritten with null whenever the
            // summary or cost is missing.
            orderTotal = checkout.summary?.cost?.total?.toCostValue()

            createOrderSubtotal = checkout.summary?.cost?.itemTotal?.toCostValue()

            ebtSubTotal = checkout.summary?.cost?.ebtTotal?.toCostValue()
            nonEbtSubTotal = checkout.summary?.cost?.nonEbtItemTotal?.toCostValue()
            prop65Items = generateProp65Items(checkout.lineItems)

            // Discrepancies come from the response meta, not the checkout body. priceChanges is
            // replaced with a new ArrayList only when generatePriceChanges returns a non-empty
            // result.
            val pricingChanges = meta?.checkouts?.priceDiscrepancies
            generatePriceChanges(pricingChanges)?.let {
                priceChanges = ArrayList(it)
            }

            // For a MODIFIABLE basket, the address, time slot, contact and payment card are taken
            // from the existing order so the edit screens start from the server's values.
            if (clickListCheckout.basketType == BasketType.MODIFIABLE) {
                checkoutAddress =
                    checkout.fulfillment?.contact?.address

                checkout.fulfillment
                    ?.promise
                    ?.selections
                    ?.first()
                    ?.window?.let {
                        // The time slot comes from the first selection's window and is left
                        // unchanged when there is no window.
                        timeSlot = CheckoutTimeSlot(
                            timeSlotDate = it.timeSlotDateFormat,
                            timeSlotBeginTime = it.timeSlotBeginTimeFormat,
                            timeSlotEndTime = it.timeSlotEndTimeFormat
                        )
                    }

                // A null phone in the response is stored as an empty string, and smsOptIn is not
                // set from the response.
                checkout.fulfillment?.let {
                    contactInfo = CheckoutContactInfo(
                        firstName = it.contact.firstName,
                        lastName = it.contact.lastName,
                        phoneNumber = it.contact.phone ?: ""
                    )
                }

                // TODO: Do we need to set this for EBT orders with a header?
                selectedCardId =
                    if (checkout.paymentDetails?.ebt == true) {
                        "EBT_CARD_ID"
                    } else {
                        // A true EBT flag stores the literal "EBT_CARD_ID". Otherwise the vault id
                        // of the first payment transaction is stored, which is null when any link
                        // is missing. An empty transaction list makes first() throw.
                        checkout.paymentDetails
                            ?.payment
                            ?.transactions
                            ?.first()
                            ?.paymentMethod
                            ?.vaultId
                    }
            }

            // Only the waivers are kept in priceAdjustment, with the other two constructor
            // arguments set to null. modifiableUntil is copied from the fulfillment for MODIFIABLE
            // baskets only.
            if (clickListCheckout.basketType == BasketType.MODIFIABLE) {
                priceAdjustment = PriceAdjustment(null, checkout.priceAdjustment?.waivers, null)

                // TODO: Conditionally present this
                modifiableUntil = checkout.fulfillment?.modifiableUntil
            }

            // Any success clears unavailable entities and the error title and body left by an
            // earlier failure.
            unavailableEntities = null
            createOrderErrorTitle = null
            createOrderErrorBody = null

            // A missing properties map or a missing key compares unequal to ELIGIBLE, so
            // eligibility defaults to false.
            isEligibleForPromoCodes =
                checkout.properties?.get(IS_ELIGIBLE_FOR_PROMO) == ELIGIBLE
        }
    }

    /**
     * We need to verify if we have accurate pricing information.
     * So, we need to check for errors in the priceDiscrepancies node.
     * Returns null if there are no price changes.
     * Returns list of PriceChange which has GTIN and price delta.
     */
    private fun generatePriceChanges(
        priceDiscrepancies: List<PriceDiscrepancy>?
    ): List<PriceChange>? {
        // Discrepancies whose delta cannot be computed are skipped. A delta of exactly 0.0 is
        // still added, so it makes create and modify report PRICE_CHANGE.
        val priceChanges = mutableListOf<PriceChange>()

        priceDiscrepancies?.let {
            for (priceDiscrepancy in it) {
                var priceChange: Double?

                priceChange = getPriceDelta(priceDiscrepancy)
                if (priceChange == null) continue

                priceChanges.add(
                    PriceChange(
                        gtin13 = priceDiscrepancy.gtin13,
                        priceDelta = priceChange,
                        quantity = priceDiscrepancy.quantity
                    )
                )
            }
        }

        // An empty result, including a null or empty input, returns null, so callers can treat
        // null as no change.
        return if (priceChanges.isEmpty()) {
            null
        } else {
            priceChanges
        }
    }

    /**
     * We need to verify if we have pricing errors,
     * we are comparing validated_price value with one of the other prices.
     * We are using the following priority in order to get price comparison.
     * 1. Sale price 2. Regular price.
     * Returns null if we don't get the required price figures.
     * Returns the price delta otherwise.
     */
    private fun getPriceDelta(
        priceDiscrepancy: PriceDiscrepancy
    ): Double? {

        // Computes validated minus comparison price, rounded HALF_UP to two decimals. For example,
        // validated 3.49 with no sale price and regular 3.99 gives -0.50. If sale were 3.00, it
        // would give 0.49 instead.
        val validatedPrice: Double?

        validatedPrice = priceDiscrepancy.validatedPrice.toCostValue()

        // A parsable sale price wins. The regular price is used only when the sale price is null
        // or fails to convert to a cost value.
        val comparePrice =
            priceDiscrepancy.salePrice?.toCostValue()?.let { BigDecimal(it) } ?: run {
                priceDiscrepancy.regularPrice.toCostValue()?.let { BigDecimal(it) }
            }
        var priceDelta: Double? = null
        // If either price is missing or unparsable, the delta stays null and the discrepancy is
        // ignored by generatePriceChanges.
        if (comparePrice != null && validatedPrice != null) {
            priceDelta = BigDecimal(validatedPrice).subtract(comparePrice)
                .setScale(2, RoundingMode.HALF_UP).toDouble()
        }

        return priceDelta
    }

    /**
     * Builds display adjustments in a fixed order: fee, tax, promo-matched coupons, fee coupons
     * with no promo, waivers, then one summary savings line. Discounts carry negative amounts.
     */
    private fun convertToAdjustments(
        priceAdjustments: PriceAdjustment?,
        fee: Double?,
        tax: Double?,
        discountTotal: Double?
    ): List<OrderAdjustment> {
        val adjustments = mutableListOf<OrderAdjustment>()
        // savingsTotal starts at the response discount total, or zero. Matched non-fee coupons are
        // subtracted from it, and any positive remainder becomes the final savings line.
        var savingsTotal: BigDecimal = discountTotal?.let { BigDecimal(it) } ?: BigDecimal(0.0)

        // The fee line uses the same localized header, with the modality display name, for both
        // label and description.
        fee?.let { nonNullFee ->
            adjustments.add(
                OrderAdjustment(
                    type = OrderAdjustmentType.FEE,
                    amount = nonNullFee,
                    label = context.getString(
                        R.string.payment_review_service_fees_header,
                        clickListCheckout.modalityType.displayName
                    ),
                    promoDescription = context.getString(
                        R.string.payment_review_service_fees_header,
                        clickListCheckout.modalityType.displayName
                    ),
                    isFeeDiscount = false
                )
            )
        }

        // The tax line is added only when a tax total was present in the summary.
        tax?.let { nonNullTax ->
            adjustments.add(
                OrderAdjustment(
                    type = OrderAdjustmentType.TAX,
                    amount = nonNullTax,
                    label = context.getString(R.string.payment_review_sales_tax_header),
                    promoDescription = context.getString(R.string.payment_review_sales_tax_header),
                    isFeeDiscount = false
                )
            )
        }

        // remainingCoupons starts as a copy of all coupons and loses each coupon matched to a
        // promo. Unmatched non-fee coupons get no line, so their value stays inside the savings
        // remainder.
        val remainingCoupons = priceAdjustments?.coupons?.toMutableList() ?: mutableListOf()
        // Every promo is compared with every coupon. Each matching pair adds its own PROMO_V2 line
        // labelled with the promo code, and a non-fee coupon is subtracted from savingsTotal once
        // per match.
        priceAdjustments?.promos?.forEach { promo ->
            priceAdjustments.coupons?.forEach { coupon ->
                if (coupon.id == promo.couponId) {
                    remainingCoupons.remove(coupon)

                    // A matched coupon whose discount cannot be converted is still removed from
                    // remainingCoupons but adds no line and no subtraction.
                    coupon.discount.toCostValue()?.let { amountDouble ->
                        val couponTotalItemDiscount = BigDecimal(amountDouble)
                        // Fee-applied coupons are listed but do not reduce savingsTotal. For
                        // example, a discount total of 10.00 with a matched 3.00 item coupon gives
                        // a -3.00 promo line and later a -7.00 savings line.
                        if (coupon.appliedTo != CouponAppliedTo.FEE) {
                            savingsTotal = savingsTotal.subtract(couponTotalItemDiscount)
                        }
                        adjustments.add(
                            OrderAdjustment(
                                type = OrderAdjustmentType.PROMO_V2,
                                label = promo.code,
                                promoDescription = coupon.description,
                                amount = -1 * couponTotalItemDiscount.toDouble(),
                                couponId = coupon.id,
                                isFeeDiscount = false
                            )
                        )
                    }
                }
            }
        }

        // Fee coupons without a matching promo are listed as promos
        remainingCoupons.forEach { coupon ->
            if (coupon.appliedTo == CouponAppliedTo.FEE) {
                // Only unmatched coupons applied to FEE get a line here, labelled with their
                // description and flagged as a fee discount.
                coupon.discount.toCostValue()?.let { amount ->
                    adjustments.add(
                        OrderAdjustment(
                            type = OrderAdjustmentType.PROMO,
                            label = coupon.description,
                            promoDescription = coupon.description,
                            amount = -1 * amount,
                            couponId = coupon.id,
                            isFeeDiscount = true
                        )
                    )
                }
            }
        }

        // Every waiver with a convertible amount becomes a negative PROMO line flagged as a fee
        // discount. A null description becomes an empty string.
        priceAdjustments?.waivers?.forEach { waiver ->
            waiver.amount.toCostValue()?.let { amount ->
                adjustments.add(
                    OrderAdjustment(
                        type = OrderAdjustmentType.PROMO,
                        label = waiver.name,
                        promoDescription = waiver.description ?: "",
                        amount = -1 * amount,
                        couponId = waiver.id,
                        isFeeDiscount = true
                    )
                )
            }
        }

        // The savings line appears only when the remainder is positive. For example, a discount
        // total of 2.00 with a matched 3.00 coupon leaves -1.00, and no line is added.
        if (savingsTotal.toDouble() > 0) {
            adjustments.add(
                OrderAdjustment(
                    type = OrderAdjustmentType.PROMO,
                    label = context.getString(R.string.payment_review_savings_and_coupons),
                    amount = -1 * savingsTotal.toDouble(),
                    promoDescription = context.getString(R.string.payment_review_savings_and_coupons),
                    isFeeDiscount = false
                )
            )
        }
        // Returns a read-only copy of the list, in the order the adjustments were added.
        return adjustments.toList()
    }
}
