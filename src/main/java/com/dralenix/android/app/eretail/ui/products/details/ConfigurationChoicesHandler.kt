package com.dralenix.android.app.eretail.ui.products.details

import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.model.request.cart.ConfigurationChoice

/**
 * Handler for configuration choices updates.
 *
 * ProductDetailsFragment
 */
internal class ConfigurationChoicesHandler(private val fragment: ProductDetailsFragment) : (List<ConfigurationChoice?>) -> Unit {
    override fun invoke(choices: List<ConfigurationChoice?>) {
        val chooseOne = fragment.getString(R.string.product_configuration_single_select_choose_one)

        // An empty list never counts as all chosen. If the product or its configurations are null,
        // nothing counts as required, so no entry blocks.
        val allChosen = if (choices.isNotEmpty()) {
            //A missing or "Choose One" selection only counts as chosen
            //if that config is not required
            !choices.withIndex().any { (i, c) -> (c == null || c.value == chooseOne) && fragment.mProduct?.configurations?.getOrNull(i)?.required == true }
        } else {
            false
        }

        if (allChosen) {
            // Null entries are dropped, so the stored array can be shorter than the configuration
            // list.
            fragment.mProduct?.configurationChoices = choices.filterNotNull().toTypedArray()

            //Try to find a cart id and quantity to include

            val cartProducts = fragment.mRepo.cartProducts
            val product = fragment.mProduct?.let { cartProducts[it.convertToStringKey()] }

            // Cart values are copied only when orderByWeight is true or null; otherwise the
            // product is treated as a new add.
            if (product != null && fragment.mProduct?.orderByWeight != false) {
                //Update if existing product
                fragment.mProduct?.cartItemId = product.cartId
                fragment.mProduct?.setQuantity(product.getQuantityValue())
                fragment.mProduct?.setUserNote(product.getNoteValue())
            } else {
                //Add new if none
                fragment.mProduct?.cartItemId = null
                fragment.mProduct?.setQuantity(0.0)

                fragment.mProduct?.setUserNote(null)
            }

            // Runs after quantity is set, so the total uses the copied or zeroed quantity.
            fragment.adjustProductTotal()
        } else {
            //If required choices are missing, reset quantity and note
            fragment.mProduct?.setQuantity(0.0)
            fragment.mProduct?.setUserNote(null)
        }

        val resetConfigurations = {
            fragment.mProduct?.configurations?.forEachIndexed { index, _ ->
                fragment.mViewModel.selectedConfigurations[index].value = null
            }
        }

        // Always rebuilds, even when choices are incomplete, passing whether all required ones are
        // set.
        fragment.initProductCompose(allChosen)
    }
}
