/*
 * Hosts a returns flow for the ReturnableOrder passed in the launching Intent, swapping fragments
 * in one container as the view model's state LiveData changes. Each navigate method records a
 * local CurrentReturnsState, reuses a fragment already registered under its tag or makes a new
 * one, and replaces the container. Back presses are routed by that local state and the one before
 * it: they return to review, pop to selection, ask to cancel the refund, or tell the view model to
 * leave. Observers and the action bar are set up only when the order extra is present; otherwise
 * an error dialog finishes the activity.
 */
package com.taltelin.mobile.returns.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import com.taltelin.cuckoo.CuckooConfig
import com.taltelin.mobile.R
import com.taltelin.mobile.cuckoo.flagship.setupForMockCalls
import com.taltelin.mobile.returns.ReturnsViewModel
import com.taltelin.mobile.returns.analytics.ReturnsAnalytics
import com.taltelin.mobile.returns.model.ReturnableOrder
import com.taltelin.mobile.returns.view.databinding.ReturnsActivityBinding
import com.taltelin.mobile.returns.view.result.ReturnsResultFragment
import com.taltelin.mobile.returns.view.review.ReturnsReviewFragment
import com.taltelin.mobile.returns.view.select.ReturnsSelectFragment
import com.taltelin.mobile.ui.ViewBindingActivity
import com.taltelin.mobile.ui.databinding.ToolbarCommonBinding
import com.taltelin.mobile.ui.extensions.openAlertDialog
import javax.inject.Inject

class ReturnsActivity :
    ViewBindingActivity<ReturnsActivityBinding>(ReturnsActivityBinding::inflate) {

    @Inject
    internal lateinit var analytics: ReturnsAnalytics

    @Inject
    internal lateinit var cuckooConfig: CuckooConfig

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * The lazy delegate is first read in onCreate when the order is assigned, so viewModelFactory
     * must already be injected by then.
     */
    private val viewModel by viewModels<ReturnsViewModel> { viewModelFactory }
    /**
     * Lazy because the activity binding only exists after inflation; it binds the shared toolbar
     * found inside the activity's root view.
     */
    private val toolbarBinding by lazy { ToolbarCommonBinding.bind(binding.root) }

    /**
     * Both start at Select, so a back press before any navigation is handled as if the selection
     * screen were showing.
     */
    private var currentState = CurrentReturnsState.Select
    private var previousState = CurrentReturnsState.Select

    companion object {
        /**
         * The key text differs from the constant's name; buildIntent writes it and onCreate reads
         * it, so both must use this constant.
         */
        private const val EXTRA_RETURNABLE_ORDER = "EXTRA_RECEIPT_DETAILS"

        fun buildIntent(context: Context, order: ReturnableOrder) =
            Intent(context, ReturnsActivity::class.java)
                .apply { putExtra(EXTRA_RETURNABLE_ORDER, order) }
    }

    private enum class CurrentReturnsState {
        Select,
        Details,
        Review,
        Result
    }

    /**
     * Details is the only screen always pushed onto the back stack, which lets backToSelection and
     * backToReview pop it to the screen shown before it.
     */
    private fun navigateToDetails() {
        val supportFragmentManager = supportFragmentManager
        setCurrentState(CurrentReturnsState.Details)

        val returnsDetailsFragment = supportFragmentManager.findFragmentByTag("RETURNS DETAILS FRAGMENT")
            ?: ReturnsDetailsFragment.newInstance()

        supportFragmentManager.beginTransaction()
            .replace(R.id.returns_fragment_container, returnsDetailsFragment, "RETURNS DETAILS FRAGMENT")
            .addToBackStack(null)
            .commit()
    }

    /**
     * No back stack entry is added, so back from the result screen goes through onBackPressed to
     * the view model instead of popping.
     */
    private fun navigateToResult() {
        val supportFragmentManager = supportFragmentManager
        setCurrentState(CurrentReturnsState.Result)

        val returnsResultFragment = supportFragmentManager.findFragmentByTag("RETURNS RESULT FRAGMENT")
            ?: ReturnsResultFragment.newInstance()

        supportFragmentManager.beginTransaction()
            .replace(R.id.returns_fragment_container, returnsResultFragment, "RETURNS RESULT FRAGMENT")
            .commit()
    }

    /**
     * Added without a back stack entry; leaving review by back goes to the cancel-refund dialog
     * instead.
     */
    private fun navigateToReview() {
        val supportFragmentManager = supportFragmentManager
        setCurrentState(CurrentReturnsState.Review)

        val returnsReviewFragment = supportFragmentManager.findFragmentByTag("RETURNS REVIEW FRAGMENT")
            ?: ReturnsReviewFragment.newInstance()

        supportFragmentManager.beginTransaction()
            .replace(R.id.returns_fragment_container, returnsReviewFragment, "RETURNS REVIEW FRAGMENT")
            .commit()
    }

    private fun navigateToSelection() {
        val supportFragmentManager = supportFragmentManager
        setCurrentState(CurrentReturnsState.Select)

        val returnsSelectFragment = supportFragmentManager.findFragmentByTag("RETURNS SELECT FRAGMENT")
            ?: ReturnsSelectFragment.newInstance()

        supportFragmentManager.beginTransaction()
            .replace(R.id.returns_fragment_container, returnsSelectFragment, "RETURNS SELECT FRAGMENT")
            .run {
                // Selection is pushed only while adding items, so that isAddingItems later sees an
                // entry to pop back to review.
                if (viewModel.isAddingItems) addToBackStack(null)
                commit()
            }
    }

    // Keeps the prior state so back navigation from details knows where it came from
    private fun setCurrentState(value: CurrentReturnsState) {
        previousState = currentState
        currentState = value
    }

    /**
     * Needs both the flag and a back stack entry: with the flag true but an empty stack, as on the
     * first selection screen, this is false and back asks to cancel.
     */
    private fun isAddingItems() = viewModel.isAddingItems && supportFragmentManager.backStackEntryCount > 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Null when the extra is missing, which sends the activity to the startup error dialog.
        val returnableOrder = intent.getParcelableExtra<ReturnableOrder>(EXTRA_RETURNABLE_ORDER)
        if (returnableOrder != null) {
            viewModel.order = returnableOrder
            setupActionBar()
            setupObservers()
            analytics.returnsFlowLoaded()
        } else showStartupErrorDialog()
    }

    private fun setupActionBar() {
        setSupportActionBar(toolbarBinding.toolbar)
        // Throws IllegalStateException with this message if the theme yields no action bar.
        val actionBar = checkNotNull(supportActionBar) {
            "${ReturnsActivity::class.java.name} requires an ActionBar"
        }
        actionBar.setHomeButtonEnabled(true)
        actionBar.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setupForMockCalls(cuckooConfig)
    }

    private fun setupObservers() {
        viewModel.state.observe(this) {
            when (it) {
                is ReturnsState.Select -> navigateToSelection()
                is ReturnsState.Details -> navigateToDetails()
                is ReturnsState.Review -> navigateToReview()
                is ReturnsState.Result -> navigateToResult()
                // Leaving for purchase details closes the whole flow.
                ReturnsState.PurchaseDetails -> finish()
            }
        }
        viewModel.showErrorEvent.observe(this) { showErrorDialog(it) }
    }

    private fun showStartupErrorDialog() = openAlertDialog(
        resMessage = R.string.common_generic_error_message,
        onPosButtonClicked = { _, _ -> finish() }
    )

    private fun showErrorDialog(error: ReturnsViewModel.ErrorMessage) = openAlertDialog(
        resTitle = error.title,
        resMessage = error.message
    )

    /**
     * super.onBackPressed pops the back stack without going through a navigate method, so the
     * local state is set by hand first.
     */
    private fun backToSelection() {
        setCurrentState(CurrentReturnsState.Select)
        super.onBackPressed()
    }

    private fun backToReview() {
        setCurrentState(CurrentReturnsState.Review)
        super.onBackPressed()
    }

    private fun cancelRefund() = openAlertDialog(
        resTitle = R.string.cancel_refund_alert_title,
        resMessage = R.string.cancel_refund_alert_message,
        resPosButtonLabel = R.string.common_delete,
        resNegButtonLabel = R.string.common_cancel,
        onPosButtonClicked = { _, _ -> finish() }
    )

    /**
     * Coming from review, back simply pops details to review; coming from selection, the user must
     * confirm deleting the item first.
     */
    private fun deleteItem(isFromReview: Boolean) {
        when (isFromReview) {
            true -> backToReview()
            else -> openAlertDialog(
                resTitle = R.string.delete_item_title,
                resMessage = R.string.delete_item_message,
                resPosButtonLabel = R.string.common_delete,
                resNegButtonLabel = R.string.common_cancel,
                onPosButtonClicked = { _, _ -> backToSelection() },
            )
        }
    }

    /**
     * Returns true for the add-item and home ids, false or the superclass result otherwise.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.returns_add_item_image -> navigateToSelection()
            android.R.id.home -> onBackPressed()
            else -> return super.onOptionsItemSelected(item)
        }

        return true
    }

    /**
     * The adding-items check must come before the plain Select case. Example: on Review the user
     * taps add item, so selection is pushed; back then finds Select plus a back stack entry and
     * pops to review. From Details opened after Review, previousState is Review, so
     * deleteItem(true) pops without a dialog.
     */
    override fun onBackPressed() {
        when {
            (currentState == CurrentReturnsState.Select) && isAddingItems() -> backToReview()
            currentState == CurrentReturnsState.Select -> cancelRefund()
            currentState == CurrentReturnsState.Review -> cancelRefund()
            currentState == CurrentReturnsState.Details -> deleteItem(previousState == CurrentReturnsState.Review)
            currentState == CurrentReturnsState.Result -> viewModel.onBackToPurchaseDetailsClicked()
            else -> super.onBackPressed()
        }
    }
}
