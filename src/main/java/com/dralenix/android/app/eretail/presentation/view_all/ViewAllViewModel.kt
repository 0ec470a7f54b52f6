/*
 * Keeps the grid data and the close signal of the view-all screen. setData turns a module into
 * grid items held in Compose state, which ViewAllScreen reads. postErrorEvent replaces the screen
 * state with an error whose action fires a one-shot close event, read through closeEventLiveData.
 */
package com.dralenix.android.app.eretail.presentation.view_all

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.model.response.itemlist.ItemListModule
import com.dralenix.android.app.eretail.presentation.shared.mutable.ItemListItems
import com.dralenix.android.app.eretail.ui.view_model.EcommViewModel
import com.dralenix.android.app.eretail.ui.view_model.Event
import com.dralenix.android.app.eretail.ui.view_model.ViewModelDependencies

/**
 * Holds the one list module a "view all" link opened, laid out as a grid.
 */
class ViewAllViewModel(viewModelDependencies: ViewModelDependencies) : EcommViewModel(viewModelDependencies) {

    /**
     * Compose state, so ViewAllScreen recomposes when setData replaces it; the private setter
     * leaves setData as the only writer.
     */
    var mListModule: ItemListItems? by mutableStateOf(null)
        private set

    private val _closeEventLiveData = MutableLiveData<Event<Boolean>>()

    /**
     * Each event asks the screen to close once.
     */
    val closeEventLiveData: LiveData<Event<Boolean>> get() = _closeEventLiveData

    fun setData(module: ItemListModule) {
        // Builds the grid form of the module, with null for both remaining arguments.
        mListModule = getItemListItemsGrid(module, null, null)
    }

    /**
     * A failed coupon clip leaves the list out of date, so the error offers only a way back.
     */
    fun postErrorEvent() {
        // Replacing state.value swaps whatever the screen showed for this error.
        state.value = getLoadingMessageError(
            R.string.loading_clip_coupon_failed,
            null,
            R.string.navigation_go_back_button_text
        ) {
            // Uses setValue, not postValue, so the action must run on the main thread. The Event
            // wrapper lets the observer act on it once, even if it is delivered again.
            _closeEventLiveData.value = Event(true)
        }
    }
}
