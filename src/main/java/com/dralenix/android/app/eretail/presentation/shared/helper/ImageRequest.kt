/*
 * Builds Coil image requests that load a URL with crossfade enabled, and the SVG variant also
 * registers SvgDecoder so vector files can be decoded.
 */
package com.dralenix.android.app.eretail.presentation.shared.helper

import android.content.Context
import coil.decode.SvgDecoder
import coil.request.ImageRequest

fun Context.imageBuilder(url: String?): ImageRequest = ImageRequest.Builder(this)
    .data(url)
    .crossfade(true)
    .build()

fun svgImageBuilder(ctx: Context, url: String?): ImageRequest {
    return ImageRequest.Builder(ctx)
        .data(url)
        .decoderFactory(SvgDecoder.Factory())
        .crossfade(true)
        .build()
}
