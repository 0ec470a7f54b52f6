/*
 * Keeps the last loaded customer profile as a JSON string in the app preferences:
 * saveActiveProfile writes it, and getActiveProfile and getProfileId parse it back on every read.
 */
package com.taltelin.mobile.customer.profile.repo

import com.google.gson.Gson
import com.taltelin.mobile.context.TaltelinPreferencesManager
import com.taltelin.mobile.customer.profile.model.ExpandedCustomerProfileEntity
import javax.inject.Inject

/**
 * The signed-in customer's profile as last loaded from the profile service, kept on the device.
 */
class CustomerProfileRepository @Inject constructor(
    private val preferencesManager: TaltelinPreferencesManager
) {

    /**
     * The stored profile; null before one is loaded or after sign-out.
     */
    fun getActiveProfile(): ExpandedCustomerProfileEntity? =
        preferencesManager.getString(ACTIVE_PROFILE_KEY)?.let {
            // Stored JSON that cannot be parsed yields null rather than an exception, so a damaged
            // entry reads as no profile.
            runCatching { Gson().fromJson(it, ExpandedCustomerProfileEntity::class.java) }.getOrNull()
        }

    /**
     * Parses the whole stored profile on each call.
     */
    fun getProfileId(): String? = getActiveProfile()?.profileId

    fun saveActiveProfile(profile: ExpandedCustomerProfileEntity?) {
        // A null profile is handed on as a null string under the same key.
        preferencesManager.setString(ACTIVE_PROFILE_KEY, profile?.let { Gson().toJson(it) })
    }

    companion object {
        const val ACTIVE_PROFILE_KEY = "active_customer_profile"
    }
}
