/*
 * Loads and updates the signed-in user's account profile through mCaller and mirrors the result
 * into a Compose form and a saved preference object in mRepo. getAccount and updateAccount each
 * show loading, run the request in viewModelScope, then switch to the main dispatcher to route the
 * response. Success goes to onAccountSuccess, an auth error code goes to onAuthError, and any
 * other failure shows a request-specific error message. After an update, the profile captured by
 * the last successful getAccount is compared with the returned one; if a field listed in
 * iceResetFields changed, the user is logged out and iceProfileEvent fires, otherwise mRepo is
 * asked to refresh.
 */
package com.dralenix.android.app.eretail.presentation.account.profile

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.model.response.account.AccountDetailsModule
import com.dralenix.android.app.eretail.model.response.account.MinimumProfileObject
import com.dralenix.android.app.eretail.ui.view_model.EcommViewModel
import com.dralenix.android.app.eretail.ui.view_model.Event
import com.dralenix.android.app.eretail.ui.view_model.ViewModelDependencies
import com.dralenix.android.app.eretail.utils.ERetailForm
import com.dralenix.android.app.eretail.utils.FieldValidator
import com.dralenix.android.app.eretail.utils.FormField
import com.dralenix.android.app.eretail.utils.FormFieldType
import com.dralenix.android.app.eretail.utils.isAuthError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Subclasses decide how an update is started through onProfileUpdateClick; a null iceResetFields
 * means no field change ever forces a logout.
 */
abstract class ProfileViewModelBase(
    viewModelDependencies: ViewModelDependencies,
    val iceResetFields: Array<FormFieldType>? = null,
    val profileFields: Array<FormField>,
    val fieldValidator: FieldValidator
) : EcommViewModel(viewModelDependencies) {
    /**
     * Set only by getAccount, so every later update is compared against the profile as first
     * loaded, not against the previous update's result.
     */
    private var startingProfile: AccountDetailsModule? = null

    /**
     * Backed by Compose state so screens recompose when the form is replaced; its field inputs are
     * overwritten on each successful load or update.
     */
    var profileForm: ERetailForm by mutableStateOf(ERetailForm(profileFields, fieldValidator))

    protected val _ssoProfileEvent = MutableLiveData<Event<Boolean>>()
    val ssoProfileEvent: LiveData<Event<Boolean>>
        get() = _ssoProfileEvent

    /**
     * Posted with true only after an update changed a token-affecting field and the user was
     * already logged out.
     */
    protected val _iceProfileEvent = MutableLiveData<Event<Boolean>>()
    val iceProfileEvent: LiveData<Event<Boolean>>
        get() = _iceProfileEvent

    abstract fun onProfileUpdateClick()

    fun getAccount() {
        state.setLoadingState(
            isLoading = true
        )
        viewModelScope.launch {
            val response = mCaller.accountDetails()
            withContext(Dispatchers.Main) {
                if (response.isSuccessful) {
                    // Captured before onAccountSuccess so a later updateAccount has a baseline to
                    // compare against.
                    startingProfile = response.body()
                    onAccountSuccess(
                        account = response.body()
                    )
                } else if (response.errorCode().isAuthError()) {
                    onAuthError()
                } else {
                    state.setLoadingMessageError(
                        defaultErrorStrId = R.string.loading_get_profile_failed,
                        errorResponseContainer = response.parsedError
                    )
                }
            }
        }
    }

    fun updateAccount(module: AccountDetailsModule) {
        state.setLoadingState(
            isLoading = true
        )
        viewModelScope.launch {
            val response = mCaller.updateAccount(account = module)
            withContext(Dispatchers.Main) {
                if (response.isSuccessful) {
                    onAccountSuccess(
                        account = response.body(),
                        didUserUpdateAccount = true
                    )
                } else if (response.errorCode().isAuthError()) {
                    onAuthError()
                } else {
                    state.setLoadingMessageError(
                        defaultErrorStrId = R.string.loading_update_profile_failed,
                        errorResponseContainer = response.parsedError
                    )
                }
            }
        }
    }

    /**
     * Shared by load and update; the loading indicator is cleared only at the end, after the form
     * and preferences are written.
     */
    private fun onAccountSuccess(
        account: AccountDetailsModule,
        didUserUpdateAccount: Boolean = false
    ) {
        // Saves the subset of account data kept in the repository's user preference.
        mRepo.userPreference = (
            MinimumProfileObject(
                account.firstName,
                account.loyaltyId,
                account.allowEmailNotifications,
                account.allowSMSNotifications,
                account.allowSubstitutionsByDefault,
                account.bagPreference,
            )
        )

        // Turns a year-month-day string into month, day, year with no separators, e.g.
        // "1990-04-23" becomes "04231990"; this expects at least three dash-separated parts.
        val formattedBirthday = account.birthday
            ?.takeIf { it.isNotBlank() }
            ?.split("-")
            ?.let {
                val year = it[0]
                val month = it[1]
                val day = it[2]
                "${month}${day}${year}"
            }

        // Each form field is filled by its type, and types not matched below get an empty input.
        profileForm.completeForm.forEach { field ->
            val fieldData = when (field.item.type) {
                FormFieldType.FIRST_NAME -> account.firstName.orEmpty()
                FormFieldType.LAST_NAME -> account.lastName.orEmpty()
                FormFieldType.LOYALTY -> account.loyaltyId.orEmpty()
                FormFieldType.PHONE -> account.primaryPhoneNumber.orEmpty()
                FormFieldType.EMAIL -> account.emailAddress.orEmpty()
                // When the birthday is blank, formattedBirthday is null and the raw blank value is
                // used instead.
                FormFieldType.BIRTHDAY -> (formattedBirthday ?: account.birthday).orEmpty()
                else -> ""

            }
            field.input = fieldData
        }

        if (didUserUpdateAccount) toast(R.string.toast_account_updated)
        // A plain load never logs out; only a user update whose changes hit a listed field does.
        if (didUserUpdateAccount && willTokenBeInvalidated(startingProfile, account)) {
            mRepo.logout()
            _iceProfileEvent.postValue(
                Event(
                    content = true
                )
            )
        } else {
            // Runs after a load and after any update that keeps the token.
            mRepo.refreshScreen(
                refresh = mutableSetOf(6)
            )
        }

        state.setLoadingState(
            isLoading = false
        )
    }

    private fun willTokenBeInvalidated(
        dets1: AccountDetailsModule?,
        dets2: AccountDetailsModule
    ): Boolean {
        // Without a loaded baseline the token is assumed to stay valid.
        if (dets1 == null) return false
        // Once any listed field differs it stays true; e.g. with EMAIL and PHONE listed and only
        // the phone changed, the result is true.
        var out = false
        (iceResetFields ?: arrayOf()).forEach {
            when(it) {
                FormFieldType.LOYALTY -> if (dets1.loyaltyId != dets2.loyaltyId) out = true
                FormFieldType.PHONE -> if (dets1.primaryPhoneNumber != dets2.primaryPhoneNumber) out = true
                FormFieldType.EMAIL -> if (dets1.emailAddress != dets2.emailAddress) out = true
                else -> {}
            }
        }
        return out
    }
}
