/*
 * Reacts to a cart quantity change response: success or a null response may post state 101, and a
 * failure posts an error state with a message or shows a toast. The caller's callback then always
 * gets the response.
 */
package com.dralenix.android.app.eretail.ui.view_model

import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.model.response.cart.AddProductResponse
import com.dralenix.android.app.eretail.network.ERetailResponse
import com.dralenix.android.app.eretail.ui.util.LoadingAndMessageView
import com.dralenix.android.app.eretail.ui.util.LogicHelper
import java.net.HttpURLConnection

/**
 * Handles the result of a cart quantity update and reports failures.
 */
internal class UpdateQuantityCallback(
    private val useLoadingState: Boolean,
    private val model: EcommViewModel,
    private val isAdd: Boolean,
    private val callback: ((ERetailResponse<AddProductResponse>?) -> Unit)?
) : (ERetailResponse<AddProductResponse>?) -> Unit {

    override fun invoke(response: ERetailResponse<AddProductResponse>?) {
        // A null response is treated like a success here.
        if (response == null || response.isSuccessful) {
            if (useLoadingState) model.postLoadingState(101)
        } else {
            // The full error state is used when loading state is tracked or the server answered
            // 409.
            if (useLoadingState || (response != null && response.errorCode() == HttpURLConnection.HTTP_CONFLICT)
            ) {
                val loadingState =
                    (model._loadingStateLiveData.value as LoadingAndMessageView.LoadingLiveDataModel?)?.state
                // No error is posted while the current state is an add/remove one or 100.
                if (!LogicHelper().isLoadingAddRemoveState(loadingState) && loadingState != 100) {
                    // Error state 217 is for a 409 conflict, otherwise 215 for adding and 216 for
                    // removing, e.g. a failed add with 500 gives 215.
                    val error = LoadingAndMessageView.LoadingLiveDataModel(
                        if (response == null || response.errorCode() != HttpURLConnection.HTTP_CONFLICT)
                            if (isAdd) 215 else 216
                        else
                            217,
                        response?.parsedError
                    )
                    model.postLoadingState(error)
                    // The trailing action forces a fresh session fetch via getSessionDetails.
                    model.state.value = model.getLoadingMessageError(
                        if (response != null && response.errorCode() == HttpURLConnection.HTTP_CONFLICT)
                            R.string.toast_error_add_items_max
                        else if (isAdd) R.string.toast_error_add_items else R.string.toast_error_remove_items,
                        response?.parsedError,
                        R.string.OK
                    ) { model.getSessionDetails(forceFetch = true) }
                }
            } else {
                // Without tracked loading and without a conflict, only a toast is shown.
                model.toast(
                    if (isAdd)
                        R.string.toast_error_add_items
                    else
                        R.string.toast_error_remove_items
                )
            }
        }
        callback?.invoke(response)
    }
}
