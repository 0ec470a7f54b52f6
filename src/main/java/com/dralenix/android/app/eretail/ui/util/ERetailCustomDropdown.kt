/*
 * Wraps a Spinner with two hint labels: a large hint shown while the selection is blank, and a
 * floating hint shown once a real item is chosen. `setupSpinner` must run first. It stores the
 * hint, creates the adapter that `changeValues` later refills, and wires the selection and touch
 * listeners. A touch on the spinner sets `mHasHadFocus`, and `setError` only recolors the hints
 * after that, so untouched dropdowns show no error. Selection changes are forwarded to the
 * `DropdownCallback` by position.
 */
package com.dralenix.android.app.eretail.ui.util

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.RelativeLayout
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.databinding.ViewCustomSpinnerBinding
import com.dralenix.android.app.eretail.model.response.product.configurable.SingleSelectProductConfiguration
import com.dralenix.android.app.eretail.utils.callbacks.DropdownCallback
import com.dralenix.android.app.eretail.utils.getAttributeColor

class ERetailCustomDropdown(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {

    private val mBinding = ViewCustomSpinnerBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Stays null until `setupSpinner` runs, so calling `getHint` before that makes its cast throw.
     */
    private var mHint: String? = null
    /**
     * Only the touch listener sets this; `clickSpinner` opens the list without marking the
     * dropdown as touched.
     */
    private var mHasHadFocus = false
    private var mAdapter: ArrayAdapter<String>? = null

    companion object {
        private const val TAG = "Custom Dropdown"
    }

    fun setupSpinner(hint: String,
                     entries: Array<String>,
                     nextFocusDown: Int,
                     callback: DropdownCallback) {
        mHint = hint
        mBinding.spinnerCustom.nextFocusDownId = nextFocusDown
        mBinding.txtHintSpinner.text = hint
        mBinding.txtFloatingHintSpinner.text = hint
        val spinnerArrayAdapter = ArrayAdapter(context,
            R.layout.item_state_spinner_selected,
            entries.toList())
        spinnerArrayAdapter.setDropDownViewResource(R.layout.item_state_spinner)
        mAdapter = spinnerArrayAdapter
        mBinding.spinnerCustom.adapter = mAdapter
        val position = mBinding.spinnerCustom.selectedItemPosition
        // Re-applies the position the spinner reports after the new adapter is attached, without
        // animation.
        mBinding.spinnerCustom.setSelection(position, false)
        // Trimming means an entry made only of spaces still counts as blank and keeps the large
        // hint showing.
        if (getSelectedItem().trim().isNotEmpty()) {
            showEmptyHint(false)
        }
        mBinding.spinnerCustom.onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {
                callback.onNothingSelected()
            }
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // The hints are swapped before the callback runs, so the callback sees the updated
                // hint state.
                showEmptyHint(getSelectedItem().isEmpty())
                callback.onItemSelected(position)
            }
        }
        // Runs on every touch event, not only the first one. Returning false lets the spinner
        // still handle the touch and open its list. `performClick` is called on this wrapper, not
        // on the spinner.
        mBinding.spinnerCustom.setOnTouchListener { _, _ ->
            Log.d(TAG, "acquired focus")
            mHasHadFocus = true
            performClick()
            false
        }
    }

    /**
     * Does nothing if `setupSpinner` has not created the adapter yet. Otherwise it clears the
     * entries and replaces them with the strings built from the configuration, passing `offset`
     * through unchanged.
     */
    fun changeValues(sspConfig: SingleSelectProductConfiguration, offset: Int = 0) {
        mAdapter?.clear()
        mAdapter?.addAll(sspConfig.buildDropdownStrings(context, offset).asList())
        mAdapter?.notifyDataSetChanged()
    }

    fun setSelectedItemPosition(pos: Int) {
        mBinding.spinnerCustom.setSelection(pos, false)
    }

    fun getSelectedItem(): String {
        return mBinding.spinnerCustom.selectedItem.toString()
    }

    fun getSelectedItemPosition(): Int {
        return mBinding.spinnerCustom.selectedItemPosition
    }

    fun showEmptyHint(show: Boolean) {
        // Exactly one hint is visible: `show` true shows the large hint and hides the floating
        // one; false does the reverse.
        mBinding.txtFloatingHintSpinner.visibility = if (show) View.GONE else View.VISIBLE
        mBinding.txtHintSpinner.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun setError(inError: Boolean) {
        // Before the first touch this call is ignored, and the hint colors keep whatever they last
        // had.
        if (mHasHadFocus) {
            mBinding.txtHintSpinner.setTextColor(context.getAttributeColor(
                if (inError) R.attr.colorError else R.attr.colorOnBackground
            ))
            mBinding.txtFloatingHintSpinner.setTextColor(context.getAttributeColor(
                if (inError) R.attr.colorError else R.attr.colorOnBackground
            ))
        }
    }

    fun clickSpinner() {
        // Requests focus before clicking so focus moves to the spinner as its list opens.
        mBinding.spinnerCustom.requestFocus()
        mBinding.spinnerCustom.performClick()
    }

    fun hasHadFocus(): Boolean = mHasHadFocus

    fun getHint(): String = mHint as String

    fun setSpinnerEnabled(enabled: Boolean) {
        mBinding.spinnerCustom.isEnabled = enabled
    }
}
