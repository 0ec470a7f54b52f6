// Stands in for com.flipp.sfml.helpers.StorefrontViewBuilder of the Flipp SFML SDK (not on Maven
// Central), which renders a storefront. Here a plain renderer: a ZoomScrollView holding the title,
// the subtitle and one row per deal (its image, loaded through the ImageLoader service, and its text).
package com.flipp.sfml.helpers

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.flipp.injectablehelper.HelperManager
import com.flipp.sfml.StoreFront
import com.flipp.sfml.views.ZoomScrollView

class StorefrontViewBuilder(context: Context?, private val storeFront: StoreFront) {
    private val context: Context = requireNotNull(context) { "A storefront needs a context" }
    private var analyticsManager: StorefrontAnalyticsManager? = null

    fun setAnalyticsManager(manager: StorefrontAnalyticsManager): StorefrontViewBuilder {
        analyticsManager = manager
        return this
    }

    fun build(): View {
        val density = context.resources.displayMetrics.density
        val pad = (16 * density).toInt()
        val column = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(pad, pad, pad, pad)
        }
        storeFront.title?.let { column.addView(TextView(context).apply { text = it; textSize = 20f }) }
        storeFront.subtitle?.let { column.addView(TextView(context).apply { text = it; textSize = 14f }) }
        val images = HelperManager.getService(ImageLoader::class.java)
        val imageSize = (48 * density).toInt()
        storeFront.items.forEach { item ->
            val row = LinearLayout(context).apply {
                orientation = LinearLayout.HORIZONTAL
                setPadding(0, pad / 2, 0, pad / 2)
            }
            item.imageUrl?.let { url ->
                val image = ImageView(context)
                row.addView(image, LinearLayout.LayoutParams(imageSize, imageSize))
                images.loadImage(url, image)
            }
            row.addView(TextView(context).apply {
                text = item.text
                setPadding(pad / 2, 0, 0, 0)
            })
            column.addView(row)
        }
        return ZoomScrollView(context).apply { addView(column) }
    }
}
