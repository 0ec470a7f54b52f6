/*
 * String constants that name the grid and carousel layout styles.
 */
package com.dralenix.android.app.eretail.presentation.shared.grid

object Layouts {
    const val GRID = "Grid"
    const val CAROUSEL = "Carousel"
}
