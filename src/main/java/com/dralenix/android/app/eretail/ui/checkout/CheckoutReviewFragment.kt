/*
 * Drives the checkout review screen: it binds location, time slot, contact info, payment, notes,
 * coupons, membership and totals, and enableCheckout turns the place-order button on when all of
 * them are valid. Data flows from the view model's LiveData streams, observed in onResume and
 * removed in onPause, into handlers such as onFreshSessionResponse, onCheckoutSuccess and
 * populateCoupons that fill the bound views. A session response sets pickup or delivery, fills the
 * cart summary and then checks the chosen slot, which can start a countdown timer; the checkout
 * and promotions-tracker responses together feed the coupon lists. Edits happen on other screens
 * reached through activity-result launchers or navigation, and their results come back through
 * launcher callbacks or the back stack entry's SavedStateHandle, often by setting mFromOrderUpdate
 * so the next resume reloads the session.
 */
package com.dralenix.android.app.eretail.ui.checkout

import android.app.Activity.RESULT_OK
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.LaunchedEffect
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import com.airbnb.epoxy.EpoxyController
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.databinding.FragmentCheckoutReviewBinding
import com.dralenix.android.app.eretail.model.request.order.ERetailContactInfo
import com.dralenix.android.app.eretail.model.response.checkout.CheckoutResponse
import com.dralenix.android.app.eretail.model.response.checkout.payments.PaymentInfo
import com.dralenix.android.app.eretail.model.response.configuration.KeyValue
import com.dralenix.android.app.eretail.model.response.coupon.Coupon
import com.dralenix.android.app.eretail.model.response.coupon.PromotionsTracker
import com.dralenix.android.app.eretail.model.response.itemlist.ItemListModule
import com.dralenix.android.app.eretail.model.response.order.OrderDetailsModule
import com.dralenix.android.app.eretail.model.response.session.SessionModule
import com.dralenix.android.app.eretail.model.response.subscriptions.MembershipPeriod
import com.dralenix.android.app.eretail.network.analytics.UpdatedAnalyticsProtocol
import com.dralenix.android.app.eretail.presentation.ERetailTheme
import com.dralenix.android.app.eretail.presentation.shared.loading.ERetailState
import com.dralenix.android.app.eretail.ui.EcommFragment
import com.dralenix.android.app.eretail.ui.small_image_carousel.SmallImageCarouselAdapter
import com.dralenix.android.app.eretail.ui.util.ERetailErrorDialog
import com.dralenix.android.app.eretail.ui.util.GeneralToggleView
import com.dralenix.android.app.eretail.ui.util.TextWatcherOnChangeBoilerPlate
import com.dralenix.android.app.eretail.ui.view_model.EcommViewModelFactory
import com.dralenix.android.app.eretail.ui.zepoxy.callbacks.EpoxyCouponCallback
import com.dralenix.android.app.eretail.ui.zepoxy.controllers.EpoxyCouponController
import com.dralenix.android.app.eretail.ui.zepoxy.controllers.EpoxyCouponControllerItems
import com.dralenix.android.app.eretail.utils.getAttributeColor
import com.dralenix.android.app.eretail.utils.getCurrentFulfillment
import com.dralenix.android.app.eretail.utils.getItemCount
import com.dralenix.android.app.eretail.utils.getRowAddress
import com.dralenix.android.app.eretail.utils.getSlotStringAsDate
import com.dralenix.android.app.eretail.utils.getTwoLineAddress
import com.dralenix.android.app.eretail.utils.navigate2
import com.dralenix.android.app.eretail.utils.notesLImit
import com.dralenix.android.app.eretail.utils.parseCustomError
import java.text.NumberFormat
import java.util.Locale
import kotlin.math.roundToInt

/** Review screen for location, time, contact info, payment, coupons and totals before placing the order */

class CheckoutReviewFragment: EcommFragment(), EpoxyCouponCallback {
    /**
     * Scoped to this fragment through viewModels, so the selections kept there (payment, contact
     * info, gift cards, scroll position) outlive view recreation but not the fragment; the factory
     * builds it from viewModelDependencies.
     */
    override val mViewModel: CheckoutReviewViewModel by viewModels { EcommViewModelFactory(viewModelDependencies) }

    /**
     * _binding is non-null only between onCreateView and onDestroyView; mBinding throws if read
     * outside that window, so callbacks that can fire after the view is gone must not touch it.
     */
    private var _binding: FragmentCheckoutReviewBinding? = null
    internal val mBinding get() = _binding!!

    /**
     * mCouponController feeds the in-progress tracker list and mCompleteCouponController the
     * applied discounts list; both are created in onViewCreated with this fragment as the click
     * callback.
     */
    private var mCouponController: EpoxyCouponController? = null
    private var mCompleteCouponController: EpoxyCouponController? = null

    /**
     * mTimer is replaced on each startTimer call and cancelled in onStop; onResume restarts it
     * only if one already existed. mTimerState holds the TIMER_ constant chosen by startTimer.
     */
    private var mTimer: CountDownTimer? = null
    internal var mTimerState: Int = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentCheckoutReviewBinding.inflate(inflater, container, false)
        // The observer is added to the fragment's own lifecycle rather than viewLifecycleOwner.
        lifecycle.addObserver(uiScope as LifecycleObserver)
        return mBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the view hierarchy; from here on mBinding must not be
        // read.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as AppCompatActivity).setSupportActionBar(mBinding.toolbarReview)
        (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
        (activity as AppCompatActivity).supportActionBar?.setDisplayShowTitleEnabled(false)
        // The toolbar's up arrow closes the whole hosting activity instead of popping this
        // fragment.
        mBinding.toolbarReview.setNavigationOnClickListener {
            activity?.finish()
        }

        // Requests the session at once; its result reaches onFreshSessionResponse through the
        // session observer registered in onResume.
        mViewModel.getSession()

        mCouponController = EpoxyCouponController(this, true)
        mCompleteCouponController = EpoxyCouponController(this, true)

        mBinding.recyclerCouponsCompleteReview.setController(mCompleteCouponController as EpoxyController)

        mBinding.recyclerCouponsInProgressReview.setController(mCouponController as EpoxyCouponController)

        val pickup = mRepo.supportsPickup
        val delivery = mRepo.supportsDelivery

        // With only one of pickup and delivery supported, the toggle is hidden and the view is
        // fixed to that mode with isCreating set, which skips location text and the payment check
        // until the session arrives.
        if (pickup && delivery) {
            mBinding.containerToggle.setListener(object: GeneralToggleView.ToggleListener {
                // Pickup switches in place by updating the location in the view model; any other
                // value opens the delivery route, and the toggle's final state is set later by
                // onFreshSessionResponse from the session's pickup flag.
                override fun onToggle(isPickup: Int) {
                    hideKeyboard()

                    // 100 is the pickup toggle
                    if (isPickup == 100) {
                        mViewModel.updateLocation()
                        toggleView(true)
                    } else {
                        deliveryUpdateActivity.launch( intentSecondaryRoute(context as Context, 54) )
                    }
                }
            })
        } else {
            toggleView(pickup, true)
            mBinding.containerToggle.isVisible = false
        }
        // Modify cart returns HIDE_UPSELL as the activity result before finishing, so the caller
        // can tell this exit from a plain back.
        mBinding.txtCartModify.setOnClickListener {
            hideKeyboard()
            activity?.setResult(HIDE_UPSELL)
            activity?.finish()
        }
        // The helper reports which row was tapped: 104 payment, 102 time slot, 103 contact info,
        // 101 location. A tap on 102 in delivery mode with no delivery location does nothing.
        mBinding.ltpHelper.setClickListeners { id ->
            hideKeyboard()
            if (id == 104) {
                onPaymentClicked()
            }
            /** Slot change needs pickup or a known delivery location */
            else if (id == 102 && (mViewModel.mCheckoutIsPickup || mViewModel.mDeliveryLocation != null) ) {
                slotUpdateActivity.launch( intentSecondaryRoute(context as Context, 60))
            }
            /** Edit the contact info */
            else if (id == 103) {
                findNavController().navigate2(
                    R.id.action_to_contact_info,
                    bundleContactInfo()
                )
            }
            /** Location change depends on fulfillment but take user to the location page */
            else if (id == 101) {
                // Location edits open the pickup route in pickup mode and the delivery route
                // otherwise; a successful result sets mFromOrderUpdate so onResume reloads the
                // session.
                if (mViewModel.mCheckoutIsPickup) {
                    pickupUpdateActivity.launch( intentSecondaryRoute(context as Context, 521) )
                } else {
                    deliveryUpdateActivity.launch( intentSecondaryRoute(context as Context, 54) )
                }
            }
        }
        // The order is not sent here: the button sets placingOrder, snapshots both note fields,
        // the promo codes and the gift cards into mOrderInfo, then requests a fresh session; what
        // follows is left to the view model's handling of that flag.
        mBinding.btnPlaceOrderReview.setOnClickListener {
            hideKeyboard()

            mViewModel.placingOrder = true
            mViewModel.mOrderInfo = CheckoutReviewViewModel.PlaceOrderInformation(
                mBinding.editNotes.text.toString(),
                mBinding.editNotesDelivery.text.toString(),
                mBinding.codeEntryPromoCodes.getPromoCodes(),
                mBinding.codeEntryGiftCards.getGiftCards()
            )
            mViewModel.getSession()
        }
        // Tapping the loading view retries by requesting the session again.
        mBinding.loadingCheckout.setLoadingClickListener {
            mViewModel.getSession()
        }

        mBinding.codeEntryPromoCodes.setupPromoCards(object:
            CheckoutCustomCodeEntry.CodeEntryCallback {
            // A null removeCode means the add action: the entered code is read from the entry view
            // and sent with true. A non-null code is sent for removal. The entry view itself
            // changes only when adjustPromoUnitLiveData reports success.
            override fun onClick(removeCode: String?) {
                if (removeCode == null) {
                    hideKeyboard()
                    val promo = mBinding.codeEntryPromoCodes.prepareAddPromoUnit()
                    mViewModel.adjustPromoUnit(true, promo)
                } else {
                    mViewModel.adjustPromoUnit(false, removeCode)
                }
            }
        })
        mBinding.codeEntryGiftCards.setupGiftCards(object:
            CheckoutCustomCodeEntry.CodeEntryCallback {
            // Add and remove both just copy the entry's current gift cards into the view model;
            // onResume writes them back with setGiftCards, so they survive view recreation.
            override fun onClick(removeCode: String?) {
                hideKeyboard()
                mViewModel.giftCard = mBinding.codeEntryGiftCards.getGiftCards()
            }
        })

        /** Turn off autofill for the notes fields on Android 12 (API 31 and 32) */
        val r = Build.VERSION.SDK_INT
        if (r == 31 || r == 32) {
            mBinding.editNotes.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_NO
            mBinding.editNotesDelivery.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_NO
        }

        // The tip UI is drawn only when tipping is enabled, but the LaunchedEffect below is set up
        // either way.
        mBinding.tippingComposeView.setContent {
            if (mViewModel.isTippingEnabled) {
                ERetailTheme {
                    tippingContent(this@CheckoutReviewFragment)

                }
            }

            // Restarts tippingEffect whenever the tip state, the tip amount or the tip loading
            // value changes.
            LaunchedEffect(mViewModel.tipConfig.tipState, mViewModel.tipConfig.tipAmount, mViewModel.tipConfig.tipLoading.value) {
                tippingEffect(this@CheckoutReviewFragment)
            }
        }

        // The custom tip content is set unconditionally, inside the app theme.
        mBinding.customTipComposeView.setContent {
            ERetailTheme {
                customTippingContent(this@CheckoutReviewFragment)
            }
        }
    }

    /**
     * Each LiveData observed here is paired with removeObservers in onPause; viewLifecycleOwner
     * stays alive across pause and resume, so without that removal a new observer would stack on
     * every resume.
     */
    override fun onResume() {
        super.onResume()
        mViewModel.screenView = UpdatedAnalyticsProtocol.Companion.ScreenView.Checkout
        mAnalytics2.screen_view(UpdatedAnalyticsProtocol.Companion.ScreenView.Checkout)

        // Checkout continues only for an authenticated user whose session is not in-store;
        // otherwise the activity finishes, with a toast in the in-store case.
        if (mViewModel.isAuth && !mViewModel.sessionIsInStore) {
            mViewModel.loadingStateLiveData.observe(viewLifecycleOwner) {
                if (mViewModel.isRefreshing() && it!!.state == 101) {
                    /** While refreshing, show state 100 instead of 101 */
                    mBinding.loadingCheckout.updateState(100)
                } else {
                    mBinding.loadingCheckout.updateState(it!!.state, it.error)
                }
            }

            /** Reload the session after an order update */
            if (mViewModel.mFromOrderUpdate) {
                // The flag is cleared before reloading so one order update causes a single session
                // reload.
                mViewModel.mFromOrderUpdate = false
                mViewModel.getSession()
            }

            // Watchers are added before restoring saved notes, so the setText calls below fire
            // them and update the counters; the else branches set the counter directly when the
            // field already holds text, since no change event fires then.
            mBinding.editNotes.addTextChangedListener(mNotesWatcher)
            mBinding.editNotesDelivery.addTextChangedListener(mDeliveryNotesWatcher)
            mBinding.codeEntryGiftCards.setGiftCards( mViewModel.giftCard )

            /** Set the order notes and delivery notes */
            val orderNoteText = mBinding.editNotes.text.toString()
            if (orderNoteText.isBlank()) {
                val userNotes = mPrefs.userOrderNotes
                if (userNotes.isNullOrBlank().not()) {
                    mBinding.editNotes.setText(userNotes)
                }
            } else {
                setOrderNotesLimit(orderNoteText)
            }

            val deliveryNoteText = mBinding.editNotesDelivery.text.toString()
            if (deliveryNoteText.isBlank()) {
                val userDeliveryNotes = mPrefs.userDeliveryNotes
                if (userDeliveryNotes.isNullOrBlank().not()) {
                    mBinding.editNotesDelivery.setText(userDeliveryNotes)
                }
            } else {
                setDeliveryNotesLimit(deliveryNoteText)
            }

            // Results from the payment, contact info and membership screens are read from keys in
            // this back stack entry's SavedStateHandle.
            handle?.getLiveData<PaymentInfo>(SELECTED_PAYMENT_KEY)?.observe(viewLifecycleOwner) {
                mViewModel.mPayment = it
            }

            // A null value keeps the current contact info but still refreshes the contact row.
            handle?.getLiveData<ERetailContactInfo>("contactInfoFragmentInfoKey")?.observe(viewLifecycleOwner) {
                if (it != null) {
                    mViewModel.mContactInfo = it
                }
                mBinding.ltpHelper.setContactInfo(mViewModel.mContactInfo)
            }

            handle?.getLiveData<String>("fromSelectionChoiceKey")?.observe(viewLifecycleOwner) { productId ->
                mViewModel.mSelectedMembership = productId
            }

            // The timer resumes only if one was started before (onStop cancelled it) and the slot
            // is still available; the first start comes from onFulfillmentSuccess.
            if (mTimer != null && mViewModel.mTime != null && mViewModel.mTime?.isAvailable == true) {
                startTimer()
            }

        } else {
            /** Checkout is not allowed here; close the page */
            if (mViewModel.sessionIsInStore) {
                toast(R.string.toast_checkout_instore_warning)
            }
            activity?.finish()
        }
        setAccessibility()

        // Restores the scroll offset saved in onPause.
        mBinding.scrollReview.scrollY = mViewModel.scrollPosition

        // Missing or failed session responses are ignored; the displayed data comes from
        // mViewModel.session, not from the response body.
        mViewModel.sessionResponseLiveData.observe(viewLifecycleOwner) {
            if (it == null || it.isSuccessful.not()) return@observe
            mViewModel.session?.let { session -> onFreshSessionResponse(session) }
        }
        mViewModel.orderChangedEvent.observe(viewLifecycleOwner) {
            it.getContentIfNotHandled()?.let {
                ERetailErrorDialog(context as Context, 120).show()
            }
        }
        mViewModel.configResponseLiveData.observe(viewLifecycleOwner) {
            if (it != null && it.isSuccessful) {
                onConfigSuccess(it.body())
            }
        }

        // Promotions and checkout responses can arrive in either order; each side renders coupons
        // only when the other is present (here a successful checkout, in onCheckoutSuccess any
        // tracker value). Both observers call isDoneLoading and enableCheckout even on failure, so
        // the button reflects the latest data.
        mViewModel.promotionsTrackerResponseLiveData.observe(viewLifecycleOwner) {
            val good = it != null && it.isSuccessful
            // A null or failed tracker response shows the promotional error banner.
            mBinding.promotionalError.isVisible = good.not()

            if (mViewModel.checkoutResponseLiveData.value?.isSuccessful == true) {
                populateCoupons()
            }
            mViewModel.isDoneLoading()
            enableCheckout()
        }
        mViewModel.checkoutResponseLiveData.observe(viewLifecycleOwner) {
            if (it != null && it.isSuccessful) {
                onCheckoutSuccess(it.body())
            }
            mViewModel.isDoneLoading()
            enableCheckout()
        }
        // Any non-null event opens the success screen with the order details held in the view
        // model.
        mViewModel.orderPlacedEvent.observe(viewLifecycleOwner) {
            if (it != null) {
                onOrderSuccess(mViewModel.placedOrderResponse as OrderDetailsModule)
            }
        }
        // Any account error closes the checkout activity.
        mViewModel.accountErrorLiveData.observe(viewLifecycleOwner) {
            if (it != null) {
                activity?.finish()
            }
        }
        // The promo entry view changes only after the server accepts the add or removal of the
        // code carried as number.
        mViewModel.adjustPromoUnitLiveData.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.run {
                if (response?.isSuccessful == true) {
                    if (isAdd) {
                        mBinding.codeEntryPromoCodes.addPromoUnitUI(number)
                    } else {
                        mBinding.codeEntryPromoCodes.removePromoUnit(number)
                    }
                }
            }
        }
        // Custom errors are parsed against the cart products and, when recognized, replace the
        // loading view's message, title and button text.
        mViewModel.parseError.observe(viewLifecycleOwner) { error ->
            error.getContentIfNotHandled()?.run {
                val products = mViewModel.session?.cart?.products
                val errors = parseCustomError( context, products, 1 )
                errors?.let {
                    mBinding.loadingCheckout.overrideMessageButtonText( it.message, it.title )
                    mBinding.loadingCheckout.overrideButtonText(getString(R.string.Close))
                }
            }
        }
    }

    /**
     * Undoes what onResume registered and saves the scroll offset for the next onResume.
     */
    override fun onPause() {
        mViewModel.configResponseLiveData.removeObservers(viewLifecycleOwner)
        mViewModel.promotionsTrackerResponseLiveData.removeObservers(viewLifecycleOwner)
        mViewModel.checkoutResponseLiveData.removeObservers(viewLifecycleOwner)
        mViewModel.adjustPromoUnitLiveData.removeObservers(viewLifecycleOwner)
        mViewModel.sessionResponseLiveData.removeObservers(viewLifecycleOwner)
        mViewModel.orderChangedEvent.removeObservers(viewLifecycleOwner)
        mViewModel.orderPlacedEvent.removeObservers(viewLifecycleOwner)
        mViewModel.accountErrorLiveData.removeObservers(viewLifecycleOwner)
        mViewModel.loadingStateLiveData.removeObservers(viewLifecycleOwner)
        mViewModel.parseError.removeObservers(viewLifecycleOwner)

        mBinding.editNotes.removeTextChangedListener(mNotesWatcher)
        mBinding.editNotesDelivery.removeTextChangedListener(mDeliveryNotesWatcher)

        mViewModel.scrollPosition = mBinding.scrollReview.scrollY
        super.onPause()
    }

    /**
     * The countdown stops while the screen is not visible; onResume restarts it.
     */
    override fun onStop() {
        super.onStop()
        mTimer?.cancel()
    }

    /**
     * Each edit stores the note in preferences, so the text survives leaving checkout, and
     * refreshes the 200-character counter.
     */
    private val mNotesWatcher = TextWatcherOnChangeBoilerPlate { text ->
        mPrefs.userOrderNotes = text
        setOrderNotesLimit(text)
    }

    private val mDeliveryNotesWatcher = TextWatcherOnChangeBoilerPlate { text ->
        mPrefs.userDeliveryNotes = text
        setDeliveryNotesLimit(text)
    }

    /**
     * Read on each access, since the current back stack entry can change; null when there is none.
     */
    private val handle: SavedStateHandle?
        get() {
            return findNavController().currentBackStackEntry?.savedStateHandle
        }

    /**
     * Opens the payment methods screen only once a checkout body exists, passing the server's
     * payment methods, or a one-item list with the current payment when the body has none.
     */
    private fun onPaymentClicked() {
        hideKeyboard()
        /**Bundle to pass into Payment Methods Page*/
        if (mViewModel.checkoutResponseLiveData.value?.body() != null) {
            val payments = mViewModel.checkoutResponseLiveData.value?.body()?.paymentMethods
            val list = if (payments?.toList() != null) {
                ArrayList(payments.toList())
            } else {
                arrayListOf(mViewModel.mPayment as PaymentInfo)
            }
            val bundle = bundlePaymentMethods( list )
            findNavController().navigate2(
                R.id.action_checkout_to_payment_methods,
                bundle
            )
        }
    }
    /**
     * Pickup shows a two-line store address and delivery a one-row address; the true argument goes
     * straight to setLocationSubtitle.
     */
    private fun setLocationFields() {
        mBinding.ltpHelper.setLocationSubtitle(
            if (mViewModel.mCheckoutIsPickup) {
                getTwoLineAddress(mViewModel.mPickupLocation)
            } else {
                getRowAddress(mViewModel.mDeliveryLocation)
            }, true
        )
    }
    /** Enables placing the order once location, time, contact info, cart products, payment and tip are valid */
    internal fun enableCheckout() {
        // A location counts only if it matches the current mode: a stored delivery address does
        // not help while checkout is pickup.
        val hasDelivery = mViewModel.mDeliveryLocation != null && mViewModel.mCheckoutIsPickup.not()
        val hasPickup = mViewModel.mPickupLocation != null && mViewModel.mCheckoutIsPickup

        // A slot needs no time error in the helper and an available mTime; isAvailable is filled
        // in by onFulfillmentSuccess.
        val validSlot =
            mBinding.ltpHelper.isTimeError().not() && mViewModel.mTime != null && mViewModel.mTime?.isAvailable == true

        val products = mViewModel.getCartProducts()
        // isConflicted returns a non-zero code when a product cannot go with the chosen slot and
        // fulfillment; any such product makes the cart invalid.
        val containsConflict = products.any {
            it.isConflicted(
                mViewModel.mTime,
                mViewModel.mTime.getCurrentFulfillment(mRepo)
            ) != 0
        }
        val validCart = products.isNotEmpty() && containsConflict.not()

        val validPayment = mBinding.ltpHelper.isPayError().not() && mViewModel.mPayment != null
        val validContactInfo = mBinding.ltpHelper.isContactError().not()

        val validTips = mViewModel.tipConfig.acceptableTip.value

        // The button also waits for the tip loading state to be LOADED, so it stays disabled while
        // a tip update is in flight.
        mBinding.btnPlaceOrderReview.isEnabled =
            (hasDelivery || hasPickup) && validSlot && validCart && validPayment && validContactInfo && validTips && (mViewModel.tipConfig.tipLoading.value.loadingState == ERetailState.LOADED)

        // A conflict with a valid slot does more than disable the button: with an available slot
        // and one conflicted product the toast fires and the activity finishes so the cart can be
        // changed.
        if (validSlot && containsConflict) {
            toast(R.string.checkout_conflicts_introduced)
            activity?.finish()
        }
    }

    /** Switch the view between pickup and delivery */
    private fun toggleView(isPickupPage: Boolean, isCreating: Boolean = false) {
        // 100 is pickup, 101 is delivery
        mBinding.containerToggle.toggle(
            if (isPickupPage) 100 else 101
        )
        // Delivery notes belong only to delivery, so their icon, field, title and counter are
        // hidden for pickup.
        mBinding.imgNotesDelivery.isVisible = isPickupPage.not()
        mBinding.editNotesDelivery.isVisible = isPickupPage.not()
        mBinding.itemNotesDeliveryTitle.isVisible = isPickupPage.not()
        mBinding.txtDeliveryNoteLengthCount.isVisible = isPickupPage.not()

        mBinding.ltpHelper.pickupVsDeliveryTitles(isPickupPage)
        mBinding.txtAgeDisclaimerCheckout.text = getString(
            if (isPickupPage) R.string.checkout_review_age_disclaimer_pickup else R.string.checkout_review_age_disclaimer_delivery
        )

        // isCreating is true only from onViewCreated; it skips location text and the payment check
        // there, and onFreshSessionResponse later calls toggleView again without it.
        if (!isCreating) {
            setLocationFields()
            val payment = mViewModel.mPayment
            /** If delivery is set, unselect any "In Person" payments*/
            if (isPickupPage.not() && payment?.type == "in_person") {
                // Clearing and then calling setPayment lets it pick the primary method again,
                // which it also drops if that method is in_person.
                mViewModel.mPayment = null
                setPayment()
            }
        }
    }

    /** Selects the primary payment when none is set and updates the payment views */
    private fun setPayment() {
        // Checkout LiveData
        val possiblePayments = mViewModel.checkoutResponseLiveData.value?.body()?.paymentMethods
        // No payment selected yet: take the primary one
        if (mViewModel.mPayment == null) {
            // With an empty list or no primary method, mPayment stays null, which keeps
            // enableCheckout from turning the button on.
            val payment = possiblePayments?.takeIf { it.isNotEmpty() }?.find { it.primary }
            mViewModel.mPayment = payment
        }
        // Delivery cannot use an "In Person" payment
        if (mViewModel.mPayment != null && mViewModel.mCheckoutIsPickup.not()) {
            if (mViewModel.mPayment?.type == "in_person") {
                mViewModel.mPayment = null
            }
        }

        // mIsPaypal is recomputed on every call from the payment id and then drives the helper row
        // and the button's background, text and icon.
        mViewModel.mIsPaypal = mViewModel.mPayment?.id == "paypal"

        mBinding.ltpHelper.setupPayment( mViewModel.mPayment, mViewModel.mIsPaypal )
        mBinding.btnPlaceOrderReview.setBackgroundResource(
            if (mViewModel.mIsPaypal) R.drawable.btn_paypal_selector else R.drawable.btn_primary_selector
        )
        mBinding.btnPlaceOrderReview.setText(
            if (mViewModel.mIsPaypal) R.string.checkout_btn_place_order_paypal else R.string.checkout_btn_place_order
        )
        /** Add drawable for paypal with padding*/
        if (mViewModel.mIsPaypal) {
            // Padding is 10 dp in pixels: at density 2.0 it is 20 px; with no context the 1.5
            // fallback gives 15 px.
            mBinding.btnPlaceOrderReview.compoundDrawablePadding = (10 * (context?.resources?.displayMetrics?.density ?: 1.5f)).roundToInt()
            mBinding.btnPlaceOrderReview.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context as Context,
                R.drawable.ic_checkout_payment_type_paypal_vd
            ), null,null,null)
        } else {
            // Non-PayPal payments clear both padding and icon, so switching away from PayPal
            // leaves no stale drawable.
            mBinding.btnPlaceOrderReview.compoundDrawablePadding = 0
            mBinding.btnPlaceOrderReview.setCompoundDrawablesWithIntrinsicBounds(null, null,null,null)
        }
    }
    /**
     * Display the contents of the SessionModule, then update the fulfillment slot
     */
    private fun onFreshSessionResponse(response: SessionModule) {
        /** MUST Return to previous page if In-Store is set */
        if (response.isInStore) {
            toast(R.string.toast_checkout_instore_warning)
            activity?.finish()
            return
        }

        // The session's mode decides the page: toggleView rewrites the location and may clear an
        // in-person payment when the session is delivery.
        val pickup = response.isPickup
        toggleView(pickup)
        setLocationFields()

        mBinding.ltpHelper.setContactInfo( mViewModel.mContactInfo )

        /// Cart item count title, disclaimers and cart images
        val products = response.cart.products
        // A product counts as adjusted when it was substituted and fewer units were fulfilled than
        // ordered; missing values count as 0.0. Example: quantity 2.0, fulfilled 1.0 with a
        // substitution id, so the title gets a trailing asterisk.
        val isAdjusted = products.any {
            it.fulfilledQuantity != null
                    && it.substitutedOrderItemId != null
                    && (it.fulfilledQuantity?.units ?: 0.0) < (it.getQuantity() ?: 0.0)
        }

        // getItemCount picks the plural form and fills the number, e.g. 3 selects the plural
        // string formatted with 3.
        var title =
            String.format(resources.getQuantityString(R.plurals.checkout_item_cart_count_plural,
                products.getItemCount()),
                products.getItemCount()
            )
        if (isAdjusted) {
            title += "*"
        }
        // == true treats a null flag as false, so only products marked true show the age
        // disclaimer; weight-priced items follow the same rule.
        val containsAgeCheck = products.any { it.isAgeVerificationRequired == true }
        mBinding.txtAgeDisclaimerCheckout.isVisible = containsAgeCheck
        mBinding.backgroundAgeDisclaimer.isVisible = containsAgeCheck

        val containsWeightItem = products.any { it.chargeByWeight == true }
        mBinding.txtWeightDisclaimerCheckout.isVisible = containsWeightItem
        mBinding.backgroundWeightDisclaimer.isVisible = containsWeightItem

        mBinding.itemCartTitle.text = title
        // A new adapter is set for each session response instead of updating the old one.
        mBinding.recyclerCartImages.adapter = SmallImageCarouselAdapter(context as Context, products)

        // Labels are rebuilt after the title text changes, then the slot is checked against the
        // latest fulfillment slots.
        setAccessibility()
        onFulfillmentSuccess()
    }

    /**
     * Fills payment, promo codes, totals and membership from a successful checkout response, then
     * renders coupons if a tracker response is already in.
     */
    private fun onCheckoutSuccess(response: CheckoutResponse) {
        /** Set up the payment once the checkout response is in */
        setPayment()

        mBinding.codeEntryPromoCodes.addAllPromoUnits( response.promoUnits )

        val membershipProductId = mViewModel.mSelectedMembership
        // The totals view gets a listener that opens the promotions screen with the response's
        // checkoutDetails.
        mBinding.viewTotalsReview.setDetails(
            mViewModel.mCheckoutIsPickup, response, membershipProductId, mViewModel.isTippingEnabled, listener = {
                it.findNavController().navigate2(
                    R.id.action_to_promotions_and_coupons,
                    Bundle().apply {
                        putParcelable( "promotionsKey", response.checkoutDetails )
                    }
                )
            }
        )

        /** Clear the stored membership purchase time when a membership is active or it is under 30 minutes old */
        val membership = response.subscriptionModule?.activeMembership
        val membershipTimestamp = mPrefs.userPurchasedMembership
        // 1800000 ms is 30 minutes: with no active membership, a time stored 10 minutes ago is
        // cleared and one stored 40 minutes ago is kept.
        if (membershipTimestamp != null && (membership != null || System.currentTimeMillis() - membershipTimestamp < 1800000L)) {
            mPrefs.setUserPurchasedMembership(null)
        }

        // Show membership at bottom and update, based on if membership is active or not
        showMembershipOption(false)
        // The option is hidden first and shown again only with no active membership and either
        // periods offered with nothing selected, or a selected product id that matches one of the
        // periods.
        if (membership == null) {
            if (membershipProductId == null && response.subscriptionModule?.periods?.isNotEmpty() == true) {
                showMembershipOption(true, "Add a Subscription today!", "No subscription selected" )
            }
            /**User selected a membership*/
            else if (membershipProductId != null) {
                // Linear search for the period whose productId matches the selection; the first
                // match wins.
                var period: MembershipPeriod? = null
                val periods = response.subscriptionModule?.periods

                if (periods != null) {
                    for (per in periods) {
                        if (per.productId == membershipProductId) {
                            period = per
                            break
                        }
                    }
                }

                if (period != null) {
                    // Price is in cents
                    val price = period.orderPrice / 100.0
                    // orderPrice 999 becomes 9.99 and formats as $9.99; Locale.US fixes the
                    // currency whatever the device locale.
                    val subtitle = NumberFormat.getCurrencyInstance(Locale.US).format(price)
                    showMembershipOption(true, period.name, subtitle)
                }
            }
            // The membership row opens the selection screen with the current options and
            // selection; a value placed under fromSelectionChoiceKey is picked up by the observer
            // in onResume.
            mBinding.itemMembership.setOnClickListener {
                it.findNavController().navigate2(
                    R.id.action_to_memebrship_selection,
                    Bundle().apply {
                        putParcelable( "membershipOptionsKey", response.subscriptionModule )
                        putString( "membershipSelectedIdKey", mViewModel.mSelectedMembership )
                    }
                )
            }
        }

        // Pairs with the tracker observer so coupons render once both responses exist.
        if (mViewModel.promotionsTrackerResponseLiveData.value != null) {
            populateCoupons()
        }
    }
    /**
     * A false show still calls setTitle, with an empty title when none is given.
     */
    private fun showMembershipOption(show: Boolean, title: String? = null, subtitle: String? = null) {
        mBinding.itemMembership.isVisible = show
        mBinding.itemMembershipTitle.isVisible = show
        mBinding.itemMembership.setTitle( title ?: "", subtitle )
    }

    /**
     * Coupon and tracker taps both open the coupon details screen keyed by offer id.
     */
    private fun toCouponDetails(offerId: String) {
        val navController = findNavController()
        val args = Bundle().apply {
            putString( "COUPON_ID_KEY", offerId )
        }
        navController.navigate2(R.id.action_to_coupon_details, args)
    }

    override fun onCouponClick(coupon: Coupon) {
        toCouponDetails(coupon.offerId)
    }

    override fun onCouponClip(coupon: Coupon) { /** Coupons are not clipped from checkout */
    }

    override fun onTrackerClick(tracker: PromotionsTracker) {
        toCouponDetails(tracker.offerId as String)
    }

    /**
     * All product coupon items are marked clipped before the module is passed to
     * masterViewAllClicked.
     */
    override fun onViewAllClick(itemListModule: ItemListModule) {
        itemListModule.items.productCouponItems?.forEach { it.isClipped = true }

        masterViewAllClicked(itemListModule)
    }

    /**
     * Posts loading state 100 first, then places the order for the current session with the
     * optional token.
     */
    private fun placeOrder(token: String? = null) {
        mViewModel.postLoadingState(100)
        mViewModel.placeOrder(mViewModel.session, token)
    }

    /**
     * Screens are refreshed and the checkout counter raised before navigating to the success
     * screen with the placed order.
     */
    private fun onOrderSuccess(response: OrderDetailsModule) {
        mViewModel.refreshScreens()
        mPrefs.addCheckoutCount()

        findNavController().navigate2(
            R.id.action_checkout_to_checkout_success,
            Bundle().apply {
                putParcelable("COMPLETE_ORDER_KEY", response )
            }
        )
    }

    /**
     * Looks up one config key; isEmpty is true only when the value is a non-empty String, and then
     * the special message is shown. A missing key, a non-string or an empty value hides it.
     */
    private fun onConfigSuccess(arr: Array<KeyValue>) {
        val key = "apps/consumer/raven/checkout-page/special-message/text"
        val text = arr.find { it.key == key }?.value
        val isEmpty = text is String && text.isNotEmpty()
        if (isEmpty) {
            mBinding.txtSpecialMessage.text = text as String
            mBinding.txtSpecialMessage.isVisible = true
        } else {
            mBinding.txtSpecialMessage.isVisible = false
        }
    }

    /**
     * The slot in mTime is looked up by id in the latest fulfillment slots and its availability
     * and lead time copied onto mTime. Example: an id not in the list sets isAvailable to null, so
     * isError is true, no timer starts and enableCheckout sees an invalid slot.
     */
    private fun onFulfillmentSuccess() {
        val fulfillments = mViewModel.fulfillmentSlots.value
        val slot = fulfillments?.fulfillmentSlots?.find { it.fulfillmentSlotId == mViewModel.mTime?.fulfillmentSlotId }

        mViewModel.mTime?.isAvailable = slot?.isAvailable
        mViewModel.mTime?.leadTimeMinutes = slot?.leadTimeMinutes

        val isError = slot?.isAvailable != true
        // textSlot is the first available slot of the current mode, passed to setTimeTitles apart
        // from the chosen slot.
        val textSlot = fulfillments?.fulfillmentSlots?.find {
            it.isAvailable == true &&
                    ((mViewModel.mCheckoutIsPickup && it.isPickup) || (!mViewModel.mCheckoutIsPickup && it.isDelivery))
        }

        mBinding.ltpHelper.setTimeTitles( textSlot, mViewModel.mTime, fulfillments, isError = isError )
        if (isError.not()) {
            startTimer()
        }
    }

    /**
     * timeLeft is slot start minus lead time minus now. Example: slot at 14:00, 45 minutes lead,
     * now 13:00 gives 15 minutes (900000 ms), over 5 but not over 30 minutes, so TIMER_L30 and the
     * banner shows in the warn color.
     */
    private fun startTimer() {
        /** Time left until the slot start minus its lead time */
        val slotDate = mViewModel.mTime?.fulfillmentSlotTime.getSlotStringAsDate(true)
        // A missing lead time counts as 0; a missing slot date counts as 0L, which makes timeLeft
        // negative and the state TIMER_EXP.
        val leadTime = (mViewModel.mTime?.leadTimeMinutes ?: 0) * 60000
        val timeLeft = (slotDate?.time ?: 0L) - leadTime - System.currentTimeMillis()

        mTimerState = when {
            timeLeft > 1800000L -> TIMER_G30
            timeLeft > 300000L -> TIMER_L30
            timeLeft > 0 -> TIMER_L5
            else -> TIMER_EXP
        }
        // The banner shows only in TIMER_L30 and TIMER_L5; it is hidden with over 30 minutes left
        // and once expired. L5 and EXP use the error color.
        mBinding.containerTimer.isVisible = mTimerState != TIMER_G30 && mTimerState != TIMER_EXP
        mBinding.txtSnackbarTitle.setTextColor( context.getAttributeColor(if (mTimerState == TIMER_L5 || mTimerState == TIMER_EXP) R.attr.colorError else R.attr.colorWarn))

        // Cancelling first means repeated calls never leave two timers running.
        mTimer?.cancel()
        mTimer = CheckoutReviewTimer( timeLeft, this ).start()

        // The banner's action uses the same slot-change rule as the time row.
        mBinding.txtSnackbarAction.setOnClickListener {
            /** Slot change needs pickup or a known delivery location */
            if (mViewModel.mCheckoutIsPickup || mViewModel.mDeliveryLocation != null) {
                slotUpdateActivity.launch(intentSecondaryRoute(context as Context, 60))
            }
        }
    }

    /**
     * Applied discounts fill the complete list and unsatisfied trackers the in-progress list; the
     * shared container, divider and in-progress title hide only when both are empty.
     */
    private fun populateCoupons() {
        /** Call when both the checkout and the promotions tracker responses are available */

        /// Complete Coupon Set
        val discountCount = mViewModel.checkoutResponseLiveData.value?.body()?.checkoutDetails?.numberOfNonLoyalty() ?: 0
        // The count in the title comes from numberOfNonLoyalty while visibility depends on
        // discountsDetails being non-empty, so the two need not match.
        val discountsArr = mViewModel.checkoutResponseLiveData.value?.body()?.checkoutDetails?.discountsDetails
        val isBlankCoupons = discountsArr.isNullOrEmpty()
        mBinding.itemCouponsCompleteTitle.isGone = isBlankCoupons
        mBinding.itemCouponsCompleteSubtitle.isGone = isBlankCoupons
        mBinding.recyclerCouponsCompleteReview.isGone = isBlankCoupons
        // The offer limit note shows when any applied discount has a complex and limited
        // configuration.
        mBinding.txtOfferLimitContainer.isVisible = isBlankCoupons.not() && (discountsArr?.any { it.discountCouponConfiguration.isComplexAndLimited() == true} ?: false)

        if (isBlankCoupons.not()) {
            /** Plural title with the savings and the coupon count */
            val savingsVal =
                NumberFormat.getCurrencyInstance(Locale.US).format(
                    (mViewModel.checkoutResponseLiveData.value?.body()?.checkoutDetails?.discounts ?: 0) / 100.0
                )
            val plural = resources.getQuantityString(
                R.plurals.order_details_coupon_title_plural,
                discountCount
            )
            // Example: discounts 1250 formats as $12.50, and with discountCount 3 the plural
            // string receives both values in that order.
            val savings = String.format(plural, savingsVal, discountCount)
            mBinding.itemCouponsCompleteTitle.text = savings
            mCompleteCouponController?.setData(
                EpoxyCouponControllerItems(arrayOf(), null, null, discountsArr)
            )
        } else {
            mCompleteCouponController?.setData( EpoxyCouponControllerItems(arrayOf(), null, null) )
        }

        /// Incomplete Coupon Set
        val trackersArr = mViewModel.promotionsTrackerResponseLiveData.value?.response?.body()?.filterNot {
            it.isSatisfied() == true
        }?.toTypedArray()

        val isBlankTrackers = trackersArr.isNullOrEmpty()
        mBinding.containerCouponsReview.isGone = isBlankTrackers && isBlankCoupons
        mBinding.dividerCouponsReview.isGone = isBlankTrackers && isBlankCoupons
        mBinding.itemCouponsInProgressTitle.isGone = isBlankTrackers && isBlankCoupons
        mBinding.itemCouponsInProgressSubtitle1.isGone = isBlankTrackers
        mBinding.itemCouponsInProgressSubtitle2.isGone = isBlankTrackers
        mBinding.recyclerCouponsInProgressReview.isGone = isBlankTrackers

        // Empty data clears the in-progress list instead of leaving old trackers.
        if (isBlankTrackers.not()) {
            mCouponController?.setData(EpoxyCouponControllerItems(arrayOf(), trackersArr))
        } else {
            mCouponController?.setData(EpoxyCouponControllerItems(arrayOf(), null, null))
        }
    }

    /**
     * Launchers are fields so they register during fragment creation, as the Activity Result API
     * requires. Pickup and slot changes only set mFromOrderUpdate; onResume then reloads the
     * session.
     */
    private val pickupUpdateActivity = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) {
            mViewModel.mFromOrderUpdate = true
        }
    }
    private val slotUpdateActivity = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == RESULT_OK) {
            mViewModel.mFromOrderUpdate = true
        }
    }
    /**
     * A successful delivery update may carry new contact info in the result extras; a cancelled
     * one reloads the session at once.
     */
    private val deliveryUpdateActivity = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) {
            val info = result.data?.getParcelableExtra<ERetailContactInfo>(
                "contactInfoFragmentInfoKey")

            if (info != null) {
                mViewModel.mContactInfo = info
            }
            mBinding.ltpHelper.setContactInfo( mViewModel.mContactInfo )
            mViewModel.mFromOrderUpdate = true
        } else {
            mViewModel.getSession()
        }
    }

    /**
     * Route 601, the payment list, a delivery flag that is the inverse of mCheckoutIsPickup and
     * the allowed payments travel together to the payment methods screen.
     */
    private fun bundlePaymentMethods( list: ArrayList<PaymentInfo> ) : Bundle {
        return Bundle().apply {
            putInt( "routePaymentKey", 601 )
            putParcelableArrayList( "paymentKey", list )
            putBoolean( "IsDeliveryCheckoutKey", mViewModel.mCheckoutIsPickup.not() )
            putParcelable("allowedPaymentsKey", mViewModel.mAllowedPayments)
        }
    }
    /** Pass the current contact info as editable */
    private fun bundleContactInfo() : Bundle {
        return Bundle().apply {
            putParcelable( "contactInfoFragmentInfoKey", mViewModel.mContactInfo )
            putBoolean( "contactInfoFragmentIsEditableKey", true )
        }
    }
    /**
     * The keyboard is hidden with the place-order button's window token; any view in the same
     * window would serve.
     */
    private fun hideKeyboard() {
        val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(mBinding.btnPlaceOrderReview.windowToken, 0)
    }

    /**
     * Wraps each section title in the header label string so screen readers hear its current text;
     * it must run again whenever those texts change.
     */
    private fun setAccessibility() = mBinding.run {
        itemCartTitle.contentDescription = getString(R.string.content_description_header_label,
            itemCartTitle.text)
        itemCouponsInProgressTitle.contentDescription = getString(R.string.content_description_header_label,
            itemCouponsInProgressTitle.text)
        itemCouponsCompleteTitle.contentDescription = getString(R.string.content_description_header_label,
            itemCouponsCompleteTitle.text)
        itemCouponsCompleteSubtitle.contentDescription = getString(R.string.content_description_header_label,
            itemCouponsCompleteSubtitle.text)
        itemCouponsInProgressSubtitle1.contentDescription = getString(R.string.content_description_header_label,
            itemCouponsInProgressSubtitle1.text)
        itemCouponsInProgressSubtitle2.contentDescription = getString(R.string.content_description_header_label,
            itemCouponsInProgressSubtitle2.text)
        itemNotesTitle.contentDescription = getString(R.string.content_description_header_label,
            itemNotesTitle.text)
        itemNotesDeliveryTitle.contentDescription = getString(R.string.content_description_header_label,
            itemNotesDeliveryTitle.text)
        itemMembershipTitle.contentDescription = getString(R.string.content_description_header_label,
            itemMembershipTitle.text)
        ltpHelper.setDescriptions()
    }
    /**
     * Both note counters use a 200-character limit and announce the current length, e.g. 150
     * characters announces 150.
     */
    private fun setOrderNotesLimit(text: String) {
        mBinding.txtNoteLengthCount.contentDescription = getString(R.string.content_description_note_chars, text.length)
        mBinding.txtNoteLengthCount.notesLImit( text, 200 )
    }
    private fun setDeliveryNotesLimit(text: String) {
        mBinding.txtDeliveryNoteLengthCount.contentDescription = getString(R.string.content_description_delivery_instructions_chars, text.length)
        mBinding.txtDeliveryNoteLengthCount.notesLImit( text, 200 )
    }

    /**
     * TIMER_ values follow startTimer's thresholds in order of urgency: over 30 minutes, over 5
     * minutes, over zero, expired.
     */
    companion object {
        const val TAG = "CheckoutReview"
        const val SELECTED_PAYMENT_KEY = "selectedPaymentKey"
        /**
         * Result code set on the activity when the user leaves to modify the cart.
         */
        const val HIDE_UPSELL = 877
        const val TIMER_G30 = 0  // Timer hidden
        const val TIMER_L30 = 1  // Warn of impending deadline
        const val TIMER_L5 = 2  // Show error
        const val TIMER_EXP = 3 // Past time for ordering
    }
}
