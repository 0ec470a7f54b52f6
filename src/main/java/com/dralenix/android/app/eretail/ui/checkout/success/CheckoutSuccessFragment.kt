/*
 * Shows the order confirmation after checkout, filling the views from the order passed in the
 * arguments under COMPLETE_ORDER_KEY: order number, total, savings, status, location and time,
 * then a spoken description for each row. Each time the view is created it also asks the view
 * model to empty the cart and clears the saved delivery and order notes. The continue button
 * finishes the host activity with RESULT_OK, and the track button finishes it with
 * ORDER_DETAILS_RESULT and the order id. After the views are filled, the Play in-app review flow
 * may start if a tenant flag, the crash record, the checkout count and a 180-day pause stored in
 * prefs all allow it.
 */
package com.dralenix.android.app.eretail.ui.checkout.success

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import com.google.android.play.core.review.ReviewManagerFactory
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.TenantFeaturesImpl
import com.dralenix.android.app.eretail.databinding.FragmentCheckoutSuccessBinding
import com.dralenix.android.app.eretail.model.response.order.OrderDetailsModule
import com.dralenix.android.app.eretail.network.analytics.UpdatedAnalyticsProtocol
import com.dralenix.android.app.eretail.ui.EcommFragment
import com.dralenix.android.app.eretail.ui.view_model.EcommViewModelFactory
import com.dralenix.android.app.eretail.utils.getAddressFormatted
import com.dralenix.android.app.eretail.utils.getFormattedDayDate
import com.dralenix.android.app.eretail.utils.getWindowTimeFormatted
import java.text.NumberFormat
import java.util.Locale

class CheckoutSuccessFragment : EcommFragment() {

    private var _binding: FragmentCheckoutSuccessBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val mBinding get() = _binding!!
    override val mViewModel: CheckoutSuccessViewModel by viewModels { EcommViewModelFactory(viewModelDependencies) }

    /**
     * Null when the arguments lack COMPLETE_ORDER_KEY; every read uses safe calls, so the screen
     * then shows "$0.00" amounts and the default received status.
     */
    private var mOrderObject: OrderDetailsModule? = null

    companion object {

        private const val TAG = "CheckoutSuccessFragment"

        const val ORDER_ID_KEY = "ORDER_ID_KEY"
        const val COMPLETE_ORDER_KEY = "COMPLETE_ORDER_KEY"

        /**
         * Custom result code, distinct from RESULT_OK, that tells the caller to open the details
         * of the returned order id.
         */
        const val ORDER_DETAILS_RESULT = 889
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        _binding = FragmentCheckoutSuccessBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onResume() {
        super.onResume()

        mViewModel.screenView = UpdatedAnalyticsProtocol.Companion.ScreenView.OrderConfirm
        mAnalytics2.screen_view(UpdatedAnalyticsProtocol.Companion.ScreenView.OrderConfirm)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        (activity as AppCompatActivity).setSupportActionBar(mBinding.toolbarSuccess)
        (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
        (activity as AppCompatActivity).supportActionBar?.setDisplayShowTitleEnabled(false)
        (activity as AppCompatActivity).supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_ex_primary_vd)

        mBinding.toolbarSuccess.setNavigationOnClickListener {
            // No setResult here, so the caller gets RESULT_CANCELED unless a result was set
            // earlier.
            activity?.finish()
        }

        // Must be read before setValues, which takes every displayed value from this object.
        mOrderObject = arguments?.getParcelable(COMPLETE_ORDER_KEY)
        setValues()

        mViewModel.emptyCart()

        mPrefs.setUserDeliveryNotes(null)
        mPrefs.setUserOrderNotes(null)

        mBinding.btnOrderSuccessContinue.setOnClickListener {
            activity?.setResult(AppCompatActivity.RESULT_OK)
            activity?.finish()
        }

        mBinding.btnOrderSuccessTrack.setOnClickListener {
            val intent = Intent()
            // Returns orderId, not the friendlyOrderId shown on screen; the extra is null when
            // there is no order.
            activity?.setResult(ORDER_DETAILS_RESULT, intent.putExtra(ORDER_ID_KEY, mOrderObject?.orderId))
            activity?.finish()
        }
    }

    private fun setValues() {
        mBinding.txtOrderNumberOrderSuccess.text = mOrderObject?.friendlyOrderId
        mBinding.txtTotalOrderSuccess.text =
            NumberFormat.getCurrencyInstance(Locale.US).format((mOrderObject?.chargeDetails?.finalTotal ?: 0) / 100.0)
        mBinding.txtSavingsOrderSuccess.text =
            NumberFormat.getCurrencyInstance(Locale.US).format((mOrderObject?.chargeDetails?.discounts ?: 0) / 100.0)
        mBinding.txtStatusOrderSuccess.text = mOrderObject?.status ?: getString(R.string.checkout_success_received)
        mBinding.txtLocationOrderSuccess.text = mOrderObject?.fulfillments.getAddressFormatted()

        // Missing fulfillments count as pickup, which selects the pickup titles and the in-person
        // slot time.
        val isDelivery: Boolean = mOrderObject?.fulfillments?.isDelivery() ?: false
        mBinding.txtTitleLocationOrderSuccess.setText(
            if(isDelivery) R.string.checkout_success_delivery_location else R.string.checkout_success_pickup_location
        )
        mBinding.txtTitleTimeOrderSuccess.setText(
            if(isDelivery) R.string.checkout_success_delivery_time else R.string.checkout_succes_pickup_time
        )

        // The slot time comes from the config that matches the fulfillment type and may be null
        // when that config is absent.
        val dateTimeString = when (isDelivery) {
            true -> mOrderObject?.fulfillments?.fulfillmentDeliveryConfig?.requestedSlotFulfillmentTime
            false -> mOrderObject?.fulfillments?.fulfillmentInPersonConfig?.requestedSlotFulfillmentTime
        }
        val day = dateTimeString.getFormattedDayDate(context)
        val time = dateTimeString.getWindowTimeFormatted()

        mBinding.txtTimeOrderSuccess.text = getString(R.string.checkout_success_address_formatting, day, time)

        // Must follow the text assignments above, because the descriptions are built from the
        // current view text.
        setAccessibility()

        shouldPromptForReview()
    }

    private fun shouldPromptForReview() {
        if (TenantFeaturesImpl.SUPPORTED_FEATURE_SIMPLE_REVIEW_PROMPT) {

            val crashMessage = mPrefs.getSimpleCrashRecord()

            // Prompting needs no crash record, or one with a versionCode below 1067, plus at least
            // 3 checkouts.
            if ((crashMessage == null || crashMessage.versionCode < 1067) && mPrefs.getCheckoutCount() >= 3) {
                mPrefs.getLastPromptForQuickReview()?.let { lastPrompt ->
                    if ((System.currentTimeMillis() - lastPrompt) <= (1000L * 60L * 60L * 24L * 180L))
                        return  // prompted within the last 180 days
                }

                // Show the (quick/simple) prompt
                showPrompt()
            }
        }
    }

    private fun showPrompt() {
        val manager = ReviewManagerFactory.create(requireContext())
        val request = manager.requestReviewFlow()
        // Both steps are asynchronous, and a failed request is dropped without a retry or a saved
        // timestamp.
        request.addOnCompleteListener { result ->
            if (result.isSuccessful) {
                val reviewInfo = result.result
                // The fragment may have been detached before the task completes; in that case the
                // flow is skipped.
                val hostActivity = activity ?: return@addOnCompleteListener
                val flow = manager.launchReviewFlow(hostActivity, reviewInfo)
                flow.addOnCompleteListener {
                    // Remember when the prompt was shown and report it
                    mPrefs.setLastPromptForQuickReview()
                    mAnalytics2.app_review_prompt(mPrefs.getCheckoutCount())
                }
            }
        }
    }

    private fun setAccessibility() {
        // Each row container gets its title text followed by its value, so a screen reader reads
        // the pair as one item.
        mBinding.apply {
            flowOrderNumber.contentDescription = "${txtOrderOrderSuccess.text} ${txtOrderNumberOrderSuccess.text}"
            viewCheckoutTotalAccessibility.contentDescription = "${txtTitleTotalOrderSuccess.text} ${txtTotalOrderSuccess.text}"
            viewCheckoutSavingsAccessibility.contentDescription = "${txtTitleSavingsOrderSucess.text} ${txtSavingsOrderSuccess.text}"
            viewCheckoutStatusAccessibility.contentDescription = "${txtTitleStatusOrderSucess.text} ${txtStatusOrderSuccess.text}"
            viewCheckoutLocationAccessibility.contentDescription = "${txtTitleLocationOrderSuccess.text} ${txtLocationOrderSuccess.text}"
            viewCheckoutTimeAccessibility.contentDescription = "${txtTitleTimeOrderSuccess.text} ${txtTimeOrderSuccess.text}"
        }
    }
}
