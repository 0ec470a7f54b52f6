/*
 * Shows a payment-card entry form and passes the entered card to PaymentInfoViewModel, which
 * processes it with a Stripe instance. onViewCreated sets up the toolbar, copies the existing
 * payment methods and the route from the arguments into the view model, and wires up the form
 * validation, the retry click and the save button. onResume subscribes to the view model's
 * loading, account-error and payment-added LiveData, and onPause removes those subscriptions, so
 * the UI reacts only while the fragment is resumed. Saving posts loading state 100, which hides
 * the buttons until another state arrives, and a payment-added event closes the screen.
 */
package com.dralenix.android.app.eretail.ui.account.payments

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.databinding.FragmentPaymentInfoBinding
import com.dralenix.android.app.eretail.model.response.checkout.payments.PaymentInfo
import com.dralenix.android.app.eretail.ui.EcommFragment
import com.dralenix.android.app.eretail.ui.view_model.EcommViewModelFactory
import com.dralenix.android.app.eretail.utils.FormHelper
import com.dralenix.android.app.eretail.utils.navigate2
import com.stripe.android.Stripe

class PaymentInfoFragment : EcommFragment() {
    /**
     * Non-null only between onCreateView and onDestroyView, so reading mBinding outside that
     * window throws.
     */
    private var _binding: FragmentPaymentInfoBinding? = null
    private val mBinding: FragmentPaymentInfoBinding get() = _binding!!

    /**
     * Fragment-scoped view model built by the shared factory from the dependencies that
     * EcommFragment provides.
     */
    override val mViewModel: PaymentInfoViewModel by viewModels {
        EcommViewModelFactory(viewModelDependencies)
    }

    /**
     * Created in onViewCreated; its callback keeps the save button enabled only while the form is
     * complete.
     */
    private var mFormHelper: FormHelper? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPaymentInfoBinding.inflate(inflater, container, false)
        lifecycle.addObserver(uiScope)
        return mBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment does not hold the destroyed view hierarchy.
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // An unauthenticated user is sent back to the previous screen.
        if (!mViewModel.isAuth) {
            findNavController().popBackStack()
        }
        // Assumes the view model never posts a null loading state, because of the !! below.
        mViewModel.loadingStateLiveData.observe(viewLifecycleOwner, { loadingState ->
            // The form buttons are only shown while the form is in its input state (101)
            mBinding.containerBtnsPayment.visibility =
                if (loadingState!!.state == 101) View.VISIBLE else View.GONE
            mBinding.btnSavePayment.visibility =
                if (loadingState.state == 101) View.VISIBLE else View.GONE
            mBinding.loadingPaymentInfo.updateState(loadingState.state, loadingState.error)
        })
        mViewModel.accountErrorLiveData.observe(viewLifecycleOwner, {
            // Pops the screen only for error content that has not yet been handled.
            it?.contentIfNotHandled?.let {
                findNavController().popBackStack()
            }
        })
        mViewModel.paymentAddedEventLiveData.observe(viewLifecycleOwner, {
            it.contentIfNotHandled?.let {
                findNavController().navigate2(
                    R.id.action_payment_info_close
                )
            }
        })
    }

    override fun onPause() {
        // onResume adds these observers again each time, so removing them here keeps them from
        // piling up.
        mViewModel.loadingStateLiveData.removeObservers(viewLifecycleOwner)
        mViewModel.accountErrorLiveData.removeObservers(viewLifecycleOwner)
        mViewModel.paymentAddedEventLiveData.removeObservers(viewLifecycleOwner)
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (activity as AppCompatActivity).setSupportActionBar(mBinding.toolbarPaymentInfo)
        (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
        (activity as AppCompatActivity).supportActionBar?.setDisplayShowTitleEnabled(false)
        (activity as AppCompatActivity).supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_ex_primary_vd)
        mBinding.toolbarLayout.title.setText(R.string.payment_info_title_payment_new)

        mBinding.toolbarPaymentInfo.setNavigationOnClickListener {
            hideKeyboard()
            it.findNavController().navigateUp()
        }
        // Elements that are not PaymentInfo are dropped, and the value is null when the argument
        // is absent.
        mViewModel.mAllMethods = arguments?.getParcelableArray(PAYMENT_INFO_ALL_METHODS_KEY)?.filterIsInstance<PaymentInfo>()
            ?.toTypedArray()
        // Falls back to route 600 when there are no arguments or no route entry.
        mViewModel.mRoute = arguments?.getInt("routePaymentKey", 600) ?: 600
        mBinding.loadingPaymentInfo.setLoadingClickListener {
            // Retrying from the loading view returns the form to input state 101, which shows the
            // buttons again.
            mViewModel.postLoadingState(101)
        }
        mBinding.btnSavePayment.setOnClickListener {
            onCardEntered()
        }
        mFormHelper = FormHelper(
            context as Context,
            object : FormHelper.FormCallback {
                override fun onStatusChanged(isComplete: Boolean) {
                    // Writes isEnabled only when the completeness actually changes.
                    if (isComplete != mBinding.btnSavePayment.isEnabled)
                        mBinding.btnSavePayment.isEnabled = isComplete
                }
            })
        mFormHelper?.paymentForm(
            mBinding.editNamePayment,
            mBinding.editCardNumberPayment,
            mBinding.editExpirationPayment,
            mBinding.editSecurityPayment
        )
    }

    private fun onCardEntered() {
        // hide keyboard
        hideKeyboard()

        // State 100 hides the buttons so the card cannot be submitted twice while it is being
        // processed.
        mViewModel.postLoadingState(100)
        // Expects "MM/YYYY" text, e.g. "04/2027" gives month 4 and year 2027; a part without
        // digits makes toInt throw.
        val expirationSplit = mBinding.editExpirationPayment.getText().split("/")
        val month = expirationSplit[0].toInt()
        val year = expirationSplit[1].toInt()
        val cardValue = mBinding.editCardNumberPayment.getText()
        val securityCode = mBinding.editSecurityPayment.getText()
        val name = mBinding.editNamePayment.getText()
        // The checkbox state is passed to the view model as isAddPayment.
        val isAddPayment = mBinding.checkboxPaymentType.isChecked
        val stripe = Stripe(context as Context, "YOUR_STRIPE_PUBLISHABLE_KEY")
        mViewModel.cardEntered(stripe, cardValue, securityCode, name, month, year, isAddPayment)
    }

    private fun hideKeyboard() {
        val inputManager =
            activity?.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        // Uses the save button's window token to close the soft keyboard; flag 0 requests no extra
        // hide behaviour.
        inputManager.hideSoftInputFromWindow(
            mBinding.btnSavePayment.windowToken,
            0
        )
    }

    companion object {
        private const val TAG = "PaymentInfoFragment"

        /**
         * Argument key under which callers pass the array of existing payment methods.
         */
        const val PAYMENT_INFO_ALL_METHODS_KEY = "AllPaymentMethodsKey"
    }
}
