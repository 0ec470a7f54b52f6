/*
 * Loads the signed-in account's details and lets a Compose screen edit its substitution default,
 * notification channels and bag choice. Each edit goes through updateAccount, which changes
 * mAccount in place and then sends the whole object to mCaller. Both the load and the update end
 * in onAccountSuccess on the main dispatcher, which replaces mAccount, writes a profile snapshot
 * to mRepo and posts to accountLiveData. screenState only switches which sub-screen is shown. When
 * hasSMS is false, e-mail is always kept on and SMS off.
 */
package com.dralenix.android.app.eretail.ui.account.preferences

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.model.response.account.AccountDetailsModule
import com.dralenix.android.app.eretail.model.response.account.MinimumProfileObject
import com.dralenix.android.app.eretail.network.ERetailResponse
import com.dralenix.android.app.eretail.ui.view_model.EcommViewModel
import com.dralenix.android.app.eretail.ui.view_model.ViewModelDependencies
import com.dralenix.android.app.eretail.utils.isAuthError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PreferencesViewModel(viewModelDependencies: ViewModelDependencies) :
    EcommViewModel(viewModelDependencies) {

    /**
     * Posted after every successful load or update, after mAccount is set.
     */
    private val _accountLiveData = MutableLiveData<AccountDetailsModule>()
    val accountLiveData: LiveData<AccountDetailsModule>
        get() = _accountLiveData

    var mState = 1
    /**
     * When false, updateAccount and onAccountSuccess ignore both notification flags and use e-mail
     * on, SMS off.
     */
    var hasSMS = true
    /**
     * Held as Compose state, so reads in the screen recompose on change. It is null until the
     * first successful response, and the getters below fall back to empty or false until then.
     */
    var mAccount: AccountDetailsModule? by mutableStateOf(null)

    /**
     * The compose screen's sub-screens: the menu, the bag choice and the notification channels.
     */
    enum class PreferenceScreenState { DEFAULT_VIEW, BAGGING_VIEW, NOTIFICATIONS_VIEW }

    var screenState by mutableStateOf(PreferenceScreenState.DEFAULT_VIEW)

    /**
     * Back from a sub-screen returns to the menu and reports false; from the menu it reports true,
     * and the screen is left.
     */
    fun goBackIsFinished(): Boolean {
        if (screenState == PreferenceScreenState.DEFAULT_VIEW) return true
        screenState = PreferenceScreenState.DEFAULT_VIEW
        return false
    }

    fun selectBagType() {
        screenState = PreferenceScreenState.BAGGING_VIEW
    }

    fun selectNotification() {
        screenState = PreferenceScreenState.NOTIFICATIONS_VIEW
    }

    /**
     * The channels switched on, as the string ids of their labels: text messages, then e-mail.
     */
    val notificationPreference: List<Int>
        get() = listOfNotNull(
            R.string.preferences_text_messages.takeIf { mAccount?.allowSMSNotifications == true },
            R.string.preferences_email.takeIf { mAccount?.allowEmailNotifications == true }
        )

    /**
     * Empty string while no account has loaded or the account has no bag set.
     */
    val bagPreference: String
        get() = mAccount?.bagPreference ?: ""

    fun selectBagPreference(bag: String) {
        updateAccount(bag = bag)
    }

    val substitutionsByDefault: Boolean
        get() = mAccount?.allowSubstitutionsByDefault == true

    /**
     * Sends the opposite of the current value; the getter reads false when no account is loaded,
     * so the request asks for true.
     */
    fun toggleSubstitutions() {
        updateAccount(substitutions = !substitutionsByDefault)
    }

    /**
     * Auth failures go to onAuthError; other failures post state 180 with the parsed error. A
     * success is handled by onAccountSuccess.
     */
    fun getAccount() {
        postLoadingState(100)
        viewModelScope.launch {
            val response: ERetailResponse<AccountDetailsModule> = mCaller.accountDetails()
            withContext(Dispatchers.Main) {
                if (response.isSuccessful) {
                    onAccountSuccess(response.body())
                } else {
                    val errorCode = response.errorCode()
                    if (errorCode.isAuthError()) {
                        onAuthError()
                    } else {
                        postLoadingState(180, response.parsedError)
                    }
                }
            }
        }
    }

    /**
     * Each null argument keeps the account's current value, so a caller passes only the field it
     * changes.
     */
    fun updateAccount(
        substitutions: Boolean? = null,
        email: Boolean? = null,
        text: Boolean? = null,
        bag: String? = null
    ) {
        postLoadingState(100)
        // For example, with hasSMS true, email = false and text = null on an account whose SMS is
        // off, both resolve to false. That trips the check below, so nothing is changed or sent.
        val mlEmail = if (!hasSMS) true else email ?: mAccount?.allowEmailNotifications
        val mlSms = if (!hasSMS) false else text ?: mAccount?.allowSMSNotifications
        if (mlEmail == false && mlSms == false) {
            // Must have one selected, warn user.
            postLoadingState(101)
            toast(R.string.toast_preferences_select_one)
            return
        }
        // The account is changed before the request, so these edits stay in mAccount even if the
        // server rejects them.
        mAccount?.let { acct ->
            acct.allowSubstitutionsByDefault = substitutions ?: acct.allowSubstitutionsByDefault
        }
        mAccount?.allowEmailNotifications = mlEmail
        mAccount?.allowSMSNotifications = mlSms
        mAccount?.bagPreference = bag ?: mAccount?.bagPreference

        viewModelScope.launch {
            // The full account object is sent, not just the changed field.
            val response = mCaller.updateAccount(mAccount as AccountDetailsModule)
            withContext(Dispatchers.Main) {
                if (response.isSuccessful) {
                    onAccountSuccess(response.body())
                } else {
                    val errorCode = response.errorCode()
                    if (errorCode.isAuthError()) {
                        onAuthError()
                    } else {
                        postLoadingState(181, response.parsedError)
                    }
                }
            }
        }
    }

    /**
     * Used for both the load and the update, so the server's copy replaces any local edits.
     */
    private fun onAccountSuccess(acct: AccountDetailsModule) {
        mAccount = acct

        // If SMS is not enabled, it will stay disabled.
        val userPreference = MinimumProfileObject(
            acct.firstName,
            acct.loyaltyId,
            if (!hasSMS) true else acct.allowEmailNotifications,
            if (!hasSMS) false else acct.allowSMSNotifications,
            acct.allowSubstitutionsByDefault,
            acct.bagPreference
        )
        mRepo.userPreference = userPreference
        _accountLiveData.postValue(acct)
        // Posted last, after the account and snapshot are stored.
        postLoadingState(101)
    }

}
