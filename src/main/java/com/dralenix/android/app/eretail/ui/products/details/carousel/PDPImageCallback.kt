/*
 * Receives the url of a product image that the user tapped to zoom.
 */
package com.dralenix.android.app.eretail.ui.products.details.carousel

interface PDPImageCallback {

    fun onItemZoom(url: String)
}
