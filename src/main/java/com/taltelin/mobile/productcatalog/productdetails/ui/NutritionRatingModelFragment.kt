/*
 * A dialog fragment that builds a plain alert with a title, an explanation and one close button.
 * The close button has no listener, so tapping it only dismisses the dialog.
 */
package com.taltelin.mobile.productcatalog.productdetails.ui

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.taltelin.mobile.R

/**
 * Explains what the nutrition rating of a product means.
 */
class NutritionRatingModelFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.nutrition_rating_dialog_title)
            .setMessage(R.string.nutrition_rating_dialog_message)
            .setPositiveButton(R.string.nutrition_rating_dialog_close, null)
            .create()
}
