/*
 * Tracks whether the address book welcome screen has been seen, using one boolean preference that
 * is only ever set to true.
 */
package com.taltelin.mobile.addressbook.util

import com.taltelin.mobile.context.TaltelinPreferencesManager
import javax.inject.Inject

class AddressBookPreferences @Inject constructor(
    private val preferencesManager: TaltelinPreferencesManager,
) {

    fun shouldShowAddressBookWelcomeScreen(): Boolean {
        // A key that was never written reads as false, so the screen keeps showing until
        // markAddressBookWelcomeScreenSeen runs.
        return !preferencesManager.getBoolean(ADDRESS_BOOK_ONBOARDING_SEEN, false)
    }

    fun markAddressBookWelcomeScreenSeen() {
        preferencesManager.setBoolean(
            key = ADDRESS_BOOK_ONBOARDING_SEEN,
            value = true,
        )
    }

    companion object {
        const val ADDRESS_BOOK_ONBOARDING_SEEN = "address_book_onboarding_seen"
    }
}
