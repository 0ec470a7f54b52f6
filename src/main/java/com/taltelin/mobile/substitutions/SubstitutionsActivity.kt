/*
 * Runs the substitution review as fragments in the content frame, driven by the view model's
 * currentState LiveData. ACTION shows a fresh action step; GET_ORDER_ERROR shows a blocking dialog
 * that closes the screen; any other state shows the completed step once. Steps move the flow
 * forward by calling nextStep through SubstitutionsHost. Loading happens only on a fresh start, so
 * a recreated activity depends on the retained view model's state.
 */
package com.taltelin.mobile.substitutions

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.taltelin.mobile.substitutions.fragments.SubstitutionsActionFragment
import com.taltelin.mobile.substitutions.fragments.SubstitutionsCompletedFragment
import com.taltelin.mobile.substitutions.interfaces.SubstitutionsHost
import com.taltelin.mobile.substitutions.models.SubstitutionState
import com.taltelin.mobile.substitutions.viewmodels.SubstitutionsViewModel
import com.taltelin.mobile.ui.BaseActivity
import javax.inject.Inject

/**
 * Reviews an order's substitutions: one step per item to accept or reject, then the completed step.
 */
class SubstitutionsActivity : BaseActivity(), SubstitutionsHost {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    override val handler = Handler(Looper.getMainLooper())

    /**
     * Built through the injected factory on first access, so viewModelFactory must be injected
     * before then.
     */
    private val viewModel: SubstitutionsViewModel by viewModels { viewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.currentState.observe(this) { state ->
            when (state) {
                SubstitutionState.ACTION -> show(SubstitutionsActionFragment())
                // The dialog cannot be cancelled, so OK is the only way out, and OK finishes the
                // activity.
                SubstitutionState.GET_ORDER_ERROR -> AlertDialog.Builder(this)
                    .setMessage(R.string.common_generic_error_message)
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok) { _, _ -> finish() }
                    .show()
                else -> if (supportFragmentManager.findFragmentById(android.R.id.content) !is SubstitutionsCompletedFragment) {
                    // The check stops a repeated state from replacing the completed step with a
                    // new instance.
                    show(SubstitutionsCompletedFragment())
                }
            }
            // Retry calls submit again. Each ERROR emission opens another dialog.
            if (state == SubstitutionState.ERROR) {
                AlertDialog.Builder(this)
                    .setMessage(R.string.substitutions_submit_error_body)
                    .setPositiveButton(R.string.substitutions_try_again) { _, _ -> viewModel.submit() }
                    .show()
            }
        }
        // Skipped on recreation, because the view model survives a configuration change. A missing
        // extra loads with an empty order number.
        if (savedInstanceState == null) viewModel.load(intent.getStringExtra(EXTRA_ORDER_NO).orEmpty())
    }

    /** The next item to review, else the choices are submitted; from the completed step, closes. */
    override fun nextStep() {
        when {
            // Outside the action step, for example from the completed step, continuing closes the
            // screen.
            viewModel.currentState.value != SubstitutionState.ACTION -> finish()
            // When nextActionable returns true, a new action step replaces the current one;
            // otherwise submit is called.
            viewModel.nextActionable() -> show(SubstitutionsActionFragment())
            else -> viewModel.submit()
        }
    }

    private fun show(step: Fragment) {
        // The step replaces the current one without a back stack entry, so Back leaves the
        // activity instead of returning to an earlier step.
        supportFragmentManager.beginTransaction().replace(android.R.id.content, step).commit()
    }

    companion object {
        private const val EXTRA_ORDER_NO = "EXTRA_ORDER_NO"

        fun buildIntent(context: Context, orderNo: String) =
            Intent(context, SubstitutionsActivity::class.java).putExtra(EXTRA_ORDER_NO, orderNo)
    }
}
