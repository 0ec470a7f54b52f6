/*
 * Shows the last step of the substitutions flow. The activity-scoped view model's current state
 * picks between a success view and an error view, and the step also holds an order widget and,
 * when the order is not flagged by isOcadoOrder(), a pickup handoff widget. The host activity must
 * implement SubstitutionsHost. It is captured in onAttach, cleared in onDetach, and asked for the
 * next step when the continue button is tapped. Taps on the order widget come back through the
 * PendingOrderWidget.Host callbacks and go to a fragment-scoped action view model, whose events
 * this fragment turns into navigation or an error display.
 */
package com.taltelin.mobile.substitutions.fragments

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.taltelin.bedrock.telemetry.Telemeter
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.DisplayAlertMessage
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.DisplayAlertScenario
import com.taltelin.mobile.mypurchases.activeorders.pendingorderwidget.PendingOrderWidget
import com.taltelin.mobile.postorder.actions.model.MyPurchasesAction
import com.taltelin.mobile.postorder.contracts.MyPurchasesActionVMContract
import com.taltelin.mobile.postorder.util.MyPurchasesDetailsAnalyticScope
import com.taltelin.mobile.postorder.util.PostOrderNavHelper
import com.taltelin.mobile.purchasehistory.model.OrderSummary
import com.taltelin.mobile.purchasehistory.model.PurchaseDetails
import com.taltelin.mobile.store.model.TaltelinStore
import com.taltelin.mobile.substitutions.R
import com.taltelin.mobile.substitutions.databinding.FragmentSubstitutionsCompleteBinding
import com.taltelin.mobile.substitutions.interfaces.SubstitutionsHost
import com.taltelin.mobile.substitutions.models.SubstitutionState
import com.taltelin.mobile.substitutions.viewmodels.SubstitutionsViewModel
import com.taltelin.mobile.ui.ViewBindingFragment
import com.taltelin.mobile.ui.extensions.setText
import javax.inject.Inject

/**
 * Substitutions Completed Step
 */
class SubstitutionsCompletedFragment : ViewBindingFragment<FragmentSubstitutionsCompleteBinding>(
    FragmentSubstitutionsCompleteBinding::inflate
), PendingOrderWidget.Host {

    /**
     * Set only between onAttach and onDetach, so callers must allow for null outside that window.
     */
    private var host: SubstitutionsHost? = null

    @Inject
    @Suppress("VariableNaming")
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    internal lateinit var telemeter: Telemeter

    @Inject
    internal lateinit var navHelper: PostOrderNavHelper

    // Scoped to the hosting activity
    val viewModel: SubstitutionsViewModel by activityViewModels(
        factoryProducer = { viewModelFactory }
    )

    /**
     * Scoped to this fragment rather than the activity, so its navigation and error events belong
     * to this screen alone, though it uses the same injected factory.
     */
    private val widgetActionVM: MyPurchasesActionVMContract by viewModels(
        factoryProducer = { viewModelFactory }
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The safe call makes a tap after detach do nothing instead of failing.
        binding.completeNextButton.setOnClickListener { host?.nextStep() }

        // A null emission is skipped, so the widget keeps whatever it was last bound with.
        viewModel.orderWidgetData.observe(viewLifecycleOwner) {
            it?.let { orderExists -> binding.orderWidget.bind(orderExists, this) }
        }
        // Runs for every state change on this view's lifecycle, including the current value
        // delivered again when the view is recreated.
        viewModel.currentState.observe(viewLifecycleOwner, ::stateCheck)

        widgetActionVM.run {
            // Each of these handlers drops its event when no activity is attached.
            goToCheckInEvent.observe(viewLifecycleOwner) { orderID ->
                activity?.let { navHelper.launchCheckIn(orderID, it) }
            }

            goToOnMyWayEvent.observe(viewLifecycleOwner) { orderData ->
                activity?.let { navHelper.launchOnMyWay(orderData, it) }
            }

            showErrorEvent.observe(viewLifecycleOwner) { errorMessage ->
                activity?.let { errorMessage.display(it) }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Fails at attach time, so a misconfigured host shows up at once rather than at the first
        // button tap.
        if (context !is SubstitutionsHost) {
            throw IllegalStateException("Substitutions Action Fragment needs context to implement Substitutions Host")
        }

        host = context
    }

    override fun onDetach() {
        super.onDetach()
        host = null
    }

    /**
     * A null state and any state not named below leave both views as they are. ERROR only reports
     * analytics and does not switch the visible view.
     */
    private fun stateCheck(state: SubstitutionState?) {
        state?.let {
            when (it) {
                SubstitutionState.THANKYOU, SubstitutionState.COMPLETED -> {
                    binding.completeSuccessView.visibility = View.VISIBLE
                    binding.completeErrorView.visibility = View.GONE

                    // Flagged orders hide the handoff widget. Other orders fill it once the store
                    // details LiveData supplies a store.
                    if (viewModel.isOcadoOrder()) {
                        binding.handoffLocationView.visibility = View.GONE
                    } else {
                        viewModel.storeDetails.observe(viewLifecycleOwner, ::setupHandoffWidget)
                    }
                }
                SubstitutionState.PICKUP_WINDOW_EXPIRED -> {
                    displayExpiredMessage(
                        R.string.substitutions_pickup_window_expired_title,
                        R.string.substitutions_pickup_window_expired_description
                    )
                }
                SubstitutionState.SUBSTITUTION_WINDOW_EXPIRED -> {
                    displayExpiredMessage(
                        R.string.substitutions_expired_order_title,
                        R.string.substitutions_expired_order_description
                    )
                    // The alert records the same description text shown on screen. If the fragment
                    // has no context, orEmpty() turns the missing string into an empty message.
                    telemeter.record(
                        DisplayAlertScenario(
                            analyticsPageName = AnalyticsPageName.Substitutions.LinkExpiredPage,
                            message = DisplayAlertMessage.Message(
                                context?.getString(R.string.substitutions_expired_order_description).orEmpty()
                            ),
                            componentName = ComponentName.Substitutions,
                            alertType = AnalyticsObject.AlertType.Substitutions
                        )
                    )
                }
                SubstitutionState.ERROR -> {
                    // Reports the failure against a fixed request path, together with the
                    // localized submit-error text.
                    viewModel.sendCustomerFacingServiceErrorScenario(
                        serviceRequest = "mobilesubstitution/api/v1/orders/param",
                        errorMessage = context?.getString(R.string.substitutions_submit_error_body).orEmpty()
                    )
                }
                else -> {}
            }
        }
    }

    /**
     * A null store leaves the handoff widget untouched.
     */
    private fun setupHandoffWidget(store: TaltelinStore?) {
        store?.let {
            binding.handoffLocationView.setupForPickup(
                it,
                telemeter,
                AnalyticsPageName.Substitutions.Confirmation,
                ComponentName.Substitutions
            )
        }
    }

    /**
     * Mirrors the success branch in reverse: the error view is shown and the success view hidden.
     * The footer is filled with the view model's phone number through the format resource.
     */
    private fun displayExpiredMessage(@StringRes messageTitle: Int, @StringRes messageDescription: Int) {
        with(binding) {
            completeCustomerServiceLabel.setText(
                R.string.substitutions_footer_description,
                viewModel.phoneNum
            )
            completeErrorTitle.setText(messageTitle)
            completeErrorBody.setText(messageDescription)
            completeErrorView.visibility = View.VISIBLE
            completeSuccessView.visibility = View.GONE
        }
    }

    /**
     * The list position is not used. A null details value drops the tap, so no action reaches the
     * view model.
     */
    override fun handleMyPurchasesAction(details: PurchaseDetails?, action: MyPurchasesAction, position: Int) {
        details?.let { widgetActionVM.onActionClicked(it, action) }
    }

    override fun navigateToOrderDetails(summary: OrderSummary) {
        // If the fragment is no longer attached to an activity, navigation is skipped.
        val fragmentActivity = activity ?: return
        navHelper.launchPurchaseDetails(fragmentActivity, summary, MyPurchasesDetailsAnalyticScope.Substitutions)
    }
}
