/*
 * Turns Glide's callback-based bitmap loading into Compose state. The decoded bitmap lives in
 * remembered state keyed on the source. A disposable effect, also keyed on the source, starts a
 * Glide request into a custom target that writes that state, and clears the target when it leaves.
 * Each recomposition draws either the bitmap or the placeholder painter with the same modifier and
 * scale.
 */
package com.dralenix.android.app.eretail.presentation.shared.helper

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

object ImageLoadHelper {

    /**
     * Loads source (a url, uri or anything else Glide takes) with Glide into a Compose Image. The
     * placeholder drawable shows while loading, when the load fails and when source is null.
     */
    @Composable
    fun GlideImage(
        source: Any?,
        contentDescription: String?,
        imageModifier: Modifier = Modifier,
        @DrawableRes placeholder: Int,
        contentScale: ContentScale = ContentScale.Fit
    ) {
        val context = LocalContext.current
        // Keyed on source, so a new source starts from null and shows the placeholder until its
        // own bitmap arrives, rather than the previous image.
        var bitmap by remember(source) { mutableStateOf<ImageBitmap?>(null) }

        // A new source cancels the previous request; leaving composition clears the request.
        DisposableEffect(source) {
            val target = object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    // Writing the state recomposes the image; Glide delivers target callbacks on
                    // the main thread.
                    bitmap = resource.asImageBitmap()
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                    // Called when the request is cleared, e.g. on dispose; the bitmap Glide handed
                    // over must not be drawn after this, so the state drops it.
                    bitmap = null
                }
            }
            // A null source starts no request, so the placeholder stays.
            if (source != null) {
                Glide.with(context).asBitmap().load(source).into(target)
            }
            onDispose {
                // Clears through the same context and target as the load, which cancels an
                // unfinished request and releases a finished one.
                Glide.with(context).clear(target)
            }
        }

        // A local copy lets the null check smart cast, which the delegated state property does not
        // allow.
        val loaded = bitmap
        if (loaded != null) {
            Image(
                bitmap = loaded,
                contentDescription = contentDescription,
                modifier = imageModifier,
                contentScale = contentScale
            )
        } else {
            Image(
                painter = painterResource(id = placeholder),
                contentDescription = contentDescription,
                modifier = imageModifier,
                contentScale = contentScale
            )
        }
    }
}
