/*
 * Loads the signed-in user's account details for the profile screen and publishes them through
 * accountLiveData along with loading-state updates. getAccount posts a starting loading state and
 * calls the account endpoint in viewModelScope. Back on the main thread it either caches a reduced
 * profile and posts the account, hands an authentication error to onAuthError, or posts an error
 * loading state with the parsed error.
 */
package com.dralenix.android.app.eretail.ui.account.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dralenix.android.app.eretail.model.response.account.AccountDetailsModule
import com.dralenix.android.app.eretail.model.response.account.MinimumProfileObject
import com.dralenix.android.app.eretail.ui.view_model.EcommViewModel
import com.dralenix.android.app.eretail.ui.view_model.ViewModelDependencies
import com.dralenix.android.app.eretail.utils.isAuthError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ProfileViewModel(viewModelDependencies: ViewModelDependencies) : EcommViewModel(viewModelDependencies) {

    /**
     * The mutable holder is private so that only this view model posts accounts, while observers
     * get the read-only accountLiveData.
     */
    private val _accountLiveData = MutableLiveData<AccountDetailsModule>()
    val accountLiveData: LiveData<AccountDetailsModule>
        get() = _accountLiveData

    fun getAccount() {
        postLoadingState(100)
        viewModelScope.launch {
            val data = mCaller.accountDetails()
            // The response is handled on the main thread.
            withContext(Dispatchers.Main) {
                if (data.isSuccessful) {
                    onAccountSuccess(data.body())
                } else {
                    // Authentication errors go to onAuthError instead of producing an error
                    // loading state.
                    data.errorCode().let {
                        if (it.isAuthError())
                            onAuthError()
                        else
                            postLoadingState(180, data.parsedError)
                    }
                }
            }
        }
    }

    private fun onAccountSuccess(accountDetailsModule: AccountDetailsModule) {
        // The reduced profile is stored in the repository before the account is posted.
        mRepo.userPreference = (
            MinimumProfileObject(
                accountDetailsModule.firstName,
                accountDetailsModule.loyaltyId,
                accountDetailsModule.allowEmailNotifications,
                accountDetailsModule.allowSMSNotifications,
                accountDetailsModule.allowSubstitutionsByDefault,
                accountDetailsModule.bagPreference
            )
        )
        _accountLiveData.postValue(accountDetailsModule)
        // The finishing loading state is posted only after the account value.
        postLoadingState(101)
    }
}
