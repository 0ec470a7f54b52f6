/*
 * Carousel whose snap helper factory is null, so it scrolls without snapping.
 */
package com.dralenix.android.app.eretail.ui.zepoxy.models

import android.content.Context

import com.airbnb.epoxy.Carousel

class CarouselNoSnap(context: Context) : Carousel(context) {
    override fun getSnapHelperFactory() = null
}
