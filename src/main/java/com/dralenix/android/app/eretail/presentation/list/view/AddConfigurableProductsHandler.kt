package com.dralenix.android.app.eretail.presentation.list.view

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import com.dralenix.android.app.eretail.model.request.cart.ConfigurationChoice
import com.dralenix.android.app.eretail.model.response.product.ProductDetailResponse
import com.dralenix.android.app.eretail.model.response.product.ProductModule
import com.dralenix.android.app.eretail.network.ERetailCaller

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import kotlin.math.max

/**
 *
 * A class to handle logic for adding configurable products
 *
 */
class AddConfigurableProductsHandler(
   private val viewModelScope: CoroutineScope,
   internal val mCaller: ERetailCaller,
   var onSelectionsDone: () -> Unit
) {

    /**
     * When adding items we need to distinguish if the prompt for configuration should be displayed or not
     * only configurable items should trigger this prompt
     * also a prompt for configuration should be displayed one item at a time,
     * so a mechanism is needed for keeping track of the items that need user configuration
     */
    // configurable products that the user needs to configure
    var configurableProducts: List<ProductModule> by mutableStateOf(listOf())

    // current index of configurable product that the user is handling
    var configurableProductIdx: Int by mutableStateOf(0)

    // current configuration options as provided by the user
    // this variable shall be reset everytime a new configurable product is processed
    var currentConfigurationChoices: Array<ConfigurationChoice?> by mutableStateOf(arrayOf())

    // a way to close the product config drop downs
    var closeDropDownsWhenThisValueChanges: Boolean by mutableStateOf(false)



    /**
     * Prompt the user with configuration options of a product, if the product is configurable
     * @return true if there are configurable products, false if none
     */
    fun promptForConfigurationsIfHasConfigurables(products: List<ProductModule>): Boolean {
        // decide if there are any configurable products
        val productsWithConfigurations = products.filter { it.isAvailableForLocation ==  true && it.isConfigurable()}

        if (productsWithConfigurations.isEmpty())
            return false

        // else, we need to prompt the user for configuration choices

        productsWithConfigurations.forEach {productModule ->  // first reset needed fields to blank their value
            productModule.configurationChoices = null
            productModule.setQuantity(0.0)
        }

        // One null slot stands in until the first product's details arrive and resize it.
        currentConfigurationChoices = arrayOf(null)

        // Step: setup a configurable products holder for all configurable products
        configurableProducts = productsWithConfigurations

        // step: process the first configurable product
        configurableProductIdx = 0

        // fetch the configuration options of every configurable product
        viewModelScope.launch {
            productsWithConfigurations.forEach { product ->
                // clear the product configurations in case we are an asynchronous operation instead of sync
                product.configurationChoices = null
                val configurableProductInfoEndpoint = mCaller.getProductDetails(productId = product.productId)
                // On a failed response the product keeps its earlier configurations, and the
                // current choices are not resized.
                if  (configurableProductInfoEndpoint.isSuccessful) {

                    // A different list means the prompt was hidden, finished or replaced while requests
                    // were pending, so this result is dropped; return@forEach only skips this product,
                    // and the loop still fetches the rest.
                    if (configurableProducts !== productsWithConfigurations) {
                        return@forEach
                    }
                    // if this is the product currently being configured,
                    // then we need to pre-populate the configuration options selections local to this class
                    val configOptions = (configurableProductInfoEndpoint.body() as ProductDetailResponse).product.configurations

                    product.configurations = configOptions

                    val nbConfigurations = configOptions?.size
                    // Only the product on screen gets a fresh choices array sized to its
                    // configurations; the others are sized later, when nextConfigurable reaches
                    // them.
                    if (productsWithConfigurations.indexOf(product) == configurableProductIdx) {
                        currentConfigurationChoices = if (nbConfigurations != null)
                            arrayOfNulls(nbConfigurations)
                        else
                            arrayOf()
                    }

                    // need to trigger recomposition since we have updated the reference of the product
                    configurableProducts = listOf()
                    configurableProducts = productsWithConfigurations
                }

            }

        }

        // This returns before any details have been fetched.
        return true
    }


    /**
     * called by the user when he enters his product options in the product dropdown
     */
    fun updateConfigurations(configs: Array<ConfigurationChoice?>) {
        // A new array reference makes the state change observable, and later edits to the caller's
        // array do not reach this state.
        currentConfigurationChoices = configs.copyOf()
    }

    /**
     * Moves to configuring the next configurable item
     * update the current selected item's configuration choices
     * @param isSkip: if true, need to skip choice selection for this item (set to null)
     */
    fun nextConfigurable(isSkip: Boolean = false) {

        if (isSkip) {
            configurableProducts[configurableProductIdx].configurationChoices = null
        }
        else {
            var nonNullChoices = currentConfigurationChoices.filterNotNull().toTypedArray()
            // with no choices made, fall back to a blank choice for the first configuration
            if (nonNullChoices.isEmpty()) {
                // The fallback choice uses the first configuration's name with a blank value, or
                // an empty name when configurations are null or empty.
                nonNullChoices = arrayOf(ConfigurationChoice(configurableProducts[configurableProductIdx].configurations?.firstOrNull()?.name ?: "", "", null))
            }
            configurableProducts[configurableProductIdx].configurationChoices = nonNullChoices

        }

        // check if we need to process more configurable products
        if (configurableProductIdx +1 != configurableProducts.size) {
            configurableProductIdx ++
            val nbConfigurations = configurableProducts[configurableProductIdx].configurations?.size
            currentConfigurationChoices = if (nbConfigurations != null) arrayOfNulls(nbConfigurations) else arrayOf()
        }
        else {
            // Clearing the list hides the prompt before the callback and makes pending fetches
            // skip their results.
            configurableProducts = listOf()
            onSelectionsDone()
        }

    }


    /**
     * Used to hide the configuration prompt
     */
    fun hideConfigurableProductPopup() {
        // Unlike finishing, this does not call onSelectionsDone, and the index is left as it is.
        configurableProducts = listOf()
    }


    /**
     * On users choice, go to the previous configurable product
     * and pre-set their configuration options
     */
    fun previousConfigurableProduct() {
        // On the first product the index stays 0, and its own saved choices are reloaded.
        val idx = max(configurableProductIdx - 1, 0)

        // Choices are rebuilt in configuration order and matched by name, so configurations [Size,
        // Color] with saved [Color=Red] give [null, Color=Red].
        currentConfigurationChoices = if (configurableProducts[idx].configurations != null)  {
            configurableProducts[idx].configurations!!.map { config ->
                configurableProducts[idx].configurationChoices?.firstOrNull { choice -> choice.name == config.name }
            }.toTypedArray()
        }
        else
            arrayOf()

        configurableProductIdx = idx
    }

    /**
     * Close the drop downs by signalling changes in the state
     */
    fun closeDropdowns() {
        // Observers react to the change, not to the value, so toggling is enough.
        closeDropDownsWhenThisValueChanges = !closeDropDownsWhenThisValueChanges
    }
}
