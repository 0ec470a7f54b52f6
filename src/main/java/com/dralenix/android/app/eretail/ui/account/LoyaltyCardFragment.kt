/*
 * Shows a loyalty number passed in the fragment arguments, both as text and as a barcode image.
 * onCreateView inflates the binding, and onViewCreated installs the toolbar as the activity's
 * action bar with an up arrow before it reads the number under LOYALTY_CARD_NUMBER_KEY. A null or
 * empty number shows a toast and navigates back. Otherwise the number is encoded in two barcode
 * formats that are drawn into one bitmap, and an encoding failure hides the image and logs the
 * error rather than crashing.
 */
package com.dralenix.android.app.eretail.ui.account

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import com.google.zxing.MultiFormatWriter
import com.google.zxing.common.BitMatrix
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.databinding.FragmentLoyaltyCardBinding
import com.dralenix.android.app.eretail.model.request.logging.LogData
import com.dralenix.android.app.eretail.ui.EcommFragment
import com.dralenix.android.app.eretail.ui.view_model.EcommViewModel
import com.dralenix.android.app.eretail.ui.view_model.EcommViewModelFactory
import com.dralenix.android.app.eretail.util.barcodeFormat1
import com.dralenix.android.app.eretail.util.barcodeFormat2

class LoyaltyCardFragment : EcommFragment() {

    private var _binding: FragmentLoyaltyCardBinding? = null
    /**
     * Throws if read outside the span from onCreateView to onDestroyView, when _binding is null.
     */
    private val mBinding get() = _binding!!

    override val mViewModel: EcommViewModel by viewModels {
        EcommViewModelFactory(viewModelDependencies)
    }

    companion object {
        private val TAG: String = "LoyaltyCardFragment"

        /**
         * Callers must put the loyalty number string under this argument key.
         */
        const val LOYALTY_CARD_NUMBER_KEY = "loyaltyCardKey"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentLoyaltyCardBinding.inflate(inflater, container, false)
        val root: View = mBinding.root
        lifecycle.addObserver(uiScope)
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        _binding = null
    }

    /**
     * Each cast below needs the host activity to be an AppCompatActivity.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (activity as AppCompatActivity).setSupportActionBar(mBinding.toolbarLoyalty)
        (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
        (activity as AppCompatActivity).supportActionBar?.setDisplayShowTitleEnabled(false)
        mBinding.toolbarLoyalty.setNavigationOnClickListener { view ->
            view.findNavController().navigateUp()
        }
        mBinding.toolbarLayout.title.text = getString(R.string.account_loyalty_card_name)
        showCard(arguments?.getString(LOYALTY_CARD_NUMBER_KEY))
    }

    private fun showCard(loyaltyNumber: String?) {
        // Null and empty are both treated as a missing number.
        if (loyaltyNumber.isNullOrEmpty()) {
            toast(R.string.account_loyalty_card_there_was_an_issue)
            NavHostFragment.findNavController(this).navigateUp()
        } else {
            encodeBarcode(loyaltyNumber)
        }
    }

    private fun encodeBarcode(loyalty: String) {
        // The text is set before encoding, so the number still shows if the barcode fails.
        mBinding.txtLoyaltyNumber.text = loyalty
        try {
            // Both matrices are requested at 1000 by 100, the sizes the loops below index, so
            // these must stay in step with the bitmap's width and the height of each half.
            val barcodeMatrix1: BitMatrix =
                MultiFormatWriter().encode(loyalty, barcodeFormat1, 1000, 100)
            val barcodeMatrix2: BitMatrix =
                MultiFormatWriter().encode(loyalty, barcodeFormat2, 1000, 100)
            // Both barcode formats are stacked: the first in the top half, the second in the bottom half
            val barcodeBitmap = Bitmap.createBitmap(1000, 200, Bitmap.Config.RGB_565)
            // For column x, rows 0 to 99 come from the first matrix and rows 100 to 199 from the
            // second, offset by 100.
            for (x in 0 until 1000) {
                for (y in 0 until 100) {
                    barcodeBitmap.setPixel(x, y, if (barcodeMatrix1[x, y]) Color.BLACK else Color.WHITE)
                }
                for (y in 0 until 100) {
                    barcodeBitmap.setPixel(x, y + 100, if (barcodeMatrix2[x, y]) Color.BLACK else Color.WHITE)
                }
            }
            mBinding.imgBarcode.setImageBitmap(barcodeBitmap)
        } catch (e: Exception) {
            // INVISIBLE keeps the image's space in the layout, while the number text stays
            // visible.
            mBinding.imgBarcode.visibility = View.INVISIBLE
            mEventWorker.addLog(
                LogData.e(
                    "Barcode failed",
                    LogData.createErrorData(e),
                    Thread.currentThread()
                )
            )
        }
    }
}
