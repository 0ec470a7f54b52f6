package com.dralenix.android.app.eretail.ui.view_model

import com.dralenix.android.app.eretail.model.response.cart.AddProductResponse
import com.dralenix.android.app.eretail.network.ERetailResponse

/**
 * Passes the result of a cart quantity update on to the caller.
 */
internal class UpdateQuantityNoLoadingCallback(private val callback: ((ERetailResponse<AddProductResponse>?) -> Unit)?) :
    (ERetailResponse<AddProductResponse>?) -> Unit {

    /**
     * There is no loading or error handling; with a null callback the result is dropped.
     */
    override fun invoke(response: ERetailResponse<AddProductResponse>?) {
        callback?.invoke(response)
    }
}
