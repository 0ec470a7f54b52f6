package com.dralenix.android.app.eretail.ui.account.credits

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dralenix.android.app.eretail.model.response.crapwrapper.DataResponse
import com.dralenix.android.app.eretail.ui.view_model.EcommViewModel
import com.dralenix.android.app.eretail.ui.view_model.ViewModelDependencies
import com.dralenix.android.app.eretail.utils.isAuthError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AccountCreditsViewModel(
    viewModelDependencies: ViewModelDependencies
) : EcommViewModel(viewModelDependencies) {

    private val _creditsLiveData = MutableLiveData<DataResponse>()
    val creditsLiveData: LiveData<DataResponse> get() = _creditsLiveData

    /**
     * The body is posted before the loading state changes. Auth failures go to onAuthError and
     * post no error state.
     */
    fun getTransactions() {
        postLoadingState(100)
        viewModelScope.launch {
            with(mCaller.accountCredits()) {
                withContext(Dispatchers.Main) {
                    if (isSuccessful) {
                        _creditsLiveData.postValue(body())
                        postLoadingState(101)
                    } else {
                        if (errorCode().isAuthError()) onAuthError()
                        else postLoadingState(109, parsedError)
                    }
                }
            }
        }
    }
}
