/*
 * A string callback that records a picked value as a configuration choice in a shared array, then
 * reports that array.
 */
package com.dralenix.android.app.eretail.presentation.list.view

import com.dralenix.android.app.eretail.model.request.cart.ConfigurationChoice
import com.dralenix.android.app.eretail.model.response.product.configurable.ProductConfiguration

// Stores the picked value in this configuration's slot and passes the updated choices on.
private class SelectValue(
    private val config: ProductConfiguration,
    private val selectedConfigurations: Array<ConfigurationChoice?>,
    private val index: Int,
    private val updateConfigs: (Array<ConfigurationChoice?>) -> Unit
) : (String) -> Unit {

    override fun invoke(value: String) {
        val choice = ConfigurationChoice(config.name, value, null)
        // Each call overwrites the same slot, and index must lie within the array or this throws
        // ArrayIndexOutOfBoundsException.
        selectedConfigurations[index] = choice
        // The callback receives the same array this object mutates, so later picks change what it
        // holds.
        updateConfigs(selectedConfigurations)
    }
}
