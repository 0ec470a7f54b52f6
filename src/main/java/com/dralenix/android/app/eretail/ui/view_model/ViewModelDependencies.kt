/*
 * Bundles the repository, analytics handler and user event manager handed to view models. getMock
 * builds one from MockRepository with the given auth flag, an analytics handler made from an empty
 * array, and a manager built with null.
 */
package com.dralenix.android.app.eretail.ui.view_model

import com.dralenix.android.app.eretail.network.analytics.UpdatedAnalyticsHandler
import com.dralenix.android.app.eretail.utils.workers.impressions.UserEventManager

class ViewModelDependencies(
        val repository: Repository,
        val analytics2: UpdatedAnalyticsHandler,
        val logger: UserEventManager
) {
    companion object {
        fun getMock(
                isAuth: Boolean = false
        ) : ViewModelDependencies {
            val impressions = UserEventManager(null)

            return ViewModelDependencies(
                    MockRepository(isAuth),
                    UpdatedAnalyticsHandler(emptyArray()),
                    impressions
            )
        }
    }
}
