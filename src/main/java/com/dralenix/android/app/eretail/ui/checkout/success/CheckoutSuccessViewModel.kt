/*
 * Backs the checkout success screen: emptyCart clears the repository substitutions at once, then,
 * in viewModelScope, empties the cart through mCaller and force-refreshes the session without a
 * loading indicator.
 */
package com.dralenix.android.app.eretail.ui.checkout.success

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import com.dralenix.android.app.eretail.ui.view_model.EcommViewModel
import com.dralenix.android.app.eretail.ui.view_model.ViewModelDependencies
import kotlinx.coroutines.launch

class CheckoutSuccessViewModel(viewModelDependencies: ViewModelDependencies) : EcommViewModel(viewModelDependencies) {

    var showAppFeedback: Boolean by mutableStateOf(false)

    fun emptyCart() {
        // Cleared synchronously, before the launched coroutine runs.
        mRepo.substitutions = arrayOf()
        viewModelScope.launch {
            mCaller.emptyCart()
            // Called only after mCaller.emptyCart() returns; forceFetch makes the refreshed
            // session reflect the emptied cart.
            getSessionDetails(showLoading = false, forceFetch = true)
        }
    }

}
