/*
 * Lets the user pick one pickup payment type and returns the choice to the previous screen. The
 * list of allowed payment options arrives as a parcelable array argument, and only the rows whose
 * id appears in that list are shown. Tapping a row writes that row's type string into the previous
 * back stack entry's saved state. It then navigates away with the close action. Before each resume
 * the screen also checks that the view model reports an authenticated user.
 */
package com.dralenix.android.app.eretail.ui.account.payments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.databinding.FragmentPickupTypePickerBinding
import com.dralenix.android.app.eretail.model.response.checkout.payments.PaymentInfo
import com.dralenix.android.app.eretail.ui.EcommFragment
import com.dralenix.android.app.eretail.ui.view_model.EcommViewModel
import com.dralenix.android.app.eretail.ui.view_model.EcommViewModelFactory
import com.dralenix.android.app.eretail.utils.navigate2

class PickupPaymentPickerFragment : EcommFragment() {
    /**
     * ViewModel instance
     */
    override val mViewModel: EcommViewModel by viewModels {
        EcommViewModelFactory(viewModelDependencies)
    }

    private var _binding: FragmentPickupTypePickerBinding? = null
    /**
     * Non-null view of _binding that is only valid between onCreateView and onDestroyView; reading
     * it outside that window throws.
     */
    private val mBinding get(): FragmentPickupTypePickerBinding = _binding!!

    private var mAllowedPaymentOptions: Array<PaymentInfo>? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPickupTypePickerBinding.inflate(inflater, container, false)
        lifecycle.addObserver(uiScope)
        return mBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment does not hold the destroyed view hierarchy.
        _binding = null
    }

    override fun onResume() {
        // An unauthenticated user is sent back by popping this screen off the back stack before
        // the resume completes.
        if(!mViewModel.isAuth) {
            NavHostFragment.findNavController(this).popBackStack()
        }
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (activity as AppCompatActivity).setSupportActionBar(mBinding.toolbarPickupPayment)
        (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
        (activity as AppCompatActivity).supportActionBar?.setDisplayShowTitleEnabled(false)
        mBinding.toolbarPickupPayment.setNavigationOnClickListener {
            it.findNavController().navigateUp()
        }

        mBinding.toolbarLayout.title.text = getString(R.string.payment_picker_toolbar_title)

        // Elements that are not PaymentInfo are dropped by filterIsInstance; a missing argument
        // leaves the field null.
        mAllowedPaymentOptions = arguments
            ?.getParcelableArray("allowedPaymentsKey")
            ?.filterIsInstance<PaymentInfo>()
            ?.toTypedArray()

        // A row is visible only when some allowed option has the matching id; with a null list,
        // any returns null, which is not true, so every row stays hidden.
        mBinding.itemCredit.visibility = if(mAllowedPaymentOptions?.any { it.id == "credit" } == true) View.VISIBLE else View.GONE
        mBinding.itemDebit.visibility = if(mAllowedPaymentOptions?.any { it.id == "debit" } == true) View.VISIBLE else View.GONE
        mBinding.itemCash.visibility = if(mAllowedPaymentOptions?.any { it.id == "cash" } == true) View.VISIBLE else View.GONE
        mBinding.itemCheck.visibility = if(mAllowedPaymentOptions?.any { it.id == "check" } == true) View.VISIBLE else View.GONE
        mBinding.itemEbt.visibility = if(mAllowedPaymentOptions?.any { it.id == "ebt" } == true) View.VISIBLE else View.GONE

        mBinding.itemCredit.setOnClickListener {
            returnWithValue("credit")
        }

        mBinding.itemDebit.setOnClickListener {
            returnWithValue("debit")
        }

        mBinding.itemCash.setOnClickListener {
            returnWithValue("cash")
        }

        mBinding.itemCheck.setOnClickListener {
            returnWithValue("check")
        }

        mBinding.itemEbt.setOnClickListener {
            returnWithValue("ebt")
        }
    }

    /**
     * The value is stored before navigating so the previous entry can read it once it is shown
     * again; if there is no previous entry the value is lost but navigation still runs.
     */
    private fun returnWithValue(type: String) {
        NavHostFragment.findNavController(this).previousBackStackEntry
            ?.savedStateHandle
            ?.set("pickupPaymentTypeKey", type)
        NavHostFragment.findNavController(this).navigate2(R.id.action_pickup_type_close)
    }


    companion object {
        private const val TAG = "pickupPaymentFragment"
    }
}
