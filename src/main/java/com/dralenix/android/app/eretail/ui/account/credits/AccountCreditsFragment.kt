/*
 * Shows the account's credit balance and its list of transactions on a screen built with view
 * binding. The binding lives from onCreateView until onDestroyView. onViewCreated sets up the
 * toolbar and starts a fetch through the view model. Each onResume attaches observers for loading
 * state, credit data and account errors, and each onPause removes them. Credit data reaches
 * onCreditSuccess, which formats the total and rebuilds the list with one CreditTransactionView
 * per transaction.
 */
package com.dralenix.android.app.eretail.ui.account.credits

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.databinding.FragmentAccountCreditsBinding
import com.dralenix.android.app.eretail.model.response.account.CreditTransactions
import com.dralenix.android.app.eretail.model.response.crapwrapper.DataResponse
import com.dralenix.android.app.eretail.network.analytics.UpdatedAnalyticsProtocol.Companion.ScreenView
import com.dralenix.android.app.eretail.ui.EcommFragment
import com.dralenix.android.app.eretail.ui.view_model.EcommViewModelFactory
import java.text.NumberFormat
import java.util.Locale

class AccountCreditsFragment : EcommFragment() {

    private var _binding: FragmentAccountCreditsBinding? = null

    /**
     * Non-null accessor that throws if it is read before onCreateView or after onDestroyView has
     * cleared _binding.
     */
    private val mBinding get() = _binding!!

    /**
     * The view model is scoped to this fragment and built by EcommViewModelFactory, so it outlives
     * the view being recreated.
     */
    override val mViewModel: AccountCreditsViewModel by viewModels { EcommViewModelFactory(viewModelDependencies) }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        _binding = FragmentAccountCreditsBinding.inflate(inflater, container, false)
        lifecycle.addObserver(uiScope)
        return mBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here stops the fragment from holding the destroyed view hierarchy
        // while it sits on the back stack.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as AppCompatActivity).setSupportActionBar(mBinding.toolbarCredits)
        (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
        (activity as AppCompatActivity).supportActionBar?.setDisplayShowTitleEnabled(false)

        mBinding.toolbarCredits.setNavigationOnClickListener {
            it.findNavController().navigateUp()
        }

        mBinding.toolbarLayout.title.setText(R.string.credits_toolbar_title)

        // The retry action on the loading view runs the same fetch again.
        mBinding.loadingCredits.setLoadingClickListener { mViewModel.getTransactions() }

        // The fetch runs whenever the view is created, including when the user returns from the
        // back stack.
        mViewModel.getTransactions()
    }

    override fun onResume() {
        super.onResume()

        // Records the screen on the view model and sends a screen-view event on every resume, not
        // only the first.
        mViewModel.screenView = ScreenView.AccountCredits
        mAnalytics2.screen_view(ScreenView.AccountCredits)

        with(mViewModel) {
            loadingStateLiveData.observe(viewLifecycleOwner, { mBinding.loadingCredits.updateState(it!!.state, it.error) })
            creditsLiveData.observe(viewLifecycleOwner, { onCreditSuccess(it) })
            // Closes the screen by popping the back stack, but only when getContentIfNotHandled
            // yields content for the event.
            accountErrorLiveData.observe(viewLifecycleOwner, { event ->
                event?.getContentIfNotHandled()?.let {
                    findNavController().popBackStack()
                }
            })
        }
    }

    override fun onPause() {
        // These removals pair with the observe calls in onResume. Without them, each pause and
        // resume would add another set of observers, because viewLifecycleOwner outlives a pause.
        mViewModel.loadingStateLiveData.removeObservers(viewLifecycleOwner)
        mViewModel.creditsLiveData.removeObservers(viewLifecycleOwner)
        mViewModel.accountErrorLiveData.removeObservers(viewLifecycleOwner)
        super.onPause()
    }

    /**
     * Total and amounts are cents, so a total of 1250 shows as $12.50. Removing the old rows first
     * stops a repeated delivery from duplicating the list. A null transactions array is handled as
     * an empty one.
     */
    private fun onCreditSuccess(response: DataResponse) {
        val totalBalance = response.data.item.total as Int
        val transactions = response.data.item.transactions ?: arrayOf()

        mBinding.txtAvailableBalance.text = NumberFormat.getCurrencyInstance(Locale.US).format(totalBalance / 100.0)
        mBinding.linearTransactions.removeAllViews()
        transactions.forEach {
            val view = CreditTransactionView(context as Context, null)
            view.setup(it)
            mBinding.linearTransactions.addView(view)
        }

        // When the list is empty, the empty-state text is shown and the list is hidden, and the
        // other way round when it has rows.
        mBinding.txtTransactionsEmpty.visibility =
            if (transactions.isEmpty()) View.VISIBLE else View.GONE
        mBinding.linearTransactions.visibility =
            if (transactions.isNotEmpty()) View.VISIBLE else View.GONE
    }

    companion object {
        private const val TAG = "AccountCreditsFragment"
    }
}
