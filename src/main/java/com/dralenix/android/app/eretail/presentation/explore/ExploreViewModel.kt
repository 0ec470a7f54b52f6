/*
 * Fetches the navigation departments and splits them into one collections department and the rest,
 * both held as Compose state for the explore screen. Construction starts a fetch and registers it
 * as the force-refresh action. Each call sets loading, fetches on viewModelScope, then updates
 * both lists and the state on the main dispatcher. On failure it shows an error whose retry
 * refetches, and may renew the session or raise the update prompt.
 */
package com.dralenix.android.app.eretail.presentation.explore

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.model.response.departments.Department
import com.dralenix.android.app.eretail.presentation.shared.loading.ERetailState
import com.dralenix.android.app.eretail.presentation.shared.loading.LoadingAndMessageState
import com.dralenix.android.app.eretail.ui.view_model.EcommViewModel
import com.dralenix.android.app.eretail.ui.view_model.ViewModelDependencies
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ExploreViewModel(
    viewModelDependencies: ViewModelDependencies,
) : EcommViewModel(viewModelDependencies) {

    val departments: MutableState<List<Department>> = mutableStateOf(emptyList<Department>())

    val collection: MutableState<Department?> = mutableStateOf(null)

    init {
        getNavigation()
        onForceRefresh = {
            getNavigation()
        }
    }

    fun getNavigation() {
        state.value = LoadingAndMessageState(ERetailState.LOADING)
        viewModelScope.launch {
            val response = mCaller.getNavigation()
            withContext(Dispatchers.Main) {
                if (response.isSuccessful) {
                    // Stays null if no department matches; if several match, the last one seen
                    // wins.
                    var collection: Department? = null
                    val otherDepartments: MutableList<Department> = mutableListOf()
                    response.body().departments.forEach { department ->
                        if (department.name == "Collections" || department.name == "Colecciones") {
                            collection = department
                        } else {
                            otherDepartments.add(department)
                        }
                    }

                    departments.value = otherDepartments.toList()
                    // Qualified with this@ because the local variable collection shadows the
                    // property.
                    this@ExploreViewModel.collection.value = collection
                    state.value = LoadingAndMessageState(ERetailState.LOADED)
                } else {
                    val parsedError = response.parsedError
                    if (parsedError?.isSessionNotFound() == true) {
                        toast(R.string.toast_session_expired)
                        createSession(false) {}
                    }

                    // Retry calls getNavigation again, which resets the state to loading first.
                    state.value = getLoadingMessageError(
                        R.string.loading_get_browse_navigation_failed,
                        parsedError
                    ) {
                        getNavigation()
                    }

                    // Error code 412 sets the shared update flag, independent of the session check
                    // above.
                    if (parsedError?.errorCode == 412) {
                        mRepo.shouldPromptUpdate.value = true
                    }
                }
            }
        }

    }
}
