/*
 * Holds the state of a drawer that shows and edits the note on a cart product. openNotes stores
 * the product and whether it may be edited, then assigns a new open Event. saveNotes turns a blank
 * note into null and passes it with the product's cart id to addCartNote. addCartNote first
 * updates matching entries in mRepo.cartProducts, then sends the note through mRepo.addNote in
 * viewModelScope. openDrawer, notesProduct and isDrawerOpen are Compose state, so reads of them in
 * composition are redrawn when they change.
 */
package com.dralenix.android.app.eretail.ui.view_model

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope

import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.presentation.shared.mutable.MutableStateProductModule

import kotlinx.coroutines.launch

@Suppress("UnnecessaryVariable")
open class NotesDrawerViewModel(viewModelDependencies: ViewModelDependencies) : EcommViewModel(viewModelDependencies) {
    /**
     * Plain field, not Compose state; openNotes writes it before assigning notesProduct and
     * openDrawer, so code reacting to those state changes reads the new value.
     */
    var editable: Boolean = true
    var openDrawer: Event<Boolean> by mutableStateOf(Event(false))
    var notesProduct: MutableStateProductModule? by mutableStateOf(null)
    var isDrawerOpen: Boolean by mutableStateOf(false)

    /**
     * Does nothing when notesProduct or its cartId is null; for example "  " is sent as null,
     * while " a " is sent unchanged.
     */
    open fun saveNotes(note: String?) {
        notesProduct?.cartId?.run {
            val cartId = this
            val note = note?.let { if (it.isBlank()) null else it }
            addCartNote(cartId, note)
        }
    }

    fun openNotes(product: MutableStateProductModule, editable: Boolean = true) {
        this.editable = editable
        notesProduct = product
        openDrawer = Event(true)
    }

    /**
     * Each product in the cart map whose cartId equals id gets the note at once, before the
     * network call, so the UI shows the new note without waiting for it.
     */
    protected fun addCartNote(id: String, note: String?) {
        val productStateMap = mRepo.cartProducts
        productStateMap
            .values
            .forEach {
                if (it.cartId == id) {
                    productStateMap[it.key]?.setNote(note)
                }
            }

        viewModelScope.launch {
            // runs in the background so the caller does not wait for the result of the call
            mRepo.addNote(id, note)?.run {
                // A non-null result is an error, but the message is only shown if some product
                // with this cart id is still in the cart map; its action calls onForceRefresh when
                // that is set.
                if (productStateMap.values.any { it.cartId == id }) {
                    state.value = getLoadingMessageError(R.string.product_details_toast_note_error, this) { onForceRefresh?.invoke() }
                }
            }
        }
    }
}
