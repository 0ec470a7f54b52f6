/*
 * Shows one order's details, either a regular order or an in-store order, by loading a summary
 * through OrderDetailsViewModel and binding it into the layout. onViewCreated reads the order id
 * and in-store flag from the arguments, prepares the matching path and starts the first fetch.
 * onResume then attaches LiveData observers that route results into setOrderSummary or
 * onInStoreOrderSummary, and onPause detaches them. Edits made in secondary activities come back
 * through two activity-result launchers: one reloads the summary using the returned old order, and
 * the other sets a flag so the next onResume refetches. A status number from OrderStateHelper
 * drives the colors, which edit actions are visible and the coupon title wording.
 */
package com.dralenix.android.app.eretail.ui.orders.details

import android.annotation.SuppressLint
import android.app.Activity.RESULT_OK
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.AttrRes
import androidx.annotation.PluralsRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.databinding.FragmentOrderDetailsBinding
import com.dralenix.android.app.eretail.databinding.ItemGiftCardOrderDetailsBinding
import com.dralenix.android.app.eretail.databinding.ItemPromoCodeOrderDetailsBinding
import com.dralenix.android.app.eretail.model.request.order.ERetailContactInfo
import com.dralenix.android.app.eretail.model.response.coupon.Coupon
import com.dralenix.android.app.eretail.model.response.coupon.PromotionsTracker
import com.dralenix.android.app.eretail.model.response.itemlist.ItemListModule
import com.dralenix.android.app.eretail.model.response.order.InStoreOrderDetailsModule
import com.dralenix.android.app.eretail.model.response.order.OrderDetailsModule
import com.dralenix.android.app.eretail.network.analytics.UpdatedAnalyticsProtocol.Companion.ScreenView
import com.dralenix.android.app.eretail.presentation.checkout.EditTipOrderInProgress
import com.dralenix.android.app.eretail.presentation.checkout.InProgressOrderTip
import com.dralenix.android.app.eretail.ui.EcommFragment
import com.dralenix.android.app.eretail.ui.orders.OrderStateHelper
import com.dralenix.android.app.eretail.ui.util.ERetailErrorDialog
import com.dralenix.android.app.eretail.ui.view_model.EcommViewModelFactory
import com.dralenix.android.app.eretail.ui.zepoxy.callbacks.EpoxyCouponCallback
import com.dralenix.android.app.eretail.ui.zepoxy.controllers.EpoxyCouponController
import com.dralenix.android.app.eretail.ui.zepoxy.controllers.EpoxyCouponControllerItems
import com.dralenix.android.app.eretail.utils.getAttributeColor
import com.dralenix.android.app.eretail.utils.navigate2
import com.dralenix.android.app.eretail.utils.parseCustomError
import java.text.NumberFormat
import java.util.Locale

/**
 * Serves as the EpoxyCouponCallback for the coupon list it hosts; only onViewAllClick forwards
 * anywhere, and the coupon and tracker callbacks do nothing.
 */
class OrderDetailsFragment : EcommFragment(), EpoxyCouponCallback {

    /**
     * Created by EcommViewModelFactory from the base class's viewModelDependencies and scoped to
     * this fragment, so mOrderId, mOld and the LiveData values outlive a recreated view.
     */
    override val mViewModel: OrderDetailsViewModel by viewModels { EcommViewModelFactory(viewModelDependencies) }

    private var _binding: FragmentOrderDetailsBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; touching mBinding outside that window
     * throws a NullPointerException.
     */
    private val mBinding get() = _binding!!

    /**
     * Set by the slot picker result and consumed in onResume, which runs after the result callback
     * when the fragment comes back, so exactly one refetch follows a changed slot.
     */
    private var mFromOrderUpdate = false

    private var mCouponController: EpoxyCouponController? = null

    /**
     * Registered as a field initializer because the Activity Result API needs launchers registered
     * before the fragment is created; launched from the tracker and add-to-order clicks.
     */
    private val orderUpdateActivity =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult())
        { result ->
            val response: OrderDetailsModule? = result.data?.getParcelableExtra(ORDER_UPDATED_OLD_KEY)
            // Without a previous summary under ORDER_UPDATED_OLD_KEY the result is ignored and
            // nothing reloads.
            response?.let {
                with(mViewModel) {
                    mOld = it
                    // Only result code 101 marks the total as changed; codes such as 102 or 103
                    // leave mTotalUpdated false.
                    mTotalUpdated = result.resultCode == ORDER_UPDATED_RESULT_WITH_AMOUNT
                    // The third argument is true only for result code 103, so the view model
                    // learns of a cancellation along with the old summary.
                    getOrderSummary(mOld, mTotalUpdated, result.resultCode == ORDER_UPDATED_RESULT_CANCEL)
                }
            }
        }

    private val slotUpdateActivity =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult())
        { result ->
            if (result.resultCode == RESULT_OK)
                mFromOrderUpdate = true
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentOrderDetailsBinding.inflate(inflater, container, false)
        // Ties uiScope to this fragment's lifecycle so it receives the fragment's lifecycle
        // events.
        lifecycle.addObserver(uiScope)
        // Both Compose views read state straight from the view model; the overlay always composes
        // the tip editor, while the tipping view composes nothing when isTippingEnabled is false.
        mBinding.composeViewOverlay.setContent {
            EditTipOrderInProgress(mViewModel)
        }
        mBinding.composeViewTipping.setContent {
            if (mViewModel.isTippingEnabled) {
                InProgressOrderTip(mViewModel)
            }
        }

        return mBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding so a fragment kept on the back stack does not hold a destroyed view
        // hierarchy.
        _binding = null
    }

    override fun onResume() {
        // The tab is written onto the shared ScreenView.OrderDetails object before the event is
        // sent, so the logged screen view carries the current tab.
        ScreenView.OrderDetails.tab = getTab()
        mViewModel.screenView = ScreenView.OrderDetails
        mAnalytics2.screen_view(ScreenView.OrderDetails)

        // The method does not return after popping, so the observers below are still attached on
        // this pass.
        if (!mViewModel.isAuth) findNavController().popBackStack()

        // Refetches once after a successful slot change, then clears the flag so later resumes do
        // not reload again.
        if (mFromOrderUpdate) {
            mViewModel.getOrderSummary()
            mFromOrderUpdate = false
        }

        // Observers are added on every resume and removed in onPause, so results reach the UI only
        // while resumed; LiveData hands a newly attached observer its latest value, so the last
        // summary is rebound after each resume.
        mViewModel.loadingStateLiveData.observe(viewLifecycleOwner) {
            // The loading state is dereferenced without a null check; its state and error are
            // passed together to the loading view.
            mBinding.loadingOrderDetails.updateState(it!!.state, it.error)
        }

        mViewModel.accountErrorLiveData.observe(viewLifecycleOwner) { triggered ->
            triggered?.contentIfNotHandled?.let {
                // Pops back to account_nav with inclusive false, so account_nav itself stays on
                // the stack.
                findNavController().popBackStack(R.id.account_nav, false)
            }
        }

        mViewModel.inStoreLiveData.observe(viewLifecycleOwner) { response ->
            response?.let { onInStoreOrderSummary(it) }
        }

        mViewModel.snackBarEvent.observe(viewLifecycleOwner) { response ->
            response.contentIfNotHandled?.let {
                updateSuccessSnackbar(it.total, it.totalUpdated)
            }
        }

        // The value is handed straight to setOrderSummary, which expects a non-null summary.
        mViewModel.orderSummaryLiveData.observe(viewLifecycleOwner) { response ->
            setOrderSummary(response)
        }

        mViewModel.parseError.observe(viewLifecycleOwner) { errorEvent ->
            errorEvent.contentIfNotHandled?.let {
                // The products of the summary already shown, or null if none has loaded, go to
                // parseCustomError; when it returns a model, the loading view shows its title and
                // message and its button reads Close.
                val data = mViewModel.orderSummaryLiveData.value
                val customErrorModel = it.parseCustomError(context, data?.products, 4)
                customErrorModel?.let { customError ->
                    mBinding.loadingOrderDetails.overrideMessageButtonText(customError.message, customError.title)
                    mBinding.loadingOrderDetails.overrideButtonText(getString(R.string.Close))
                }
            }
        }

        // The superclass is resumed only after the screen view is logged and all observers are
        // attached.
        super.onResume()
    }

    override fun onPause() {

        with(mViewModel) {
            // Mirrors the observers added in onResume; without this each resume would add another
            // observer to each LiveData and every change would run its handler several times.
            loadingStateLiveData.removeObservers(viewLifecycleOwner)
            accountErrorLiveData.removeObservers(viewLifecycleOwner)
            inStoreLiveData.removeObservers(viewLifecycleOwner)
            snackBarEvent.removeObservers(viewLifecycleOwner)
            orderSummaryLiveData.removeObservers(viewLifecycleOwner)
            parseError.removeObservers(viewLifecycleOwner)
        }

        super.onPause()

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (activity as AppCompatActivity).apply {
            setSupportActionBar(mBinding.toolbarOrderDetails)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setDisplayShowTitleEnabled(false)
        }
        mBinding.toolbarLayout.title.text = getString(R.string.order_details_toolbar_title)

        // Tints the navigation icon with the theme's colorOnPrimary; SRC_ATOP keeps the icon's
        // alpha and replaces only its color.
        val colorFilter = PorterDuffColorFilter(context.getAttributeColor(R.attr.colorOnPrimary), PorterDuff.Mode.SRC_ATOP)
        mBinding.toolbarOrderDetails.navigationIcon?.colorFilter = colorFilter
        mBinding.toolbarOrderDetails.setNavigationOnClickListener { it.findNavController().navigateUp() }

        // Arguments are read here, before any fetch; a missing in-store flag means a regular
        // order.
        mViewModel.mOrderId = arguments?.getString(ORDER_ID_KEY)
        mViewModel.mIsInStoreOrder = arguments?.getBoolean(IN_STORE_ORDER_BOOLEAN_KEY) ?: false

        // A new controller is made for each view, and it receives data only from setOrderSummary
        // when the order has coupons.
        mCouponController = EpoxyCouponController(this, true)
        mBinding.recyclerCouponsInProgressReview.setController(mCouponController!!)
        when {
            // A null or blank id shows a toast and leaves the screen without fetching anything.
            mViewModel.mOrderId.isNullOrBlank() -> {
                toast(R.string.toast_error_try_again)
                findNavController().popBackStack()
            }
            // In-store orders use the positive color, show the id in the title and hide the notes,
            // coupons, gift cards, cancel and add-to-order sections before fetching; the loading
            // view's retry repeats the same fetch.
            mViewModel.mIsInStoreOrder -> {
                mBinding.toolbarLayout.containerToolbarOrder.setBackgroundColor(context.getAttributeColor(R.attr.colorPositive))
                mBinding.appbarOrderDetails.setBackgroundColor(context.getAttributeColor(R.attr.colorPositive))
                setStatusColor(R.attr.colorPositive, true)

                mBinding.toolbarLayout.title.text =
                    String.format(getString(R.string.order_details_toolbar_title_), mViewModel.mOrderId)
                mBinding.dividerTracker.visibility = View.INVISIBLE
                mBinding.containerCouponsReview.visibility = View.GONE
                mBinding.dividerCouponsReview.visibility = View.GONE
                mBinding.txtOfferLimitContainer.visibility = View.GONE
                mBinding.containerNotes.visibility = View.GONE
                mBinding.dividerNotes.visibility = View.GONE
                mBinding.ltpHelper.hideItemsInStore()
                mBinding.dividerGiftCardsOverview.visibility = View.GONE
                mBinding.containerGiftCardsOverview.visibility = View.GONE
                mBinding.dividerTotalsOrderSummary.visibility = View.INVISIBLE
                mBinding.viewTotalsReview.hideTitlesInStore()
                mBinding.btnCancelOrder.visibility = View.GONE
                mBinding.containerAddToOrder.visibility = View.GONE
                mViewModel.getInStoreOrderSummary()
                mBinding.loadingOrderDetails.setLoadingClickListener { mViewModel.getInStoreOrderSummary() }

                mBinding.viewOrderTracker.addClickListener {
                    // Ignores the tap until the in-store summary has loaded.
                    val response = mViewModel.inStoreLiveData.value ?: return@addClickListener
                    // The loaded in-store summary goes out under "InStoreOrderSummaryKey", and any
                    // result comes back through orderUpdateActivity.
                    val intent = context!!.intentSecondaryRoute(34)
                    intent.putExtra("InStoreOrderSummaryKey", response)
                    orderUpdateActivity.launch(intent)
                }
            }
            else -> {
                // Regular orders wire the cancel button and the retry first, then fetch last, so
                // the listeners exist before any result arrives.
                mBinding.btnCancelOrder.setOnClickListener { cancelClicked() }

                mBinding.loadingOrderDetails.setLoadingClickListener { mViewModel.getOrderSummary() }

                mBinding.viewOrderTracker.addClickListener {
                    val intent = context!!.intentSecondaryRoute(34)
                    val response = mViewModel.orderSummaryLiveData.value ?: return@addClickListener
                    // Ignores the tap until the first summary has loaded.
                    intent.putExtra("OrderSummaryKey", response)
                    orderUpdateActivity.launch(intent)
                }

                mViewModel.getOrderSummary()
            }
        }

        // Runs after both paths, so the header descriptions are built from the headers' current
        // texts.
        setContentDescriptions()
    }

    private fun setContentDescriptions() {
        // Each header is described as its own text placed into content_description_header_label.
        mBinding.itemNotesTitle.contentDescription =
            requireContext().getString(R.string.content_description_header_label, mBinding.itemNotesTitle.text)
        mBinding.itemCouponsInProgressTitle.contentDescription =
            requireContext().getString(R.string.content_description_header_label, mBinding.itemCouponsInProgressTitle.text)
        mBinding.itemNotesDeliveryTitle.contentDescription =
            requireContext().getString(R.string.content_description_header_label, mBinding.itemNotesDeliveryTitle.text)
        mBinding.ltpHelper.setDescriptions()
        mBinding.checkoutPromoCodesOverviewTitle.contentDescription =
            requireContext().getString(R.string.content_description_header_label, mBinding.checkoutPromoCodesOverviewTitle.text)
        mBinding.checkoutGiftCardsOverviewTitle.contentDescription =
            requireContext().getString(R.string.content_description_header_label, mBinding.checkoutGiftCardsOverviewTitle.text)
    }

    private fun setContactInfo(contactInfo: ERetailContactInfo?) {
        mBinding.ltpHelper.setContactInfo(contactInfo, false)
    }

    /**
     * Runs again for every summary delivered, so each section sets both its shown and hidden
     * states and clears its rows before refilling, leaving nothing from an earlier summary.
     */
    private fun setOrderSummary(summary: OrderDetailsModule) {
        val isPickup = summary.fulfillments.isPickup
        setContactInfo(summary.contactInfo)

        val status = OrderStateHelper().getAppropriateStatus(
            summary.status,
            summary.fulfillments.fulfillmentType, summary.cancellationRequest)
        // Maps the status to a theme color: 8 or higher gives colorError, 6 or 7 gives
        // colorPositive, and 5 or lower gives colorPrimary; for example status 7 turns the
        // toolbar, app bar and status bar positive.
        @AttrRes val statusColor = when {
            status >= 8 -> R.attr.colorError
            status > 5 -> R.attr.colorPositive
            else -> R.attr.colorPrimary
        }

        mBinding.toolbarLayout.containerToolbarOrder.setBackgroundColor(context.getAttributeColor(statusColor))
        mBinding.appbarOrderDetails.setBackgroundColor(context.getAttributeColor(statusColor))
        mBinding.viewOrderTracker.setup(summary)
        setStatusColor(statusColor, true)

        // Cancelling and adding to the order are offered only while the status is 2 or lower.
        mBinding.btnCancelOrder.visibility = if (status <= 2) View.VISIBLE else View.GONE
        mBinding.containerAddToOrder.visibility = if (status <= 2) View.VISIBLE else View.GONE

        if (status <= 2) {
            if (status != 8 && !mPrefs.userSeenCartModifyDialog) {
                // The preference is stored before the dialog is shown, so dialog 118 appears only
                // while the flag is unset.
                mPrefs.setUserSeenCartModifyDialog()
                ERetailErrorDialog(context!!, 118).show()
            }
            // The listener is set only in the editable case; once a later summary raises the
            // status, the button is hidden and the listener is not reached.
            mBinding.btnAddToOrderDetails.setOnClickListener {
                val intent = context!!.intentSecondaryRoute(35)
                val response = mViewModel.orderSummaryLiveData.value
                // Asserts the summary is present, which holds once orderSummaryLiveData has
                // delivered the summary that made this button visible.
                intent.putExtra("OrderSummaryKey", response!!)
                intent.putExtra("FromOrderDetailsKey", true)
                orderUpdateActivity.launch(intent)
            }
        }

        // Replaces the title set in onViewCreated with one built from friendlyOrderId.
        mBinding.toolbarLayout.title.text =
            String.format(getString(R.string.order_details_toolbar_title_), summary.friendlyOrderId)

        mBinding.ltpHelper.orderHistoryLocks(status)
        mBinding.ltpHelper.pickupVsDeliveryTitles(isPickup)

        // Click type 102 opens the time slot picker while the order can still be changed
        mBinding.ltpHelper.setClickListeners { clickType: Int ->
            when (clickType) {
                102 -> {
                    if (status < 3) {
                        val intent = context!!.intentSecondaryRoute(60)
                        // Passes the current summary to the picker; its result only sets
                        // mFromOrderUpdate, so the refetch happens in the next onResume.
                        intent.putExtra(ORDER_TIME_PICKER_KEY, mViewModel.orderSummaryLiveData.value)
                        slotUpdateActivity.launch(intent)
                    }
                }
                else -> {
                }
            }
        }
        summary.customerNote.let {
            // A non-empty note is wrapped in quotes, for example Leave at door becomes "Leave at
            // door"; a null or empty note shows the none placeholder.
            mBinding.editNotes.setText(if (it.isNullOrEmpty())
                getString(R.string.checkout_item_notes_none_value) else "\"" + summary.customerNote + "\"")
        }

        // Delivery instructions are shown only for delivery orders and are read from
        // fulfillmentDeliveryConfig, which may be null.
        mBinding.editNotesDelivery.visibility = if (isPickup) View.GONE else View.VISIBLE
        mBinding.imgNotesDelivery.visibility = if (isPickup) View.GONE else View.VISIBLE
        mBinding.itemNotesDeliveryTitle.visibility = if (isPickup) View.GONE else View.VISIBLE
        if (!isPickup) {
            val deliveryNote = summary.fulfillments.fulfillmentDeliveryConfig?.deliveryInstructions
            mBinding.editNotesDelivery.setText(if (deliveryNote.isNullOrEmpty())
                getString(R.string.checkout_item_notes_none_value) else "\"" + deliveryNote + "\"")
        }

        mBinding.ltpHelper.orderHistorySubtitles(summary.fulfillments)

        // Reads only the first payment, so an empty payments list throws here.
        mBinding.ltpHelper.orderHistoryPayment(isPickup, summary.payments[0])

        // Amounts are integer cents divided by 100 and formatted in US currency; for example 1250
        // becomes $12.50.
        val currencyUS = NumberFormat.getCurrencyInstance(Locale.US)
        val chargeDetails = summary.chargeDetails
        // The non-loyalty count picks the plural form of the coupon title and fills its count
        // argument.
        val couponCount = chargeDetails.numberOfNonLoyalty()
        val promotionsTrackersList = chargeDetails.discountsDetails
        val couponsList = promotionsTrackersList?.map { it.discountCouponConfiguration }?.toTypedArray()
        // A null or empty discounts list hides the coupon section and its divider.
        val hideCouponsContainer = couponsList.isNullOrEmpty()

        mBinding.containerCouponsReview.visibility = if (hideCouponsContainer) View.GONE else View.VISIBLE
        mBinding.dividerCouponsReview.visibility = if (hideCouponsContainer) View.GONE else View.VISIBLE

        // Null when there is no list, so only a definite true shows the offer limit notice.
        val hasLimitedCoupons = couponsList?.any { it.isComplexAndLimited() }
        mBinding.txtOfferLimitContainer.visibility =
            if (hasLimitedCoupons == true) View.VISIBLE else View.GONE

        if (!couponsList.isNullOrEmpty()) {
            // Every coupon is marked clipped before the trackers are handed to the controller.
            couponsList.forEach { it.isClipped = true }
            // The title wording uses other cut-offs than the color: 8 or higher is cancelled and 7
            // is complete, so status 6 has the positive color but the in-progress wording.
            @PluralsRes val titleRes = when {
                status >= 8 -> R.plurals.order_details_coupon_title_plural_cancelled
                status > 6 -> R.plurals.order_details_coupon_title_plural_complete
                else -> R.plurals.order_details_coupon_title_plural
            }
            // The formatted discount total fills the first placeholder and the coupon count the
            // second; for example discounts of 500 with 2 coupons give $5.00 and 2.
            mBinding.itemCouponsInProgressTitle.text = String.format(resources.getQuantityString(titleRes, couponCount),
                currencyUS.format(chargeDetails.discounts / 100.0), couponCount)
            // Only the trackers list is supplied; the other items are an empty array and nulls.
            mCouponController?.setData(EpoxyCouponControllerItems(emptyArray(), null, null, promotionsTrackersList))
        }

        with(summary.giftCards) {
            val hideGiftCardsContainer = isNullOrEmpty()
            // Rows are removed before re-adding, so repeated summaries do not duplicate gift
            // cards.
            mBinding.linearGiftCardsOverview.removeAllViews()

            mBinding.containerGiftCardsOverview.visibility = if (hideGiftCardsContainer) View.GONE else View.VISIBLE
            mBinding.dividerGiftCardsOverview.visibility = if (hideGiftCardsContainer) View.GONE else View.VISIBLE

            if (!this.isNullOrEmpty()) {
                // Each row is inflated against the container for its layout params but not
                // attached, then added explicitly.
                val inflater = LayoutInflater.from(context)
                this.forEach { giftCard ->
                    val giftCardBinding = ItemGiftCardOrderDetailsBinding.inflate(
                        inflater,
                        mBinding.linearGiftCardsOverview,
                        false
                    )
                    giftCardBinding.txtGiftCardReview.text = giftCard.giftCardNumber
                    mBinding.linearGiftCardsOverview.addView(giftCardBinding.root)
                }
            }
        }

        with(summary.promoCodes) {
            val hidePromoCodesContainer = isNullOrEmpty()
            // Cleared for the same reason as the gift card rows.
            mBinding.linearPromoCodesOverview.removeAllViews()

            mBinding.containerPromoCodesOverview.visibility = if (hidePromoCodesContainer) View.GONE else View.VISIBLE
            mBinding.dividerPromoCodesOverview.visibility = if (hidePromoCodesContainer) View.GONE else View.VISIBLE

            if (!this.isNullOrEmpty()) {
                val inflater = LayoutInflater.from(context)
                this.forEach { promoCode ->
                    val promoCodeBinding = ItemPromoCodeOrderDetailsBinding.inflate(
                        inflater,
                        mBinding.linearPromoCodesOverview,
                        false
                    )
                    promoCodeBinding.txtPromoCodeReview.text = promoCode.code
                    // A fully qualified promo shows a check icon without the disclaimer; any other
                    // promo shows the conflict icon and the disclaimer.
                    promoCodeBinding.txtPromoDisclaimer.visibility =
                        if (promoCode.isOfferFullyQualified) View.GONE else View.VISIBLE
                    promoCodeBinding.imgValidPromo.setImageResource(
                        if (promoCode.isOfferFullyQualified) R.drawable.ic_check_vd else R.drawable.ic_confict_cart_vd
                    )
                    mBinding.linearPromoCodesOverview.addView(promoCodeBinding.root)
                }
            }
        }

        // The totals view gets the summary and the tipping flag; its callback opens promotions and
        // coupons with chargeDetails under "promotionsKey".
        mBinding.viewTotalsReview.setDetails(summary, mViewModel.isTippingEnabled) {
            it.findNavController().navigate2(
                R.id.action_to_promotions_and_coupons, bundleOf("promotionsKey" to chargeDetails)
            )
        }

        // Statuses above 5, the same cut-off as the positive and error colors, mark the totals as
        // final.
        if (status > 5) mBinding.viewTotalsReview.isFinalTotals()
    }

    /**
     * In-store summaries hide the totals view entirely and fill only the pickup time and the
     * tracker.
     */
    private fun onInStoreOrderSummary(response: InStoreOrderDetailsModule) {

        mBinding.viewTotalsReview.visibility = View.GONE

        mBinding.ltpHelper.setInStoreTime(response)

        mBinding.viewOrderTracker.setup(response)

    }

    private fun cancelClicked() {
        // Dialog 111 asks for confirmation; its primary button dismisses it and then asks the view
        // model to cancel, and the outcome returns through the LiveData observed in onResume.
        with(ERetailErrorDialog(context!!, 111)) {
            setPrimaryClickListener {
                dismiss()
                mViewModel.cancelOrder()
            }
            show()
        }
    }

    override fun onViewAllClick(itemListModule: ItemListModule) {
        // Passes the module to the base class's masterViewAllClicked.
        masterViewAllClicked(itemListModule)
    }

    @SuppressLint("StringFormatMatches")
    private fun updateSuccessSnackbar(total: Int, totalUpdated: Boolean) {

        // Shows the new estimated total only when the total changed; for example a total of 4599
        // fills the placeholder with $45.99.
        if (totalUpdated) {
            val amount =
                String.format(getString(R.string.order_details_snackbar_new_est_total_placeholder), NumberFormat.getCurrencyInstance(Locale.US).format(total / 100.0))
            mBinding.txtOrderUpdatedAmountSnackbar.text = amount
        }

        mBinding.txtOrderUpdatedAmountSnackbar.visibility = if (totalUpdated) View.VISIBLE else View.GONE
        // The banner is made visible before the animation starts and hidden again when it ends, so
        // it lasts as long as the animation does.
        mBinding.snackbarOrderUpdated.visibility = View.VISIBLE

        val animation = AnimationUtils.loadAnimation(context!!, R.anim.cart_item_removed_snackbar)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationEnd(p0: Animation?) {
                mBinding.snackbarOrderUpdated.visibility = View.GONE
            }

            override fun onAnimationRepeat(p0: Animation?) {
            }

            override fun onAnimationStart(p0: Animation?) {
            }
        })

        mBinding.snackbarOrderUpdated.startAnimation(animation)
    }

    override fun onCouponClick(coupon: Coupon) {
        // not used
    }

    override fun onCouponClip(coupon: Coupon) {
        // not used
    }

    override fun onTrackerClick(tracker: PromotionsTracker) {
        // not used
    }

    companion object {
        const val TAG = "OrderDetailsFragment"
        const val ORDER_ID_KEY = "order_id_key_details"
        const val IN_STORE_ORDER_BOOLEAN_KEY = "orderDetailsInStoreOrderBooleanKey"

        /**
         * Intent extra key under which the returning order update activity supplies the previous
         * summary.
         */
        const val ORDER_UPDATED_OLD_KEY = "OldOrderSummaryKey"
        /**
         * Result codes compared with the order update activity's result code in
         * orderUpdateActivity.
         */
        const val ORDER_UPDATED_RESULT_WITH_AMOUNT = 101
        const val ORDER_UPDATED_RESULT_ONLY_NOTES = 102
        const val ORDER_UPDATED_RESULT_CANCEL = 103

        const val ORDER_TIME_PICKER_KEY = "orderTimePickerKey"
    }
}
