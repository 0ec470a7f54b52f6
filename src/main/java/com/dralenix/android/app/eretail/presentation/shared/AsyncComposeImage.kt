/*
 * Compose image composables built on Coil's AsyncImage that show the same vector drawable when
 * loading fails, and also while loading for the two Placeholder variants. Every url passes through
 * optimizeImageUrl, which adds resize query parameters to imgix urls so the fetched image matches
 * the drawn size. The public LoadingImage unpacks a DisplayImage into the private overload.
 * PlaceholderCropImage keeps its content scale in remembered state that a successful load switches
 * to Crop.
 */
package com.dralenix.android.app.eretail.presentation.shared

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import coil.compose.AsyncImage
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.model.response.promo.generic.DisplayImage
import com.dralenix.android.app.eretail.presentation.shared.helper.imageBuilder
import kotlin.math.min

@Composable
private fun LoadingImage(
    modifier: Modifier,
    url: String?,
    contentDescription: String?,
    width: Dp?, //effective resolution
    height: Dp?
) {
    // The Box gets no modifier, so the caller's size and padding apply to the image itself.
    Box(contentAlignment = Alignment.TopStart) {
        val context = LocalContext.current
        AsyncImage(
            model = context.imageBuilder(url = url.optimizeImageUrl(width, height)),
            contentDescription = contentDescription,
            modifier = modifier,
            error = painterResource(id = R.drawable.ic_placeholder_image_vd),
            contentScale = ContentScale.FillBounds
        )
    }
}

@Composable
fun LoadingImage(
    modifier: Modifier,
    image: DisplayImage?,
    width: Dp? = null, //effective resolution
    height: Dp? = null
) {
    // A null image yields a null url and alt text; optimizeImageUrl passes a null url straight
    // through.
    LoadingImage(modifier, image?.url, image?.altText, width, height)
}

@Composable
fun PlaceholderImage(
    modifier: Modifier,
    url: String?,
    contentDescription: String? = "",
    size: Dp? = null, //effective resolution
    width: Dp? = null, //effective resolution
    height: Dp? = null
) {
    val context = LocalContext.current
    AsyncImage(
        model = context.imageBuilder(
            url = url.optimizeImageUrl(width = width ?: size, height = height ?:size)
        ),
        contentDescription = contentDescription,
        modifier = modifier,
        placeholder = painterResource(id = R.drawable.ic_placeholder_image_vd),
        error = painterResource(id = R.drawable.ic_placeholder_image_vd),
        contentScale = ContentScale.FillHeight
    )
}

@Composable
fun PlaceholderCropImage(
    modifier: Modifier,
    url: String?,
    contentDescription: String? = "",
    width: Dp? = null, //effective resolution
    height: Dp? = null
) {
    // By default, the image is first loaded with the scale FillBounds.
    // If the Composable succeeds at loading the image, we store that ContentScale state,
    // and continue using the same ContentScale so later draws automatically use Crop to scale.
    val contentScaleState: MutableState<ContentScale> = remember { mutableStateOf(ContentScale.FillBounds) }
    val context = LocalContext.current
    AsyncImage(
        model = context.imageBuilder(
            url = url.optimizeImageUrl(width, height)
        ),
        contentDescription = contentDescription,
        modifier = modifier,
        placeholder = painterResource(id = R.drawable.ic_placeholder_image_vd),
        error = painterResource(id = R.drawable.ic_placeholder_image_vd),
        onSuccess = { contentScaleState.value = ContentScale.Crop },
        contentScale = contentScaleState.value
    )
}

// If a url points to Imgix, we add the effective max resolution given the size of the output.
@Composable
private fun String?.optimizeImageUrl(width: Dp?, height: Dp?): String? {
    if (this == null) return null
    if (!this.contains(".imgix.")) {
        // Not Imgix; leave the url unchanged.
        return this
    }
    // With neither dimension given, the url gets no query at all, not even quality or dpr.
    if (width == null && height == null) return this
    // These hold dp values truncated by toInt, not pixels: 120.7.dp gives w=120, and device
    // density goes separately through dpr.
    val widthInPx = width?.value?.toInt()
    val heightInPx = height?.value?.toInt()
    // Reading LocalContext is why this must be a composable called during composition.
    val context = LocalContext.current
    // Density is capped at 5, so a density of 2.75 gives dpr=2.75.
    var url = "$this?q=85&auto=format&fit=max&fm=jpg&dpr=${min(context.resources.displayMetrics.density, 5f)}"
    if (widthInPx != null) url += "&w=$widthInPx"
    if (heightInPx != null) url += "&h=$heightInPx"
    return url
}
