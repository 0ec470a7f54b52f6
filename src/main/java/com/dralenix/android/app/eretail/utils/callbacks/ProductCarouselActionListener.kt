/*
 * A carousel callback that adds a carousel index to the item position, with VIEW_ALL_CLICKED as
 * its only companion code.
 */
package com.dralenix.android.app.eretail.utils.callbacks

interface ProductCarouselActionListener {

    companion object {
        const val VIEW_ALL_CLICKED = 3
    }

    fun onProductCarouselAction(type: Int, position: Int, carouselIndex: Int, value: Double? = null)
}
