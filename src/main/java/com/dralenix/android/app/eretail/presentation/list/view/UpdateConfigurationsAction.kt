/*
 * Adapts AddConfigurableProductsHandler to a plain function type. Invoking it passes the choices
 * array, null entries included, to updateConfigurations.
 */
package com.dralenix.android.app.eretail.presentation.list.view

import com.dralenix.android.app.eretail.model.request.cart.ConfigurationChoice

private class UpdateConfigurationsAction(
    private val actions: AddConfigurableProductsHandler
) : (Array<ConfigurationChoice?>) -> Unit {

    override fun invoke(choices: Array<ConfigurationChoice?>) =
        actions.updateConfigurations(choices)
}
