/*
 * Writes a rating of 1 to 100 into a view and hides the view for any other value. Text is set only
 * when the view is a TextView.
 */
package com.taltelin.mobile.optup.ui.helper

import android.view.View
import android.widget.TextView
import com.taltelin.mobile.R

/**
 * Shows a nutrition rating (1 to 100, higher is better) in [ratingView].
 */
class NutritionRatingViewHelper(private val ratingView: View) {

    /**
     * Shows [rating]; a rating outside 1 to 100 hides the view. With [showLabel] the rating is
     * written with its label.
     */
    fun setNutritionRating(rating: Int, showLabel: Boolean) {
        // Example: 0 and 101 both hide the view and return early, leaving its old text and
        // description in place.
        if (rating !in MIN_RATING..MAX_RATING) {
            ratingView.visibility = View.GONE
            return
        }
        ratingView.visibility = View.VISIBLE
        val context = ratingView.context
        val text = if (showLabel) {
            context.getString(R.string.nutrition_rating_with_label, rating)
        } else {
            rating.toString()
        }
        (ratingView as? TextView)?.text = text
        // The description always carries the label, even when the text shows only the number, so
        // screen readers say what the number means.
        ratingView.contentDescription = context.getString(R.string.nutrition_rating_with_label, rating)
    }

    companion object {
        private const val MIN_RATING = 1
        private const val MAX_RATING = 100
    }
}
