/*
 * Builds a confirmation dialog in onCreateDialog and forwards OK and Cancel to whichever listener
 * updateListener set last.
 */
package com.taltelin.mobile.shoppinglist.ui

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.taltelin.mobile.R

/**
 * Asks before the first item is added that a shopping list will be created for it; the
 * [CreateDialogListener] hears the answer.
 */
class CreateNewShoppingListFragment : DialogFragment() {

    interface CreateDialogListener {
        fun onCancelClick()

        fun onOkayClick()
    }

    /**
     * Kept only in this field, not in arguments or saved state. A dialog the system recreates has
     * no listener until updateListener is called again, and its buttons then report nothing.
     */
    private var listener: CreateDialogListener? = null

    fun updateListener(listener: CreateDialogListener) {
        this.listener = listener
    }

    fun onDismissDialog() = dismiss()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.shopping_list_create_title)
            .setMessage(R.string.shopping_list_create_message)
            .setPositiveButton(android.R.string.ok) { _, _ -> listener?.onOkayClick() }
            .setNegativeButton(android.R.string.cancel) { _, _ -> listener?.onCancelClick() }
            .create()

    companion object {
        fun createAddFragment(): CreateNewShoppingListFragment = CreateNewShoppingListFragment()
    }
}
