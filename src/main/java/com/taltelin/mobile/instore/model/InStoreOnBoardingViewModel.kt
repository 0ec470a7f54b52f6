/*
 * Marks in-store onboarding screens as seen in the preferences.
 */
package com.taltelin.mobile.instore.model

import androidx.lifecycle.ViewModel
import com.taltelin.mobile.context.TaltelinPreferencesManager
import javax.inject.Inject

/**
 * Remembers which in-store onboarding screens the user has seen.
 */
class InStoreOnBoardingViewModel @Inject constructor(
    private val preferencesManager: TaltelinPreferencesManager
) : ViewModel() {

    /**
     * Records the onboarding stored under [key] as shown.
     */
    fun onBoardingShown(key: String) {
        // Only ever writes true; nothing in this class clears a key.
        preferencesManager.setBoolean(key, true)
    }

}
