/*
 * Keeps the sort screen's state: the loaded options and the applied sort id, both null until set.
 */
package com.dralenix.android.app.eretail.presentation.search

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.dralenix.android.app.eretail.model.response.filtersort.FilterAndSortModule
import com.dralenix.android.app.eretail.ui.view_model.EcommViewModel
import com.dralenix.android.app.eretail.ui.view_model.ViewModelDependencies

class SortViewModel(viewModelDependencies: ViewModelDependencies) : EcommViewModel(viewModelDependencies) {
    /**
     * Backed by mutableStateOf, so composables reading it recompose when it is reassigned.
     */
    var options : FilterAndSortModule? by mutableStateOf(null)
    /**
     * Compared with each option's sortById; while null, only an option whose sortById is also null
     * is marked as selected.
     */
    var appliedSort : String? by mutableStateOf(null)
}
