/*
 * Draws one recipe tile for a grid: a clickable, bordered box of fixed height holding a thumbnail,
 * the recipe name, a headline cut to three lines and a time row. A corner badge is drawn on top
 * when the recipe is marked favorite. Tapping anywhere on the tile passes the recipe id to
 * ComposeActions.onRecipeClick. All displayed data is read from the MutableStateRecipeModule, and
 * the tile's height comes from the caller rather than its content.
 */
package com.dralenix.android.app.eretail.presentation.recipe

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView

import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.presentation.ERetailTheme
import com.dralenix.android.app.eretail.presentation.shared.PlaceholderCropImage
import com.dralenix.android.app.eretail.presentation.colorAccentGray2
import com.dralenix.android.app.eretail.presentation.colorAccentGray3
import com.dralenix.android.app.eretail.presentation.primaryMediumText
import com.dralenix.android.app.eretail.presentation.shared.helper.ComposeActions
import com.dralenix.android.app.eretail.presentation.shared.mutable.MutableStateRecipeModule
import com.dralenix.android.app.eretail.ui.util.TriangleShapeView

@Composable
fun RecipeTile(cellHeight: Int, mutableRecipe: MutableStateRecipeModule, actions: ComposeActions) {
    val recipe = mutableRecipe.recipe

    // cellHeight is given in pixels
    val tileHeight = with (LocalDensity.current) {
        cellHeight.toDp()
    }

    val borderWidth = 1.dp

    // Padding comes last in the chain, so it sits inside the border and background, and the
    // clickable area covers the whole tile, padding included.
    Box(
        modifier = Modifier
            .clickable(onClick = { actions.onRecipeClick(recipe.id) })
            .height(tileHeight)
            .border(borderWidth, MaterialTheme.colors.colorAccentGray2())
            .background(MaterialTheme.colors.background)
            .padding(6.dp)
    ) {
        // Because the headline below has a weight, it takes the spare height, which keeps the time
        // row at the bottom of the fixed-height tile.
        Column(
            verticalArrangement = Arrangement.SpaceBetween
        ) {
            // The same 120.dp value is used for the modifier and for PlaceholderCropImage's height
            // argument, so both stay in step when it changes.
            val imageHeight = 120.dp

            PlaceholderCropImage(
                modifier = Modifier
                    .height(imageHeight)
                    .fillMaxWidth()
                    .align(Alignment.CenterHorizontally),
                url = recipe.basicRecipeConfiguration.thumbnailImage.url,
                height = imageHeight,
            )

            Text(
                modifier = Modifier
                    .padding(top = 10.dp),
                text = recipe.name,
                style = primaryMediumText(fontSize = 12.sp),
            )

            // weight(1f) gives the headline only the height the other children leave, and maxLines
            // plus ellipsis cut long text instead of pushing the time row out; a null headline
            // shows as empty text.
            Text(
                modifier = Modifier
                    .padding(top = 1.dp)
                    .weight(1f),
                text = recipe.basicRecipeConfiguration.headline ?: "",
                style = primaryMediumText(fontSize = 12.sp, color = MaterialTheme.colors.colorAccentGray3()),
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
            )

            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The clock icon has no content description, so accessibility services read only
                // the time text beside it.
                Image(painter = painterResource(id = R.drawable.ic_time_vd), contentDescription = null)

                Text(
                    modifier = Modifier.padding(start = 4.dp),
                    text = recipe.totalTimeString,
                    style = primaryMediumText(fontSize = 12.sp, color = MaterialTheme.colors.colorAccentGray3()),
                )
            }
        }

        // Coming after the Column in the outer Box, this badge is drawn over the tile's top-right
        // corner, and only while isFavorite is true.
        if (mutableRecipe.isFavorite) {
            Box(
                modifier = Modifier.align(Alignment.TopEnd),
            ) {
                // The view-based TriangleShapeView is hosted through AndroidView at 85.dp, and the
                // 24.dp heart drawn after it sits on top at the same corner.
                AndroidView(
                    factory = { TriangleShapeView(it) },
                    modifier = Modifier.size(85.dp)
                )

                Image(
                    modifier = Modifier
                        .size(24.dp)
                        .align(Alignment.TopEnd),
                    painter = painterResource(id = R.drawable.ic_heart_on_vd),
                    contentDescription = stringResource(R.string.content_description_favorite),
                )
            }
        }
    }
}

@Composable
fun RecipeGridPreview() {
    ERetailTheme {
    }
}
