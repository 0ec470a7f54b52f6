/*
 * Gives the activities the shared repository and wraps the few repository calls they make at
 * lifecycle points.
 */
package com.dralenix.android.app.eretail.ui.activities

import com.dralenix.android.app.eretail.ui.view_model.EcommViewModel
import com.dralenix.android.app.eretail.ui.view_model.Repository
import com.dralenix.android.app.eretail.ui.view_model.ViewModelDependencies

/**
 * The view model of MainActivity and SecondaryProcessActivity: the session, the cart count and the
 * screen sizes come from the shared repository.
 */
class MainActivityViewModel(dependencies: ViewModelDependencies) : EcommViewModel(dependencies) {

    /**
     * A read-only view of the inherited mRepo, so activity code and compose content can reach the
     * repository's state holders.
     */
    val repo: Repository get() = mRepo

    /**
     * Creates a new session with the server; the activity follows it through createSessionLiveData.
     */
    fun createSession() {
        // Passes false and an empty callback, so the result reaches the activity only through its
        // observer.
        createSession(false) {}
    }

    /**
     * A one-shot read: true once after the repository asked for the tutorial to be shown again.
     */
    fun shouldRevisitTutorial(): Boolean {
        val revisit = mRepo.shouldRevisitTutorial
        // Reset before returning, so later calls give false until the repository sets the flag
        // again.
        mRepo.shouldRevisitTutorial = false
        return revisit
    }

    /**
     * Keeps what the user ticked on the in-store list when the activity is paused.
     */
    fun saveSharePreferencesData() {
        mRepo.saveInStoreCheckedProducts()
    }
}
