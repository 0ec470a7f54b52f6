/*
 * Drives the checkout review screen. It loads the session, then fetches checkout totals,
 * configuration and promotions, and finally builds and submits the order. Session data is copied
 * into the public m* fields by setSessionItems, and placeOrder later reads those fields to
 * assemble the request. If a caller sets placingOrder before calling getSession, the refreshed
 * session is checked against the last posted one: an unchanged session submits the order, and a
 * changed one aborts with an order-changed event. Progress is reported through numeric
 * postLoadingState codes, and every Job field plus the location and order flags is counted by
 * isRefreshing.
 */
package com.dralenix.android.app.eretail.ui.checkout

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.TenantFeaturesImpl
import com.dralenix.android.app.eretail.model.LocationAddress
import com.dralenix.android.app.eretail.model.request.configuration.ConfigurationRequestBody
import com.dralenix.android.app.eretail.model.request.order.CreateOrderObject
import com.dralenix.android.app.eretail.model.request.order.CreateOrderProduct
import com.dralenix.android.app.eretail.model.request.order.ERetailContactInfo
import com.dralenix.android.app.eretail.model.request.order.Fulfillment
import com.dralenix.android.app.eretail.model.request.order.FulfillmentDeliveryConfig
import com.dralenix.android.app.eretail.model.request.order.FulfillmentInPersonConfig
import com.dralenix.android.app.eretail.model.request.order.GiftCardObject
import com.dralenix.android.app.eretail.model.request.order.PaymentInPersonConfig
import com.dralenix.android.app.eretail.model.request.order.PaymentPaypalConfig
import com.dralenix.android.app.eretail.model.request.order.PaymentStoredMethodConfig
import com.dralenix.android.app.eretail.model.request.order.Payments
import com.dralenix.android.app.eretail.model.response.checkout.ChargeDetailsObject
import com.dralenix.android.app.eretail.model.response.checkout.CheckoutResponse
import com.dralenix.android.app.eretail.model.response.checkout.payments.PaymentInfo
import com.dralenix.android.app.eretail.model.response.configuration.AvailablePaymentOptions
import com.dralenix.android.app.eretail.model.response.configuration.KeyValue
import com.dralenix.android.app.eretail.model.response.coupon.PromotionsTracker
import com.dralenix.android.app.eretail.model.response.error.ERetailErrorResponseContainer
import com.dralenix.android.app.eretail.model.response.fulfillments.FulfillmentSlot
import com.dralenix.android.app.eretail.model.response.order.OrderDetailsModule
import com.dralenix.android.app.eretail.model.response.product.OrderedQuantity
import com.dralenix.android.app.eretail.model.response.product.ProductModule
import com.dralenix.android.app.eretail.model.response.session.LocationItem
import com.dralenix.android.app.eretail.model.response.session.SessionModule
import com.dralenix.android.app.eretail.network.ERetailResponse
import com.dralenix.android.app.eretail.presentation.checkout.CustomTipConfig
import com.dralenix.android.app.eretail.ui.view_model.EcommViewModel
import com.dralenix.android.app.eretail.ui.view_model.Event
import com.dralenix.android.app.eretail.ui.view_model.ViewModelDependencies
import com.dralenix.android.app.eretail.utils.getSubmissionDateStringForOrder
import com.dralenix.android.app.eretail.utils.isAuthError
import java.util.UUID
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

open class CheckoutReviewViewModel(
    viewModelDependencies: ViewModelDependencies
) : EcommViewModel(viewModelDependencies) {

    /**
     * Protected so subclasses that override placeOrder can assign their own submission job, which
     * isRefreshing still tracks.
     */
    protected var placeOrderJob: Job? = null
    private var checkoutJob: Job? = null
    private var configJob: Job? = null
    private var promotionsJob: Job? = null
    private var adjustPromoUnitJob: Job? = null

    private val _sessionResponseLiveData = MutableLiveData<ERetailResponse<SessionModule>>()
    private val _checkoutResponseLiveData = MutableLiveData<ERetailResponse<CheckoutResponse>>()
    private val _configResponseLiveData = MutableLiveData<ERetailResponse<Array<KeyValue>>>()
    private val _promotionsTrackerResponseLiveData = MutableLiveData<ERetailResponse<Array<PromotionsTracker>>>()
    private val _adjustPromoUnitLiveData = MutableLiveData<Event<AdjustUnitContainer>>()
    private val _orderChangedEvent = MutableLiveData<Event<Int>>()
    private val _orderPlacedEvent = MutableLiveData<Boolean>()
    private val _parseError = MutableLiveData<Event<ERetailErrorResponseContainer?>>()

    /**
     * Product id of a chosen membership. It is sent to getCheckoutData and appended as a one-unit
     * extra product in createOrderProducts.
     */
    var mSelectedMembership: String? = null
    /**
     * Checked in createPayments only after the in_person case, so an in-person selection wins even
     * when this is true.
     */
    var mIsPaypal = false
    var mFromOrderUpdate = false
    /**
     * Compose state set from each successful session response. It chooses the pickup or delivery
     * branch in createFulfillment and the contact-info source in setSessionItems.
     */
    var mCheckoutIsPickup by mutableStateOf(true)
    var mAllowedPayments: AvailablePaymentOptions? = null
    var mPayment: PaymentInfo? = null
    var mContactInfo: ERetailContactInfo? = null
    /**
     * Supplies notes, promo codes and gift cards to placeOrder. When it is null, the notes become
     * empty and the lists become empty arrays.
     */
    var mOrderInfo: PlaceOrderInformation? = null
    var giftCard = arrayListOf<GiftCardObject>()

    var mPickupLocation: LocationItem? = null
    var mDeliveryLocation: LocationAddress? = null
    var mTime: FulfillmentSlot? = null

    /**
     * The tip dialog's send action is wired back to sendTipToPlatform, so submitting a tip goes
     * through this ViewModel's caller and refresh chain.
     */
    var tipConfig by mutableStateOf(
        CustomTipConfig(sendTipToPlatform = { sendTipToPlatform() })
    )
        private set

    /**
     * Written from getCheckout with the checkout response's isTippingSupported flag.
     */
    var isTippingEnabled by mutableStateOf(false)
        private set


    /**
     * True only while updateLocation's request is pending, so isRefreshing reports busy across
     * that callback.
     */
    private var updatingLocation = false
    /**
     * Set by callers before getSession to request a submission. fetchData, the session-failure
     * path and the createOrder callback reset it to false.
     */
    var placingOrder = false

    val sessionResponseLiveData: LiveData<ERetailResponse<SessionModule>> =
        _sessionResponseLiveData
    val checkoutResponseLiveData: LiveData<ERetailResponse<CheckoutResponse>> =
        _checkoutResponseLiveData
    val configResponseLiveData: LiveData<ERetailResponse<Array<KeyValue>>> = _configResponseLiveData
    val promotionsTrackerResponseLiveData: LiveData<ERetailResponse<Array<PromotionsTracker>>> =
        _promotionsTrackerResponseLiveData
    val adjustPromoUnitLiveData: LiveData<Event<AdjustUnitContainer>> = _adjustPromoUnitLiveData
    val orderChangedEvent: LiveData<Event<Int>> = _orderChangedEvent
    val orderPlacedEvent: LiveData<Boolean> = _orderPlacedEvent

    var placedOrderResponse: OrderDetailsModule? = null

    val parseError: LiveData<Event<ERetailErrorResponseContainer?>> = _parseError


    /**
     * A forced refresh from the base class reloads the whole screen starting from the session.
     */
    init {
        onForceRefresh = { getSession() }
    }

    /**
     * The elvis operator binds tighter than the comparison, so a null quantity counts as 0.0 and
     * the product is left out. Only quantities above zero remain.
     */
    fun getCartProducts(): List<ProductModule> {
        return mRepo.cartProducts.values.map { it.baseProduct }.filter { it.getQuantity() ?: 0.0 > 0.0 }
    }

    /**
     * Mixes the Boolean isSessionLoading with nullable Jobs. A null or finished job counts as
     * idle, so the screen is busy if any flag is true or any job is still active.
     */
    fun isRefreshing(): Boolean {
        return updatingLocation || placingOrder || listOf(
            isSessionLoading,
            checkoutJob,
            promotionsJob,
            configJob,
            adjustPromoUnitJob,
            placeOrderJob
        ).any {
            when (it) {
                is Boolean -> it
                else -> (it as? Job)?.isActive == true
            }
        }
    }

    /**
     * Posts code 101 only when nothing is refreshing and the latest checkout response succeeded.
     * Otherwise it does nothing, so callers may invoke it after each load finishes.
     */
    fun isDoneLoading() {
        when {
            isRefreshing() -> return
            checkoutResponseLiveData.value?.isSuccessful == true -> {
                if (promotionsJob == null || promotionsJob?.isActive != true) {
                    postLoadingState(101)
                }
            }
        }
    }

    /**
     * Marks the session as loading before any wait, so isRefreshing reports busy during the
     * polling delay as well.
     */
    fun getSession() {
        postLoadingState(100)
        isSessionLoading = true
        when {
            mRepo.areActionsRunning || mRepo.hasCartActions() -> viewModelScope.launch {
                //wait up to 0.9 seconds for user actions to complete
                var wait = 0
                // Polls at most six times at 150 ms each. If cart actions are still running after
                // about 900 ms, fetchData runs anyway.
                while (wait < 6 && (mRepo.areActionsRunning || mRepo.hasCartActions())) {
                    wait++
                    delay(150)
                }
                fetchData()
            }
            else -> fetchData()
        }
    }

    /**
     * Handles the session callback. A failed or null response posts 1281 if an order was being
     * placed and 127 otherwise.
     */
    private fun fetchData() {
        mRepo.updateSession(true) { response ->
            if (response?.isSuccessful == true) {
                // Updated before setSessionItems because that method reads mCheckoutIsPickup to
                // decide where contact info comes from.
                mCheckoutIsPickup = response.body().isPickup
                tipConfig.isForPickup = mCheckoutIsPickup
            }

            when {
                // The comparison runs against the previously posted session, since the new
                // response is only posted further down. A different updatedAt cancels placement
                // and emits Event(1). An equal one submits with a null PayPal token.
                response?.isSuccessful == true && placingOrder -> {
                    //check the updatedAt to see if anything's changed that we should be aware of
                    if (response.body().updatedAt != sessionResponseLiveData.value?.body()?.updatedAt) {
                        placingOrder = false
                        _orderChangedEvent.postValue(Event(1))
                        setSessionItems(response.body())
                        postLoadingState(101)
                    } else {
                        placeOrder(response.body(), null)
                    }
                }
                response?.isSuccessful == true -> {
                    setSessionItems(response.body())
                    getCheckout()
                    getConfigSlotsPromotions()
                }
                placingOrder -> {
                    placingOrder = false
                    postLoadingState(1281)
                }
                else -> postLoadingState(127)
            }
            // Posted after the branches so that the updatedAt check above still sees the older
            // session value.
            _sessionResponseLiveData.postValue(response)
            isSessionLoading = false
        }
    }

    /**
     * Copies the session's location, delivery address and slot into the fields that placeOrder
     * reads.
     */
    private fun setSessionItems(body: SessionModule) {
        mPickupLocation = body.currentLocation
        // The delivery address is kept only when address1, postalCode, state and city are all
        // present. Otherwise mDeliveryLocation becomes null.
        mDeliveryLocation = body.currentDeliveryAddress?.takeIf { address ->
            address.address1 != null
                    && address.postalCode != null
                    && address.state != null
                    && address.city != null
        }
        mTime = body.selectedOrderFulfillmentSlot
        // Stamps the session's selected fulfillment type onto the slot object so the slot carries
        // its own type.
        mTime?.apply {
            fulfillmentSlotType = body.selectedOrderFulfillmentType
        }

        //set our contact info, unless they already have it
        body.currentDeliveryAddress.let { deliveryLocation ->
            val firstName = deliveryLocation?.firstName
            val lastName = deliveryLocation?.lastName
            val phone = deliveryLocation?.phoneNumber

            // Contact info is filled only while it is still null, so a value entered earlier
            // survives later refreshes. Delivery takes names and phone from the delivery address.
            // Pickup takes them from the session's profile fields.
            mContactInfo = when {
                mContactInfo == null && !mCheckoutIsPickup
                        && firstName != null && lastName != null
                        && phone != null -> {

                    ERetailContactInfo(firstName, lastName, phone)
                }

                mContactInfo == null && mCheckoutIsPickup
                        && body.firstName != null
                        && body.primaryPhoneNumber != null
                        && body.lastName != null -> {
                    // Each field was checked non-null in the condition above, so the empty-string
                    // fallbacks only satisfy the nullable types.
                    ERetailContactInfo(body.firstName ?: "", body.lastName ?: "", body.primaryPhoneNumber ?: "")
                }

                else -> mContactInfo  //do nothing, already set
            }
        }
    }

    /**
     * onComplete runs whether or not the request succeeded. sendTipToPlatform relies on this to
     * chain a session refresh after the checkout reload.
     */
    private fun getCheckout(onComplete: () -> Unit = {}) {
        checkoutJob = viewModelScope.launch {
            mCaller.getCheckoutData(mSelectedMembership, isSubscriptionOnly).let { response ->
                if (!response.isSuccessful) postLoadingState(127)
                _checkoutResponseLiveData.postValue(response)
                if(response.isSuccessful){
                    isTippingEnabled = response.body().isTippingSupported
                    // Passes the current tip, subtotal and tip limit into the tip dialog so its
                    // validation matches the server's totals.
                    tipConfig.updatePlatformData(response.body().checkoutDetails.tip,
                        response.body().checkoutDetails.subtotal,
                        response.body().tipLimit)

                }
                onComplete()
            }
        }
    }

    /**
     * Clears both LiveData values to null first, so observers can tell that new results are
     * pending rather than show stale ones.
     */
    private fun getConfigSlotsPromotions() {
        _promotionsTrackerResponseLiveData.postValue(null)
        _configResponseLiveData.postValue(null)
        configJob = viewModelScope.launch {
            val keys = arrayListOf(
                "payment/allowedTypes",
                "providers/payment/paypal",
                "apps/consumer/raven/checkout-page"
            )

            // The configuration and promotions requests start together on the IO dispatcher. Both
            // are awaited before either result is posted.
            val configResponse = CoroutineScope(Dispatchers.IO).async {
                mCaller.getConfiguration(ConfigurationRequestBody(null, null, keys.toTypedArray()))
            }
            val promotionsResponse = CoroutineScope(Dispatchers.IO).async { mCaller.getPromotionsTracker(null) }

            val config = configResponse.await()
            val promotions = promotionsResponse.await()
            // Only a successful configuration updates mAllowedPayments. A failure posts 127 but
            // the response is still published below.
            config.also { response ->
                if (response.isSuccessful) setAllowedPaymentOptions(response.body())
                else postLoadingState(127)
            }
            _promotionsTrackerResponseLiveData.postValue(promotions)
            _configResponseLiveData.postValue(config)
        }
    }

    /**
     * Adds or removes a promo code by number. The observer gets the response together with the
     * original inputs, and a toast reports the outcome.
     */
    fun adjustPromoUnit(isAdd: Boolean, number: String) {
        postLoadingState(100)
        adjustPromoUnitJob = viewModelScope.launch {
            val response = when (isAdd) {
                false -> mCaller.removePromoCode(number)
                true -> mCaller.addPromoCode(number)
            }

            _adjustPromoUnitLiveData.postValue(
                Event(
                    AdjustUnitContainer(
                        response,
                        isAdd,
                        number
                    )
                )
            )

            when {
                // On success the whole session is reloaded, which in turn reloads checkout totals
                // with the new discount. On failure loading ends with 101.
                response.isSuccessful -> getSession()
                else -> postLoadingState(101)
            }

            when (isAdd) {
                true -> toast(
                    when {
                        response.isSuccessful -> R.string.checkout_review_toast_promo_added
                        // A 404 parsed error code on an add is reported as an unknown code rather
                        // than a generic failure.
                        response.parsedError?.errorCode == 404 -> R.string.checkout_review_toast_promo_not_found
                        else -> R.string.checkout_review_toast_promo_failed
                    }
                )

                false -> toast(
                    when {
                        response.isSuccessful -> R.string.checkout_review_toast_promo_removed
                        else -> R.string.checkout_review_toast_promo_remove_failed
                    }
                )
            }
        }
    }

    /**
     * Does nothing without a session. Otherwise it assembles the order from current state, logs it
     * to analytics, and submits it on placeOrderJob.
     */
    open fun placeOrder(session: SessionModule?, paypalToken: String?) {
        session ?: return

        val fulfillment =
            createFulfillment(mPickupLocation, mDeliveryLocation, mTime, mOrderInfo?.deliveryNotes)
        val checkoutResponse = checkoutResponseLiveData.value?.body()
        val payments = createPayments(checkoutResponse, mPayment, paypalToken)
        val products = createOrderProducts(session.cart.products)
        val orderBody = createOrderBody(
            mOrderInfo?.customerNotes ?: "",
            fulfillment,
            payments,
            products,
            mOrderInfo?.promoCodes ?: arrayListOf(),
            mOrderInfo?.giftCards ?: arrayListOf(),
            mContactInfo,
            tipConfig.tipAmount
        )

        // tracking code
        checkoutResponse?.let {
            // Analytics runs only when a checkout response exists and fires before the create
            // request is sent. The substitution flag falls back to the tenant setting when the
            // user has no preference.
            mAnalytics2.order_completed(
                session.cart.products,
                orderBody,
                checkoutResponse,
                fulfillment,
                allowSubstitutions = mRepo.userPreference?.allowSubstitutionsByDefault
                    ?: TenantFeaturesImpl.IGNORE_ACCOUNT_SUBSTITUTION_PREFERENCE
            )
        }
        placeOrderJob = viewModelScope.launch {
            mCaller.createOrder(orderBody).also { response ->
                placingOrder = false
                when {
                    response.isSuccessful -> {
                        placedOrderResponse = response.body()
                        get_orderPlacedEvent().postValue(true)
                    }
                    // A 409 is handled as a successful placement: a local order summary is built
                    // from the request instead of reading a server body.
                    response.errorCode() == 409 -> treat409as200(
                        checkoutResponse as CheckoutResponse,
                        orderBody
                    )
                    // Auth failures go to onAuthError. Every other error posts 1281 with the
                    // parsed error and also emits it as a one-shot event.
                    response.errorCode().isAuthError() -> onAuthError()
                    else -> response.parsedError.also { parsedError ->
                        postLoadingState(1281, parsedError)
                        _parseError.postValue(Event(parsedError))
                    }
                }
            }
        }
    }

    /**
     * Sent to getCheckoutData. Subclasses may override it to request subscription-only checkout
     * data.
     */
    open val isSubscriptionOnly: Boolean
        get() = false

    /**
     * Builds an OrderDetailsModule from the request and the checkout totals. Charge fields are
     * zero except the final total and discounts, and the status is RECEIVED. The display number is
     * the order id's first five characters in upper case: an id of 3f2a9c1b4d6e7a gives 3F2A9.
     */
    private fun treat409as200(checkout: CheckoutResponse, createOrderObj: CreateOrderObject) {
        val orderId = createOrderObj.orderId
        val order = ChargeDetailsObject(
            0,
            0,
            0,
            0,
            checkout.checkoutDetails.finalTotal,
            checkout.checkoutDetails.discounts,
            null,
            null,
            null,
            null
        )

        //create a bogus return
        placedOrderResponse = OrderDetailsModule(
            order,
            createOrderObj.fulfillments as Fulfillment,
            "",
            orderId,
            orderId.take(5).uppercase(),
            arrayOf(),
            arrayOf(),
            "RECEIVED",
            "",
            null,
            null,
            null,
            null,
            null,
            null,
            false,
            null
        )

        _orderPlacedEvent.postValue(true)
    }

    /**
     * Saves the current pickup selection through updateFulfillmentInfoMaster. On success it
     * reloads session fields, configuration and checkout. On failure it posts 132.
     */
    fun updateLocation() {
        postLoadingState(100)
        updatingLocation = true
        updateFulfillmentInfoMaster(
            "pickup",
            mDeliveryLocation,
            mPickupLocation,
            mTime,
            null,
            null,
            521
        ) { response ->
            updatingLocation = false
            if (response.isSuccessful) {
                // Unlike fetchData, the items are set before mCheckoutIsPickup is refreshed, so
                // contact info is chosen using the previous pickup flag.
                setSessionItems(response.body())
                mCheckoutIsPickup = response.body().isPickup
                tipConfig.isForPickup = mCheckoutIsPickup
                getConfigSlotsPromotions()
                getCheckout()
            } else {
                postLoadingState(132)
            }

            _sessionResponseLiveData.postValue(response)
        }
    }

    enum class TipState {
        OK,
        OVER_HALF,
        OVER_TOTAL,
        OVER_MAX
    }

    /**
     * Carries the request inputs alongside the response so the observer knows which code was added
     * or removed.
     */
    class AdjustUnitContainer(
        val response: ERetailResponse<String>, val isAdd: Boolean, val number: String
    )

    /**
     * The PayPal client id comes from its own config key. A missing, non-string or blank value
     * leaves the id null.
     */
    private fun setAllowedPaymentOptions(items: Array<KeyValue>) {
        mAllowedPayments = AvailablePaymentOptions(
            items,
            id = items.firstOrNull { it.key == "providers/payment/paypal/client-id" }?.value
                ?.let { it as? String }?.ifBlank { null })
    }

    /**
     * A per-item substitution choice matched by cartItemId takes priority. Without one, the
     * profile default applies, or true when the tenant ignores account preferences. A null
     * products array yields only the membership entry, if any.
     */
    open fun createOrderProducts(products: Array<ProductModule>?): ArrayList<CreateOrderProduct> {
        val output = arrayListOf<CreateOrderProduct>()
        val substitutions = this.substitutions
        products?.forEach {
            val substitution = substitutions.find { s -> s.cartItemId == it.cartItemId }
            val allowSubs =
                substitution?.allowSubstitution ?: if (!TenantFeaturesImpl.IGNORE_ACCOUNT_SUBSTITUTION_PREFERENCE) {//get profile
                    userProfile?.allowSubstitutionsByDefault ?: false
                } else {
                    true//if account subs are ignored, always allow subs
                }
            output.add(CreateOrderProduct(it, allowSubs))
        }

        //add membership if needed
        mSelectedMembership?.let { productId ->
            output.add(CreateOrderProduct(null, null, false, OrderedQuantity(1.0, "ea"), productId))
        }

        return output
    }

    /**
     * Picks one payment type in this order: in_person, PayPal, house_account, then stored method.
     * Each charges the checkout's final total. The stored-method branch needs a selected payment
     * with a non-null id, and the PayPal branch needs a non-null token.
     */
    fun createPayments(
        checkoutResponse: CheckoutResponse?, selectedPayment: PaymentInfo?, paypalToken: String?,
    ): Array<Payments> {
        return when {
            selectedPayment?.type == "in_person" -> Payments(
                checkoutResponse?.checkoutDetails?.finalTotal,
                PaymentInPersonConfig(accountId = selectedPayment.id),
                null,
                null,
                "in_person"
            )
            mIsPaypal -> Payments(
                checkoutResponse?.checkoutDetails?.finalTotal,
                null,
                null,
                PaymentPaypalConfig(paypalToken = paypalToken as String),
                "paypal"
            )
            selectedPayment?.type == "house_account" -> Payments(//house account, so no payment info
                checkoutResponse?.checkoutDetails?.finalTotal,
                null,
                null,
                null,
                "house_account"
            )
            else -> Payments(
                checkoutResponse?.checkoutDetails?.finalTotal,
                null,
                PaymentStoredMethodConfig(
                    paymentMethodId = selectedPayment!!.id as String,
                    type = selectedPayment.type,
                    cardConfiguration = selectedPayment.cardConfiguration
                ),
                null,
                "stored_method"
            )
        }.let { arrayOf(it) } //even though there's only 1
    }

    /**
     * Exactly one config is built, chosen by mCheckoutIsPickup. Both branches need a pickup
     * location with a locationId and a slot with an id, since delivery also sends the pickup
     * location's id.
     */
    open fun createFulfillment(
        pickupLocation: LocationItem?,
        deliveryLocation: LocationAddress?,
        time: FulfillmentSlot?,
        deliveryNotes: String?,
    ): Fulfillment {
        // Fulfillment Item
        val inPersonConfig: FulfillmentInPersonConfig?
        val deliveryConfig: FulfillmentDeliveryConfig?

        //only create one item depending on if it's pickup or delivery
        if (mCheckoutIsPickup) {
            inPersonConfig = FulfillmentInPersonConfig(
                locationId = pickupLocation!!.locationId as String,
                locationAddress = pickupLocation.locationAddress,
                requestedSlotId = time!!.fulfillmentSlotId as String,
                requestedSlotFulfillmentTime = time.fulfillmentSlotTime,
                requestedSlotIsAgeRestricted = time.isAgeRestricted,
                requestedSlotIsAlcoholRestricted = time.isAlcoholRestricted
            )
            deliveryConfig = null
        } else {
            deliveryConfig = FulfillmentDeliveryConfig(
                null,
                deliveryLocation,
                pickupLocation!!.locationId as String,
                time?.fulfillmentSlotTime,
                time!!.fulfillmentSlotId as String,
                deliveryNotes,
                time.isAgeRestricted,
                time.isAlcoholRestricted,
                null
            )
            inPersonConfig = null
        }

        //add name into location address if it's there
        inPersonConfig?.locationAddress?.apply { name = pickupLocation?.locationName }

        return Fulfillment(
            fulfillmentDeliveryConfig = deliveryConfig,
            fulfillmentInPersonConfig = inPersonConfig,
            fulfillmentShipmentConfig = null,
            fulfillmentInStoreConfig = null,
            fulfillmentType = if (mCheckoutIsPickup) "pickup" else "delivery"
        )
    }

    /**
     * The order id is the first 16 characters of a random UUID with hyphens removed. That range
     * contains two hyphens, so 14 hex characters remain.
     */
    private fun createOrderBody(
        customerNote: String,
        fulfillment: Fulfillment,
        payments: Array<Payments>,
        newProducts: ArrayList<CreateOrderProduct>,
        promoCodes: ArrayList<String>,
        giftCards: ArrayList<GiftCardObject>,
        contactInfo: ERetailContactInfo?,
        tipAmount: Int
    ): CreateOrderObject {
        return CreateOrderObject(
            customerNote = customerNote,
            fulfillments = fulfillment,
            orderId = UUID.randomUUID().toString().substring(0, 16).replace("-", ""),
            payments = payments,
            products = newProducts.toTypedArray(),
            submittedAt = getSubmissionDateStringForOrder(),
            promoCodes = promoCodes.toTypedArray(),
            giftCards = giftCards.toTypedArray(),
            contactInfo = contactInfo,
            tip = tipAmount
        )
    }

    class PlaceOrderInformation(
        val customerNotes: String?,
        val deliveryNotes: String?,
        val promoCodes: ArrayList<String>?,
        val giftCards: ArrayList<GiftCardObject>?,
    )

    /**
     * Lets subclasses post the order-placed flag on the same LiveData this class exposes.
     */
    protected fun get_orderPlacedEvent(): MutableLiveData<Boolean> {
        return _orderPlacedEvent
    }

    /**
     * Custom tip text is treated as currency and converted to whole cents: "2.50" becomes 250.
     * Unparsable text keeps the existing tipAmount.
     */
    private fun sendTipToPlatform() {
        viewModelScope.launch {
            tipConfig.tipLoading.setLoadingState(true)
            val tipTotal = (tipConfig.customTipText.toDoubleOrNull()?.times(100)?.roundToInt()) ?: tipConfig.tipAmount
            tipConfig.tipAmount = tipTotal
            tipConfig.showPopup = false
            val response = mCaller.setOrderTip(tipTotal)

            // A 418 is handled like success. Both then reload checkout and then the session, and
            // the tip spinner is cleared on every path.
            if (response.isSuccessful || response.errorCode() == 418) {
                getCheckout {
                    mRepo.updateSession(true) { response ->
                        if (response?.isSuccessful == true) {
                            _sessionResponseLiveData.postValue(response)
                        } else {
                            postLoadingState(127)
                        }
                        tipConfig.tipLoading.setLoadingState(false)
                    }
                }
            } else {
                postLoadingState(127)
                tipConfig.tipLoading.setLoadingState(false)
            }
        }
    }
}
