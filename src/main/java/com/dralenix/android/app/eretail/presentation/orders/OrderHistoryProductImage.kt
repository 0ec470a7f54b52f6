package com.dralenix.android.app.eretail.presentation.orders

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.ui.Modifier
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.model.response.product.ProductModule

/**
 * The drawable an order history card shows for each of its products.
 */
@get:DrawableRes
internal val ProductModule.placeHolder: Int
    get() = R.drawable.ic_placeholder_image_vd

/**
 * Square image cell sized so that perRow images fill the width of the row they scroll in.
 */
internal fun LazyItemScope.imageSize(perRow: Int): Modifier =
    Modifier
        .fillParentMaxWidth(1f / perRow)
        .aspectRatio(1f)
