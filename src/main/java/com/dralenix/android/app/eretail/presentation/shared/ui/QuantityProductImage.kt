/*
 * Draws a product image with a rounded quantity badge in its top-right corner, adding a pound unit
 * when the item is ordered by weight. The Box stacks the badge over the image, so the badge sits
 * on the image's padding rather than taking space of its own.
 */
package com.dralenix.android.app.eretail.presentation.shared.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dralenix.android.app.eretail.model.response.product.ProductModule
import com.dralenix.android.app.eretail.presentation.primaryBoldText
import com.dralenix.android.app.eretail.presentation.shared.PlaceholderImage

@Composable
fun QuantityProductImage(product: ProductModule,  size: Dp = 85.dp){
    Box(contentAlignment = Alignment.TopStart) {
        // The 16 dp padding sits inside the fixed size, so at the default 85 dp the picture gets
        // 53 dp, leaving a margin for the badge.
        PlaceholderImage(
            modifier = Modifier
                .size(size)
                .padding(16.dp),
            url = product.image?.url,
            size = size)

        // If getQuantityText returns 2 and orderByWeight is set, the badge reads "2 lb". The outer
        // 4 dp padding pulls the pill off the corner, and the inner 4 dp separates the border from
        // the text. The 18 dp minimum keeps short badges from shrinking narrower.
        Text("${product.getQuantityText()}${if(product.orderByWeight) " lb" else ""}",
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(4.dp)
                .background(color = MaterialTheme.colors.background, shape = RoundedCornerShape(32.dp))
                .border(1.dp, color = MaterialTheme.colors.primary, shape = RoundedCornerShape(32.dp))
                .padding(4.dp)
                .defaultMinSize(minWidth = 18.dp),
            textAlign = TextAlign.Center,
            style = primaryBoldText(12.sp, color = MaterialTheme.colors.onBackground),
        )
    }
}
