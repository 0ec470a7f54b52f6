package com.dralenix.android.app.eretail.ui.view_model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class EcommViewModelFactory(
    private val viewModelDependencies: ViewModelDependencies
) : ViewModelProvider.Factory {
    /**
     * Each requested class needs a public constructor taking only ViewModelDependencies, or
     * getConstructor throws NoSuchMethodException.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Each view model is built through its constructor taking the shared dependencies
        val instance: T =
            modelClass.getConstructor(ViewModelDependencies::class.java).newInstance(viewModelDependencies)
        return instance
    }
}
