/*
 * Loads the account credits and exposes them in two forms. LiveData carries the raw response for
 * the view-based fragment. Compose state holds the formatted balance and the transactions array.
 * getTransactions posts a loading state, calls mCaller.accountCredits inside viewModelScope, then
 * on the main thread either publishes the result or reports the failure. All amounts are cents,
 * shown as US currency.
 */
package com.dralenix.android.app.eretail.ui.account.credits

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dralenix.android.app.eretail.model.response.account.CreditTransactions
import com.dralenix.android.app.eretail.model.response.crapwrapper.DataResponse
import com.dralenix.android.app.eretail.ui.view_model.EcommViewModel
import com.dralenix.android.app.eretail.ui.view_model.ViewModelDependencies
import com.dralenix.android.app.eretail.utils.isAuthError
import java.text.NumberFormat
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AccountCreditsViewModel(
    viewModelDependencies: ViewModelDependencies
) : EcommViewModel(viewModelDependencies) {

    private val _creditsLiveData = MutableLiveData<DataResponse>()
    val creditsLiveData: LiveData<DataResponse> get() = _creditsLiveData

    /**
     * What the compose screen shows: the available credit as currency text, the transactions, and
     * the width of the widest amount badge measured so far.
     */
    var credits by mutableStateOf(formatCents(0))
    var transactions by mutableStateOf<Array<CreditTransactions>>(emptyArray())
    /**
     * Exposed as the MutableState object itself, so callers read and write its value directly. It
     * starts at 0.dp.
     */
    val maxWidth = mutableStateOf<Dp>(0.dp)

    /**
     * Amounts are in cents, e.g. 250 shows as $2.50.
     */
    fun formatTransactionToNumber(transaction: CreditTransactions): String = formatCents(transaction.amount)

    /**
     * Dividing by 100.0 keeps the fraction, so 0 gives $0.00, the initial balance text.
     */
    private fun formatCents(cents: Int): String =
        NumberFormat.getCurrencyInstance(Locale.US).format(cents / 100.0)

    fun getTransactions() {
        postLoadingState(100)
        viewModelScope.launch {
            with(mCaller.accountCredits()) {
                // LiveData and Compose state are both updated on the main thread.
                withContext(Dispatchers.Main) {
                    if (isSuccessful) {
                        // The fragment receives the whole body. The Compose fields change only
                        // when data.item is present, with a null total shown as $0.00.
                        _creditsLiveData.postValue(body())
                        body()?.data?.item?.let { item ->
                            credits = formatCents(item.total ?: 0)
                            transactions = item.transactions ?: arrayOf()
                        }
                        postLoadingState(101)
                    } else {
                        // Auth failures go to onAuthError; every other failure posts an error
                        // loading state carrying parsedError.
                        if (errorCode().isAuthError()) onAuthError()
                        else postLoadingState(109, parsedError)
                    }
                }
            }
        }
    }
}
