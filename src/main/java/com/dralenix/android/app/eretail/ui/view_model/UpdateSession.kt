/*
 * Fetches session details when forced or when the session has something new, then updates link
 * status, cart and session state. On an authenticated load with no stored preference it also
 * fetches the profile to build user preferences. The callback runs exactly once, with the failed
 * response, the successful one, or null when nothing was fetched.
 */
package com.dralenix.android.app.eretail.ui.view_model

import com.dralenix.android.app.eretail.model.response.account.MinimumProfileObject
import com.dralenix.android.app.eretail.model.response.session.SessionModule
import com.dralenix.android.app.eretail.network.ERetailResponse

suspend fun RepositoryImpl.updateSession(forceFetch: Boolean, callback: (ERetailResponse<SessionModule>?) -> Unit, fromLogin: Boolean) {
    // Marks the session "linked" when the loyalty ID or the account ID is non-empty, and clears it
    // otherwise.
    fun linkedAccountDetails(sessionModule: SessionModule?) {
        when {
            sessionModule?.loyaltyId?.isNotEmpty() == true -> {
                setUserLinkedSession("linked")
            }

            sessionModule?.accountId?.isNotEmpty() == true -> {
                setUserLinkedSession("linked")
            }

            else -> setUserLinkedSession(null)
        }
    }
    if (forceFetch || !sessionHasNothingNew()) {
        val sessionResponse = mCaller.getSessionDetails()
        // Slots are refetched only on forced calls, before the response is checked, so a failed
        // fetch still triggers it.
        if (forceFetch) {
            this.getSlots()
        }
        if (sessionResponse.isSuccessful) {
            linkedAccountDetails(sessionResponse.body())
            if (fromLogin) {
                mAnalytics2.identify(sessionResponse.body(), null, null)
            }
            this.onSessionSuccessUpdateCartProducts(sessionResponse.body())
            this.onSessionUpdated(sessionResponse.body())
            // A failed profile call is skipped and does not fail the session update.
            if (isAuth && mUserPreference == null) {
                val profileResponse = mCaller.accountDetails()
                if (profileResponse.isSuccessful) {
                    mAnalytics2.identify(sessionResponse.body(), profileResponse.body(), null)

                    userPreference = MinimumProfileObject(
                            firstName = profileResponse.body().firstName,
                            loyaltyId = profileResponse.body().loyaltyId,
                            allowEmailNotifications = if (!(profileResponse.body().allowSMSNotifications
                                            ?: false)
                            ) true else profileResponse.body().allowEmailNotifications,
                            allowSMSNotifications = if (!(profileResponse.body().allowSMSNotifications
                                            ?: false)
                            ) false else profileResponse.body().allowSMSNotifications,
                            allowSubstitutionsByDefault = profileResponse.body().allowSubstitutionsByDefault,
                            bagPreference = profileResponse.body().bagPreference
                    )
                }
            }
        } else {
            // An error code of 412 raises the update prompt, and a missing error counts as 0.
            if ((sessionResponse.parsedError?.errorCode ?: 0) == 412) {
                shouldPromptUpdate.value = true
            }
            callback.invoke(sessionResponse)
            return
        }
        callback.invoke(sessionResponse)
        return
    }
    callback.invoke(null)
}
