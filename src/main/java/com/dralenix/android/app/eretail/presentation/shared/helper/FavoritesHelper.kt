/*
 * Maps a favorite flag to resource ids: true gives ic_heart_on_vd with the remove-favorite
 * description, false gives the off pair.
 */
package com.dralenix.android.app.eretail.presentation.shared.helper

import com.dralenix.android.app.eretail.R

fun getFavoriteIcon(isFavorite: Boolean): Int {
    return if (isFavorite) R.drawable.ic_heart_on_vd else R.drawable.ic_heart_off_vd
}

fun getFavoriteContentDescriptionId(isFavorite: Boolean): Int {
    return if (isFavorite) R.string.content_description_remove_favorite else R.string.content_description_favorite
}
