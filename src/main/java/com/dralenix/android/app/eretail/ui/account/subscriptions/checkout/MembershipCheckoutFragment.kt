/*
 * Runs a membership checkout screen. The selected membership id and the memberships bundle are
 * copied from the fragment arguments into the view model, a session is requested, and the screen
 * then renders each response the view model publishes through LiveData. Config, promotions tracker
 * and checkout responses arrive separately, so each observer re-checks whether the place order
 * button can be enabled, and the coupon sections are built by whichever of checkout or tracker
 * arrives second. The chosen payment is held on the view model as mPayment; it is seeded from the
 * checkout response or replaced by the result the payment screen leaves on this back stack entry.
 * Observers are attached in onResume and removed in onPause, so every resume registers one fresh
 * set.
 */
package com.dralenix.android.app.eretail.ui.account.subscriptions.checkout

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleObserver
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.findNavController
import com.airbnb.epoxy.EpoxyController
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.databinding.FragmentMembershipCheckoutBinding
import com.dralenix.android.app.eretail.model.response.checkout.ChargeDetailsObject
import com.dralenix.android.app.eretail.model.response.checkout.CheckoutResponse
import com.dralenix.android.app.eretail.model.response.checkout.payments.PaymentInfo
import com.dralenix.android.app.eretail.model.response.configuration.KeyValue
import com.dralenix.android.app.eretail.model.response.coupon.Coupon
import com.dralenix.android.app.eretail.model.response.coupon.PromotionsTracker
import com.dralenix.android.app.eretail.model.response.itemlist.ItemListModule
import com.dralenix.android.app.eretail.model.response.subscriptions.MembershipPeriod
import com.dralenix.android.app.eretail.network.analytics.UpdatedAnalyticsProtocol
import com.dralenix.android.app.eretail.ui.EcommFragment
import com.dralenix.android.app.eretail.ui.account.subscriptions.selection.MembershipSelectionItemView
import com.dralenix.android.app.eretail.ui.checkout.CheckoutCustomCodeEntry
import com.dralenix.android.app.eretail.ui.checkout.CheckoutReviewViewModel
import com.dralenix.android.app.eretail.ui.util.ERetailErrorDialog
import com.dralenix.android.app.eretail.ui.view_model.EcommViewModelFactory
import com.dralenix.android.app.eretail.ui.zepoxy.callbacks.EpoxyCouponCallback
import com.dralenix.android.app.eretail.ui.zepoxy.controllers.EpoxyCouponController
import com.dralenix.android.app.eretail.ui.zepoxy.controllers.EpoxyCouponControllerItems
import com.dralenix.android.app.eretail.utils.dpToPixels
import com.dralenix.android.app.eretail.utils.navigate2
import java.text.NumberFormat
import java.util.Locale

/**
 * Implements EpoxyCouponCallback so that both coupon controllers send coupon, tracker and view-all
 * taps back to this fragment.
 */
class MembershipCheckoutFragment : EcommFragment(), EpoxyCouponCallback {

    /**
     * Scoped to this fragment with viewModels, so mPayment, mSelectedMembership and the cached
     * responses survive configuration changes while the fragment stays alive.
     */
    override val mViewModel: MembershipCheckoutViewModel by viewModels {
        EcommViewModelFactory(viewModelDependencies)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentMembershipCheckoutBinding.inflate(inflater, container, false)
        // uiScope is observed on the fragment lifecycle, not the view lifecycle, so it follows the
        // fragment's events rather than each view recreation.
        lifecycle.addObserver(uiScope as LifecycleObserver)

        return mBinding.root
    }

    /**
     * Clipping is ignored here; only the tap callbacks below act.
     */
    override fun onCouponClip(coupon: Coupon) {
        // No-op
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as AppCompatActivity).setSupportActionBar(mBinding.toolbarReview)
        (activity as AppCompatActivity).getSupportActionBar()?.setDisplayHomeAsUpEnabled(true)

        (activity as AppCompatActivity).getSupportActionBar()?.setDisplayShowTitleEnabled(false)
        // Up on the toolbar closes the whole activity instead of popping the navigation stack.
        mBinding.toolbarReview.setNavigationOnClickListener {
            activity?.finish()
        }
        // mCouponController feeds the in-progress list of unsatisfied tracker offers and
        // mCompleteCouponController feeds the applied discounts list; both are built with the same
        // arguments.
        mCouponController =
            EpoxyCouponController(
                this,
                true
            )
        mCompleteCouponController =
            EpoxyCouponController(
                this,
                true
            )
        mBinding.recyclerCouponsCompleteReview.setController(mCompleteCouponController as EpoxyController)
        mBinding.recyclerCouponsInProgressReview.setController(mCouponController as EpoxyCouponController)

        // The arguments are read on every view creation and overwrite the view model values;
        // mSelectedMembership is later matched against MembershipPeriod.productId.
        mViewModel.mSelectedMembership = arguments?.getString(
            MEMBERSHIP_CHECKOUT_SELECTED_ITEM_KEY)
        mViewModel.mSubscriptions = arguments?.getParcelable(MEMBERSHIPS_INFO_KEY)

        mBinding.codeEntryPromoCodes.setupPromoCards(
            object : CheckoutCustomCodeEntry.CodeEntryCallback {
                // A null removeCode means the add button was pressed, so the typed code from
                // prepareAddPromoUnit is sent as an add; any other value is sent as a removal of
                // that code. The outcome comes back through adjustPromoUnitLiveData.
                override fun onClick(removeCode: String?) {
                    if (removeCode == null) {
                        hideKeyboard()
                        mViewModel.adjustPromoUnit(true, mBinding.codeEntryPromoCodes.prepareAddPromoUnit())
                    }
                    else {
                        mViewModel.adjustPromoUnit(false, removeCode)
                    }
                }
            }
        )

        mBinding.codeEntryGiftCards.setupGiftCards(
            object : CheckoutCustomCodeEntry.CodeEntryCallback {
                // Gift card taps only dismiss the keyboard; the entered cards are read later by
                // getGiftCards when the order is placed.
                override fun onClick(removeCode: String?) {
                    hideKeyboard()
                }
            }
        )

        mBinding.itemPaymentReview.setOnClickListener {
            onPaymentClicked()
        }

        // Retry on the loading view restarts from the session request.
        mBinding.loadingCheckout.setLoadingClickListener {
            mViewModel.getSession()
        }

        // The order is not sent from here: the click sets placingOrder, stores the currently
        // entered promo codes and gift cards in mOrderInfo with its first two fields null, and
        // then requests a session, leaving the next steps to the view model.
        mBinding.btnPlaceOrderReview.setOnClickListener {
            hideKeyboard()
            mViewModel.placingOrder = true
            mViewModel.mOrderInfo =
                CheckoutReviewViewModel.PlaceOrderInformation(
                    null,
                    null,
                    mBinding.codeEntryPromoCodes.getPromoCodes(),
                    mBinding.codeEntryGiftCards.getGiftCards()
                )

            mViewModel.getSession()
        }
    }

    override fun onResume() {
        super.onResume()
        // The screen view is tagged with the current tab and also kept on the view model before
        // being reported.
        val screenView = UpdatedAnalyticsProtocol.Companion.ScreenView.SubscriptionCheckout
        screenView.tab = getTab()
        mViewModel.screenView = screenView
        mAnalytics2.screen_view(screenView)

        //Loading
        mViewModel.loadingStateLiveData.observe(viewLifecycleOwner) {
            // The non-null assertion assumes the loading state LiveData never emits null.
            mBinding.loadingCheckout.updateState(it!!.state, it.error)
        }
        // The session is fetched unless checkIfForceRefresh returns true while a session value
        // already exists; for example, a first resume with no session always fetches.
        if (!mViewModel.checkIfForceRefresh() || mViewModel.sessionLiveData.value == null) {
            mViewModel.getSession()
        }
        // First render of the chosen membership from the argument data, before any checkout
        // response; onCheckoutSuccess redraws it from the response. The cast expects a period
        // whose productId equals mSelectedMembership.
        mBinding.itemMembershipSelected.setup(
            mViewModel.mSubscriptions?.periods?.firstOrNull { it.productId == mViewModel.mSelectedMembership } as MembershipPeriod,
            false,
            true, mViewModel.mSubscriptions?.termsAndConditionsLink,
            object : MembershipSelectionItemView.MembershipSelectionListener {
                override fun onTermsClicked() {
                    openExternalUrl(mViewModel.mSubscriptions?.termsAndConditionsLink)
                }

                override fun onItemChecked(id: String, isChecked: Boolean) {
                    //no-op
                }

            }
        )
        // The payment screen hands its choice back through this back stack entry's
        // savedStateHandle under SELECTED_PAYMENT_KEY; the value only replaces mPayment here and
        // does not redraw the payment item.
        NavHostFragment.findNavController(this).currentBackStackEntry?.savedStateHandle?.getLiveData<PaymentInfo?>(
            SELECTED_PAYMENT_KEY
        )?.observe(viewLifecycleOwner) { paymentInfo ->
            mViewModel.mPayment = paymentInfo
        }

        // A successful session only re-evaluates whether the place order button is enabled.
        mViewModel.sessionResponseLiveData
            .observe(viewLifecycleOwner) { response ->
                if (response?.isSuccessful == true) {
                    enableCheckout()
                }
            }


        // getContentIfNotHandled lets each event show the error dialog once, even when the
        // observer is re-attached on a later resume.
        mViewModel.orderChangedEvent.observe(viewLifecycleOwner) {
            it.getContentIfNotHandled()?.let {
                ERetailErrorDialog(
                    context as Context,
                    120).show()
            }
        }

        mViewModel.configResponseLiveData.observe(viewLifecycleOwner) { response ->
            if (response?.isSuccessful == true) {
                onConfigSuccess(response.body())
            }
        }

        // The tracker result toggles the promotional error banner. Coupons are built here only if
        // checkout already succeeded, mirroring the check in onCheckoutSuccess: if checkout lands
        // first it skips coupons because the tracker value is null, and this observer builds them
        // when the tracker arrives.
        mViewModel.promotionsTrackerResponseLiveData.observe(viewLifecycleOwner) { response ->
            if (response?.isSuccessful == true) {
                mBinding.promotionalError.visibility = View.GONE
                mViewModel.isDoneLoading()
            } else if (response != null &&
                       !(response.isSuccessful)) {
                mBinding.promotionalError.visibility = View.VISIBLE
            }
            if (mViewModel.checkoutResponseLiveData.value?.isSuccessful == true) {
                populateCoupons()
            }
            // Runs whether or not the tracker call succeeded.
            enableCheckout()
        }
        mViewModel.checkoutResponseLiveData.observe(viewLifecycleOwner) { response ->
            if (response?.isSuccessful == true) {
                onCheckoutSuccess(response.body())
                mViewModel.isDoneLoading()
            }
            // Runs whether or not the checkout call succeeded.
            enableCheckout()
        }
        // Any non-null order placed value navigates with action_to_membership_details_pop_landing.
        mViewModel.orderPlacedEvent.observe(viewLifecycleOwner) {
            if (it != null) {
                val destinationId = R.id.action_to_membership_details_pop_landing
                NavHostFragment.findNavController(this)
                    .navigate2(destinationId)
            }
        }

        // Any non-null account error closes the activity.
        mViewModel.accountErrorLiveData.observe(viewLifecycleOwner) {
            if (it != null) {
                activity?.finish()
            }
        }

        // A successful result adds or removes the promo unit in the UI. enableButton runs even on
        // failure, receiving false after an add and true after a removal.
        mViewModel.adjustPromoUnitLiveData.observe(viewLifecycleOwner) {
            it.getContentIfNotHandled()?.let { codeStruct: CheckoutReviewViewModel.AdjustUnitContainer ->
                codeStruct.response?.let { response ->
                    if (response.isSuccessful) {
                        if (codeStruct.isAdd) {
                            mBinding.codeEntryPromoCodes.addPromoUnitUI(codeStruct.number)
                        } else {
                            mBinding.codeEntryPromoCodes.removePromoUnit(codeStruct.number)
                        }
                    }
                }
                mBinding.codeEntryPromoCodes.enableButton(!codeStruct.isAdd)
            }
        }

    }

    /**
     * Removing the nine view-model observers here pairs with attaching them in onResume; without
     * it, each resume would add another observer and every callback would run several times.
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
        super.onPause()
    }

    /**
     * Works only once a checkout body exists. It passes the response's payment methods, or, when
     * that list is null, a one-element list holding the current mPayment, which must then be
     * non-null.
     */
    private fun onPaymentClicked() {
        hideKeyboard()
        if (mViewModel.checkoutResponseLiveData.value?.body() != null) {
            val paymentMethods: List<PaymentInfo>? =
                    mViewModel.checkoutResponseLiveData.value?.body()?.paymentMethods?.toList()
            NavHostFragment.findNavController(this).navigate2(
                R.id.action_checkout_to_payment_methods,
                bundlePaymentMethods(
                    if (paymentMethods != null) ArrayList(paymentMethods) else arrayListOf(
                        mViewModel.mPayment as PaymentInfo
                    )
                )
            )
        }
    }

    /**
     * Builds the arguments for the payment methods destination: a fixed route value, the method
     * list, the delivery flag set to false, and the view model's allowed payments.
     */
    private fun bundlePaymentMethods(paymentMethods: ArrayList<PaymentInfo>): Bundle {
        return Bundle().apply {
            putInt("routePaymentKey", 602)
            putParcelableArrayList("paymentKey", paymentMethods)
            putBoolean("IsDeliveryCheckoutKey", false)
            putParcelable("allowedPaymentsKey", mViewModel.mAllowedPayments)
        }
    }

    /**
     * Coupon taps and tracker taps both open the same details destination, keyed by the offerId.
     */
    override fun onCouponClick(coupon: Coupon) {
        NavHostFragment.findNavController(this).navigate2(
            R.id.action_to_coupon_details,
            bundleOf("COUPON_ID_KEY" to coupon.offerId)
        )
    }

    override fun onViewAllClick(itemListModule: ItemListModule) {
        masterViewAllClicked(itemListModule)
    }

    override fun onTrackerClick(tracker: PromotionsTracker) {
        NavHostFragment.findNavController(this).navigate2(
            R.id.action_to_coupon_details,
            bundleOf("COUPON_ID_KEY" to tracker.offerId)
        )
    }

    /**
     * Looks up one config key; the special message appears only when its value is a non-blank
     * String, for example "  " hides it.
     */
    private fun onConfigSuccess(configList: Array<KeyValue>) {
        val amount = configList.firstOrNull { it.key == "apps/consumer/raven/checkout-page/special-message/text" }?.value

        with(mBinding.txtSpecialMessage) {
            if (amount is String && amount.isNotBlank()) {
                text = amount
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }
    }

    /**
     * The loading state is posted before the PayPal check, so for PayPal without a token it
     * returns with loading posted and no order sent; otherwise it orders with the current session
     * and token.
     */
    private fun placeOrder(token: String? = null) {
        mViewModel.postLoadingState(100)
        if (mViewModel.mIsPaypal && token == null) {
            return
        }

        mViewModel.placeOrder(mViewModel.session, token)
    }

    /**
     * Builds both coupon sections from the cached checkout and tracker responses: applied
     * discounts from the checkout details, and in-progress offers from tracker entries that are
     * not yet satisfied.
     */
    private fun populateCoupons() {
        // Complete offers
        val response: CheckoutResponse? = mViewModel.checkoutResponseLiveData.value?.body()
        val checkoutRawDetails: ChargeDetailsObject? = response?.checkoutDetails
        val loyaltyOffers: Array<PromotionsTracker>? = mViewModel.promotionsTrackerResponseLiveData.value?.response?.body()

        // Falls back to 0 when the response has no checkout details.
        val numberOfNonLoyalty: Int = checkoutRawDetails?.numberOfNonLoyalty() ?: 0
        val hasNonLoyaltyDiscounts: Boolean = response?.checkoutDetails?.discountsDetails?.isNotEmpty() == true

        mBinding.itemCouponsCompleteTitle.visibility = if (hasNonLoyaltyDiscounts) View.VISIBLE else View.GONE
        mBinding.itemCouponsCompleteSubtitle.visibility = if (hasNonLoyaltyDiscounts) View.VISIBLE else View.GONE
        mBinding.recyclerCouponsCompleteReview.visibility = if (hasNonLoyaltyDiscounts) View.VISIBLE else View.GONE

        if (hasNonLoyaltyDiscounts) {
            // The plural form is picked by the count and filled with the total discount divided by
            // 100 and formatted as US currency, plus the count; for example discounts 1250 with 2
            // non-loyalty items gives "$12.50" and 2.
            mBinding.itemCouponsCompleteTitle.text = String.format(
                resources.getQuantityString(
                    R.plurals.order_details_coupon_title_plural,
                    numberOfNonLoyalty
                ),
                NumberFormat.getCurrencyInstance(
                    Locale.US
                ).format(((checkoutRawDetails?.discounts ?: 0) / 100.0)),
                numberOfNonLoyalty
            )
            mCompleteCouponController?.setData(
                EpoxyCouponControllerItems(
                    emptyArray(),
                    null,
                    null,
                    response?.checkoutDetails?.discountsDetails
                )
            )
        } else {
            // Empty data is still set so rows from an earlier response are cleared.
            mCompleteCouponController?.setData(
                EpoxyCouponControllerItems(
                    emptyArray(),
                    null,
                    null
                )
            )
        }

        // In progress offers
        val offers: Array<PromotionsTracker>? =
                loyaltyOffers?.filter { !it.isSatisfied() }?.toTypedArray()
        // A null tracker body, or one where every offer is satisfied, yields false.
        val hasUnsatisfiedCoupons: Boolean = offers?.isNotEmpty() == true

        // The shared container, divider and in-progress title show if either section has content;
        // the subtitles and list below depend only on unsatisfied offers.
        mBinding.containerCouponsReview.visibility =
            if (hasUnsatisfiedCoupons || hasNonLoyaltyDiscounts) View.VISIBLE else View.GONE
        mBinding.dividerCouponsReview.visibility =
            if (hasUnsatisfiedCoupons || hasNonLoyaltyDiscounts) View.VISIBLE else View.GONE
        mBinding.itemCouponsInProgressTitle.visibility =
            if (hasUnsatisfiedCoupons || hasNonLoyaltyDiscounts) View.VISIBLE else View.GONE
        mBinding.itemCouponsInProgressSubtitle1.visibility =
            if (hasUnsatisfiedCoupons) View.VISIBLE else View.GONE
        mBinding.itemCouponsInProgressSubtitle2.visibility =
            if (hasUnsatisfiedCoupons) View.VISIBLE else View.GONE
        mBinding.recyclerCouponsInProgressReview.visibility =
            if (hasUnsatisfiedCoupons) View.VISIBLE else View.GONE
        if (hasUnsatisfiedCoupons) {
            mCouponController?.setData(
                EpoxyCouponControllerItems(
                    emptyArray(),
                    offers
                )
            )
        } else {
            mCouponController?.setData(
                EpoxyCouponControllerItems(
                    emptyArray(),
                    null,
                    null
                )
            )
        }
    }

    /**
     * Enabled only when a payment is chosen and the payment item is not in error; several
     * observers call it because each can change one of these inputs.
     */
    private fun enableCheckout() {
        mBinding.btnPlaceOrderReview.isEnabled = !mBinding.itemPaymentReview.mIsInError && mViewModel.mPayment != null
    }

    /**
     * setPayment runs first so mPayment is settled before the rest of the screen is drawn from the
     * response.
     */
    private fun onCheckoutSuccess(checkoutResponse: CheckoutResponse) {
        setPayment()

        mBinding.codeEntryPromoCodes.addAllPromoUnits(checkoutResponse.promoUnits)
        mBinding.itemMembershipSelected.setup(
            checkoutResponse.subscriptionModule?.periods?.firstOrNull { it.productId == mViewModel.mSelectedMembership } as MembershipPeriod,
            false,
            true, checkoutResponse.subscriptionModule?.termsAndConditionsLink,
            object : MembershipSelectionItemView.MembershipSelectionListener {
                override fun onTermsClicked() {
                    openExternalUrl(mViewModel.mSubscriptions?.termsAndConditionsLink)
                }

                override fun onItemChecked(id: String, isChecked: Boolean) {
                    //no-op
                }

            }
        )

        // Tapping the promotions row in the totals opens the promotions and coupons screen with
        // this response's checkout details.
        mBinding.viewTotalsReview.setDetails(
            true,
            checkoutResponse,
            mViewModel.mSelectedMembership,
            false,
            true
        ) { view ->
            view.findNavController().navigate2(
                R.id.action_to_promotions_and_coupons,
                bundleOf(
                    "promotionsKey" to checkoutResponse.checkoutDetails
                )
            )
        }

        // Checks only that a tracker response exists, so a failed tracker call still lets the
        // applied discounts be built.
        if (mViewModel.promotionsTrackerResponseLiveData.value != null) {
            populateCoupons()
        }
    }

    /**
     * Keeps an mPayment already chosen, such as one returned from the payment screen; otherwise it
     * takes the response's primary method. An in_person method is then cleared, which leaves the
     * place order button disabled.
     */
    private fun setPayment() {
        val paymentMethods: Array<PaymentInfo>? =
                mViewModel.checkoutResponseLiveData.value?.body()?.paymentMethods

        if (mViewModel.mPayment == null) {
            mViewModel.mPayment = if (paymentMethods?.isNotEmpty() == true) paymentMethods.firstOrNull { it.primary } else null
        }
        if(mViewModel.mPayment?.type == "in_person") { mViewModel.mPayment = null }

        // A payment whose id is "paypal" switches the button background, text and leading icon;
        // any other resets them.
        mViewModel.mIsPaypal = mViewModel.mPayment?.id == "paypal"

        mBinding.btnPlaceOrderReview.setBackgroundResource(
            if (mViewModel.mIsPaypal) R.drawable.btn_paypal_selector
            else R.drawable.btn_primary_selector
        )

        mBinding.btnPlaceOrderReview.setText(
            if (mViewModel.mIsPaypal) R.string.checkout_btn_place_order_paypal
            else R.string.checkout_btn_place_order
        )
        if (mViewModel.mIsPaypal) {
            // 10 dp is converted to pixels for the gap before the icon.
            mBinding.btnPlaceOrderReview.compoundDrawablePadding = 10.dpToPixels(context)
            mBinding.btnPlaceOrderReview.setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(
                    context as Context,
                    R.drawable.ic_checkout_payment_type_paypal_vd
                ), null, null, null
            )
        } else {
            mBinding.btnPlaceOrderReview.compoundDrawablePadding = 0
            mBinding.btnPlaceOrderReview.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                null,
                null
            )
        }
        val payment: PaymentInfo? = mViewModel.mPayment
        // With no payment, the item shows the empty placeholder value instead of a payment row.
        if (payment == null) {
            mBinding.itemPaymentReview.setTitle(
                getString(R.string.checkout_item_payment_type),
                getString(R.string.checkout_item_payment_type_empty_value),
                true
            )
        } else {
            mBinding.itemPaymentReview.setPaymentItem(payment,
                false)
        }
    }

    /**
     * Uses the place order button's window token, so it needs an attached activity and a live
     * binding.
     */
    private fun hideKeyboard() {
        val inputMethodManager =
            activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(mBinding.btnPlaceOrderReview.windowToken, 0)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Clearing the binding means mBinding may only be used between onCreateView and
        // onDestroyView.
        _binding = null
    }

    companion object {
        /**
         * Argument and saved-state keys shared with the screens that open this one or return to
         * it.
         */
        const val MEMBERSHIP_CHECKOUT_SELECTED_ITEM_KEY = "selectedMembershipKey"
        const val MEMBERSHIPS_INFO_KEY = "MEMBERSHIP_INFO_KEY"
        const val SELECTED_PAYMENT_KEY = "selectedPaymentKey"
        private const val TAG = "MembershipCheckoutFragment"
    }

    private var _binding: FragmentMembershipCheckoutBinding? = null

    /**
     * Non-null view of _binding.
     */
    private val mBinding get() = _binding!!
    private var mCouponController: EpoxyCouponController? = null
    private var mCompleteCouponController: EpoxyCouponController? = null
}
