/*
 * Tracks the customer's pharmacy sign-in by whether a token string is stored under one preferences
 * key. PharmacyUserUtil builds the repo from the app context's preferences manager.
 */
package com.taltelin.mobile.pharmacy.domain.repos

import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.context.TaltelinPreferencesManager

/**
 * The customer's pharmacy sign-in: the pharmacy's web sign-in token, kept on the device under
 * [PHARMACY_TOKEN_KEY] by the pharmacy sign-in.
 */
class PharmacyUserRepo(private val preferencesManager: TaltelinPreferencesManager) {

    /**
     * Signed in exactly when the key holds a value, so signOutOfPharmacy removing the key turns
     * this false.
     */
    fun isUserPharmacySignedIn(): Boolean = preferencesManager.getString(PHARMACY_TOKEN_KEY) != null

    fun signOutOfPharmacy() {
        preferencesManager.remove(PHARMACY_TOKEN_KEY)
    }

    companion object {
        const val PHARMACY_TOKEN_KEY = "pharmacy_websignin_token"
    }
}

object PharmacyUserUtil {

    @JvmStatic
    fun getPharmacyUserRepo(taltelinContext: TaltelinContext): PharmacyUserRepo = PharmacyUserRepo(taltelinContext.preferencesManager)
}
