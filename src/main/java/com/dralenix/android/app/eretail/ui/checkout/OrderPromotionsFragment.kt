/*
 * Shows a checkout discount breakdown: a total plus one row per non-loyalty discount, taken from a
 * ChargeDetailsObject passed as a Parcelable argument under PROMOTIONS_KEY. onViewCreated sets up
 * the toolbar and reads the argument, and onResume rebuilds the rows each time the screen returns.
 * The view binding is valid only between onCreateView and onDestroyView.
 */
package com.dralenix.android.app.eretail.ui.checkout

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import androidx.navigation.findNavController
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.databinding.FragmentOrderPromotionsBinding
import com.dralenix.android.app.eretail.databinding.ItemPromotionListBinding
import com.dralenix.android.app.eretail.model.response.checkout.ChargeDetailsObject
import com.dralenix.android.app.eretail.ui.EcommFragment
import com.dralenix.android.app.eretail.ui.view_model.EcommViewModel
import com.dralenix.android.app.eretail.ui.view_model.EcommViewModelFactory
import java.text.NumberFormat
import java.util.Locale

class OrderPromotionsFragment : EcommFragment() {

    companion object {
        private const val TAG = "orderPromotionsAndCouponsFragment"
        const val PROMOTIONS_KEY = "promotionsKey"
    }

    private var _binding : FragmentOrderPromotionsBinding? = null
    /**
     * Throws if read outside the window from onCreateView to onDestroyView.
     */
    private val mBinding get() = _binding!!
    override val mViewModel : EcommViewModel by viewModels { EcommViewModelFactory(viewModelDependencies) }
    /**
     * Stays null when the argument is absent, in which case the total shows zero and no rows are
     * added.
     */
    private var mCharges: ChargeDetailsObject? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentOrderPromotionsBinding.inflate(inflater, container, false)
        lifecycle.addObserver(uiScope)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set toolbar
        (activity as AppCompatActivity?)!!.setSupportActionBar(mBinding.toolbarOrderPromotions)
        (activity as AppCompatActivity?)!!.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        (activity as AppCompatActivity?)!!.supportActionBar?.setDisplayShowTitleEnabled(false)
        mBinding.toolbarOrderPromotions.setNavigationOnClickListener {
            // The up arrow pops this screen off the navigation back stack.
            it.findNavController().popBackStack()
        }
        mBinding.toolbarLayout.title.setText(R.string.checkout_coupons)
        // onResume runs after onViewCreated, so populateDiscounts sees this value.
        mCharges = arguments?.getParcelable(PROMOTIONS_KEY)
    }

    override fun onResume() {
        super.onResume()
        populateDiscounts()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun populateDiscounts() {
        val formatter = NumberFormat.getCurrencyInstance(Locale.getDefault())

        // onResume can run many times, so old rows are cleared first; otherwise every resume would
        // append duplicates.
        mBinding.linearOrderPromotions.removeAllViews()

        // Amounts are in hundredths and stored positive; dividing by -100.0 turns 1250 into -12.5,
        // shown as a negative currency value in the device locale.
        val discountTotal = (mCharges?.discounts ?: 0) / -100.0
        mBinding.txtPromotionsTotal.text = formatter.format(discountTotal)

        for (details in mCharges?.discountsDetails ?: arrayOf()) {
            // Keeps rows whose isLoyalty is false or null; only true is skipped.
            if (details.isLoyalty != true) {
                // Inflated against the list for layout params but not attached, so the addView
                // below attaches it exactly once.
                val tempBinding = ItemPromotionListBinding.inflate(layoutInflater, mBinding.linearOrderPromotions, false)
                tempBinding.txtPromotionTitle.text = details.discountCouponConfiguration.name
                tempBinding.txtPromotionDiscount.text = formatter.format(details.discountAmount / -100.0)
                mBinding.linearOrderPromotions.addView(tempBinding.root)
            }
        }
    }
}
