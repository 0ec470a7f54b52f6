/*
 * Adds the current product to one of the user's lists. loadLists fetches the lists and drives the
 * shared loading and error state. addToList sends mProductId to the chosen list, then posts a
 * toast event with the list name and a back event.
 */
package com.dralenix.android.app.eretail.presentation.list.save

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.model.response.itemlist.ItemListModule
import com.dralenix.android.app.eretail.ui.view_model.EcommViewModel
import com.dralenix.android.app.eretail.ui.view_model.Event
import com.dralenix.android.app.eretail.ui.view_model.ViewModelDependencies

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Handles save to list functionality
 */
class SaveToListViewModel(viewModelDependencies: ViewModelDependencies) :
        EcommViewModel(viewModelDependencies) {

    private val _backEvent = MutableLiveData<Event<Int>>()
    val backEvent: LiveData<Event<Int>>
        get() = _backEvent
    private val _addedToastEvent = MutableLiveData<Event<String>>()
    val addedToastEvent: LiveData<Event<String>>
        get() = _addedToastEvent
    var mProductId: String? = null
    /**
     * Null until loadLists first succeeds; after that it is an array, empty when the response has
     * no modules.
     */
    val lists = mutableStateOf<Array<ItemListModule>?>(null)

    fun addToList(listId: String, name: String) {
        // Throws NullPointerException unless mProductId was set before this call; the id is
        // wrapped in a one-element array.
        val ids = arrayOf(mProductId!!)
        addProductsToList(listId, ids) {
            // postValue lets these events be posted from any thread.
            _addedToastEvent.postValue(Event(name))
            _backEvent.postValue(Event(1))
        }
    }

    fun loadLists() {
        state.setLoadingState(true)
        viewModelScope.launch {
            val response = mCaller.getLists(null, "product")
            // Results are applied on the main thread because lists is Compose state read by the
            // UI.
            withContext(Dispatchers.Main) {
                if (response.isSuccessful) {
                    lists.value = response.body().itemListModules ?: arrayOf()
                    state.setLoadingState(false)
                } else {
                    // On failure, lists keeps its previous value and the retry action reruns
                    // loadLists, which turns loading back on.
                    state.setLoadingMessageError(
                        R.string.loading_lists_failed_get,
                        response.parsedError
                    ) { loadLists() }
                }
            }
        }
    }

    /**
     * Returns whether the screen should be popped and resets the flag
     */
    fun checkIfPopBack(): Boolean = mRepo.shouldPopBack.also { mRepo.shouldPopBack = false }
}
