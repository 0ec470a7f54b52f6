package com.dralenix.android.app.eretail.ui.products.details

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.model.request.cart.ConfigurationChoice
import com.dralenix.android.app.eretail.model.response.product.ProductModule
import com.dralenix.android.app.eretail.model.response.product.configurable.ProductConfiguration
import com.dralenix.android.app.eretail.model.response.product.configurable.SingleSelectProductConfiguration
import com.dralenix.android.app.eretail.ui.util.ERetailCustomDropdown
import com.dralenix.android.app.eretail.ui.util.ERetailEditText
import com.dralenix.android.app.eretail.ui.util.TextWatcherAfterChangeBoilerPlate
import com.dralenix.android.app.eretail.utils.callbacks.DropdownCallback
import java.text.NumberFormat
import java.util.Locale

/**
 * LinearLayout Container holding all of the different ProductConfigurations
 * for the Product Details screen
 */
class ProductDetailsConfigurations(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    // set by owning view; invoked with false while the user has not filled all required options.
    private lateinit var mHardEnableCallback : (enable: Boolean) -> Unit

    /**
     * Must be set before clearItems or setConfigurableFields run, since both invoke this lateinit
     * callback.
     */
    fun setHardEnableCallback(callback: (enable: Boolean) -> Unit) {
        mHardEnableCallback = callback
    }

    // copies of the product's configurations, holding the user's selections
    private var mConfigSelections: Array<ProductConfiguration>? = null
    fun getSelections() = mConfigSelections
    /** Array to populate with the "priceOffset" associated with each configuration
     * assuming it has been appropriately selected/filled */
    private var mConfigExtraCostArray: Array<Int?>? = null
    fun getExtraCost() = mConfigExtraCostArray

    private var mProduct: ProductModule? = null

    /**
     * Resets all selections and re-enables inputs, then reports false so the owner stays disabled
     * until new fields are set.
     */
    fun clearItems() {
        removeAllViews()
        mConfigExtraCostArray = null
        mConfigSelections = null
        enableConfigurations()
        mHardEnableCallback(false)
    }

    fun setConfigurableFields(product: ProductModule) {
        mProduct = product

        visibility = View.VISIBLE
        removeAllViews() // this will wipe off all children so add below

        // Each configuration is wrapped in a new ProductConfiguration that holds the user's
        // selections; its array index must equal the order its view is added below, because
        // checkSelections pairs them through getChildAt().
        val configurations = product.configurations.orEmpty().map {
            ProductConfiguration(it)
        }.toTypedArray()

        mConfigSelections = null
        mConfigExtraCostArray = null
        if (configurations.isNotEmpty()) {
            mConfigSelections = configurations
            // One cost slot per configuration, same index as mConfigSelections, starting at 0
            // until something is chosen.
            mConfigExtraCostArray = Array(configurations.size) { 0 }
            // mark unfilled required configurations with an error
            checkSelections()

            configurations.forEach { pConfig ->
                if (pConfig.singleSelectConfiguration != null) {
                    // create dropdown menu
                    val sspConfig = pConfig.singleSelectConfiguration!!
                    val dropdownView = ERetailCustomDropdown(context, null)
                    val hintText = getConfigurationHint(pConfig)
                    dropdownView.setupSpinner(hintText, sspConfig.buildDropdownStrings(context),
                        0,
                        object : DropdownCallback {
                            override fun onItemSelected(position: Int) {
                                selectConfiguration(dropdownView.getHint(), position, dropdownView,
                                    sspConfig)
                            }

                            override fun onNothingSelected() {}
                        })

                    // Dropdown position 0 is the hint entry, so the option index is shifted by
                    // one; a default at options[2] selects position 3.
                    if (pConfig.singleSelectConfiguration!!.options.any { it.isDefaultOption }) {
                        val defaultIdx = pConfig.singleSelectConfiguration!!.options.indexOfFirst {
                            it.isDefaultOption
                        } + 1
                        dropdownView.setSelectedItemPosition(defaultIdx)
                    }
                    addView(dropdownView)
                } else {
                    var etInput: ERetailEditText?
                    // text input for custom configurations
                    etInput = ERetailEditText(context, null)
                    // Autofill is turned off only on API 31 and 32.
                    if(Build.VERSION.SDK_INT == Build.VERSION_CODES.S ||
                        Build.VERSION.SDK_INT == Build.VERSION_CODES.S_V2) {
                        etInput.setAutofillOff()
                    }
                    etInput.setHintText(getConfigurationHint(pConfig))
                    etInput.setProductDetails()

                    etInput.setTextWatcher(TextWatcherAfterChangeBoilerPlate {
                        // Writes the text into this configuration's copy before its cost and the
                        // required checks are recomputed.
                        pConfig.customConfiguration?.value = etInput.getText()
                        selectCustomConfiguration(pConfig.name)
                    })
                    addView(etInput)
                }
            }
        }
        // mark unfilled required configurations with an error
        checkSelections()
    }

    /** Updates the extra cost of a custom configuration after its text changed */
    internal fun selectCustomConfiguration(hintText: String) {
        // Matching is by substring, so the first configuration whose name occurs in hintText is
        // the one updated.
        val idx = mConfigSelections?.indexOfFirst { pConfig ->
            hintText.contains(pConfig.name)
        } ?: -1
        if (idx > -1) {
            val pConfig = mConfigSelections?.get(idx)!!
            val cConfig = pConfig.customConfiguration
            mConfigExtraCostArray?.also {
                // The price offset counts only when the trimmed value is non-empty; blank or
                // whitespace-only input costs 0.
                it[idx] =
                    cConfig?.value?.trim().isNullOrEmpty().takeIf { isNull -> !isNull }?.run {
                        cConfig?.priceOffset
                    } ?: 0
            }
            checkSelections()
        }

    }
    /**
     * Take selection made, a position of 0 or less means non-selection/default option as per
     * hint, otherwise pos-1 is the index to change item selection for a particular configuration.
     * @param hint used to find host configuration in dropdown menu
     * @param pos is the selected dropdown position, offset by one for the hint entry
     * @param view is a reference pointer to the Custom Dropdown for that spinner to handle
     * error indication.
     */
    fun selectConfiguration(hint: String, pos: Int,
                            view: ERetailCustomDropdown,
                            sspConfig: SingleSelectProductConfiguration) {
        val idx = mConfigSelections?.indexOfFirst { pConfig ->
            hint.contains(pConfig.name)
        } ?: -1
        if (idx > -1) {
            val ref = mConfigSelections?.get(idx)
            val configOptions = ref?.singleSelectConfiguration?.options!!

            // clear any previous selection
            configOptions.forEach { option -> option.selected = false }

            // Positions are offset by the hint entry: position 3 selects options[2], and position
            // 0 clears the choice and its cost.
            if (pos > 0) {
                configOptions[pos-1].selected = true
                mConfigExtraCostArray?.set(idx, configOptions[pos-1].priceOffset)
                view.changeValues(sspConfig, configOptions[pos - 1].priceOffset)
            } else {
                // no option selected, so no extra cost
                mConfigExtraCostArray?.set(idx, 0)
                view.changeValues(sspConfig)
            }
            checkSelections()
        }
    }

    private fun getConfigurationHint(item: ProductConfiguration) : String =
        if (item.required)
            item.name
        else {
            if (item.customConfiguration == null) {
                String.format(context.getString(R.string.product_details_configurable_title_optional), item.name)
            } else {
                "${String.format(context.getString(R.string.product_details_configurable_title_optional_extra), item.name, "+" + NumberFormat.getCurrencyInstance(Locale.US).format(item.customConfiguration!!.priceOffset / 100.0))}"
            }
        }

    fun enableConfigurations(enable: Boolean = true) {
        for (c in 0..this.childCount) {
            val view = getChildAt(c)
            if (view is ERetailCustomDropdown) {
                view.setSpinnerEnabled(enable)
            } else if (view is ERetailEditText) {
                view.setEditable(enable)
            }
        }
    }

    /** Iterate through all the configurations to see if the required configs have been selected.
     * This assumes the mConfigSelections array was filled appropriately according to the index of
     * each individual item via getChildAt().
     * Reports through mHardEnableCallback whether all required configs have been filled.
     */
    private fun checkSelections() {
        // Stops at the first unfilled required configuration: the callback gets false, only that
        // child is marked with an error, and later ones keep their previous error state. The child
        // at xIdx is assumed to be the view built for mConfigSelections[xIdx].
        for (xIdx in mConfigSelections.orEmpty().indices) {
            val pConfig = mConfigSelections!![xIdx]

            // OPTIONS
            if (pConfig.required) {
                pConfig.singleSelectConfiguration?.also {
                    // VALIDATE SELECTION TIED TO OPTIONS VALUE NOT NULL
                    if (it.options.firstOrNull { opts -> opts.selected == true } == null) {
                        mHardEnableCallback(false)

                        // error indication if required not made
                        (getChildAt(xIdx) as? ERetailCustomDropdown)?.setError(true)
                        return
                    } else (getChildAt(xIdx) as? ERetailCustomDropdown)?.setError(false)
                } ?: run {
                    // A required custom value counts as filled as soon as it is non-empty.
                    if (pConfig.customConfiguration?.value.isNullOrEmpty()) {
                        mHardEnableCallback(false)
                        (getChildAt(xIdx) as? ERetailEditText)?.apply {
                            setError(true, context.getString(R.string.product_details_configurable_required_error))
                        }
                        return
                    } else {
                        (getChildAt(xIdx) as? ERetailEditText)?.setError(false, "")
                    }
                }
            }
        }
        // Reached only when every required configuration is filled; optional ones never block.
        mHardEnableCallback(true)
    }

    /**
     * Gathers all of the 'selected' ProductConfigurations, and packages them in the Add to cart
     * JSON format as per @see(ConfigurationChoice.kt).
     */
    fun getActualConfigurationChoices(prepForAdd: Boolean): Array<ConfigurationChoice>? {
        // Inputs are locked only when preparing to add a product not ordered by weight; a null
        // product counts as not ordered by weight.
        if (!(mProduct?.orderByWeight ?: false) && prepForAdd) {
            enableConfigurations(false)
        }
        // Unselected dropdowns and null custom values are left out; an empty result is returned as
        // null rather than an empty array.
        return getSelections().orEmpty().mapNotNull {
            if (it.singleSelectConfiguration != null) {
                it.singleSelectConfiguration!!.options.firstOrNull { selectedConfig ->
                        selectedConfig.selected == true
                    }?.let { option -> ConfigurationChoice(it.name, option.value, option.priceOffset)
                }
            } else {
                it.customConfiguration?.value?.let { value -> ConfigurationChoice(it.name, value, it.customConfiguration?.priceOffset) }
            }
        }.toTypedArray()
            .takeIf { it.isNotEmpty() }
    }
}
