/*
 * Renders a clickable list row with an optional tinted leading icon, a title, an optional
 * secondary line and a trailing navigation icon. The resource-id overload resolves its title with
 * stringResource and hands off to the String overload, which does all the layout. The secondary
 * line is a string resource id in both overloads. columnListText supplies the title style from the
 * current MaterialTheme.
 */
package com.dralenix.android.app.eretail.presentation.shared

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.presentation.primaryMediumText

/**
 * Entry point for callers holding a string resource id; every other parameter passes through
 * unchanged.
 */
@Composable
fun ColumnListItem(
    stringId: Int,
    @DrawableRes drawableId: Int? = null,
    @DrawableRes navIcon: Int = R.drawable.ic_drawer_indicator_open,
    subString: Int? = null,
    onClick: () -> Unit,
) {
    ColumnListItem(
        string = stringResource(stringId),
        drawableId = drawableId,
        navIcon = navIcon,
        subString = subString,
        onClick = onClick,
    )
}

@Composable
fun ColumnListItem(
    string: String,
    @DrawableRes drawableId: Int? = null,
    @DrawableRes navIcon: Int = R.drawable.ic_drawer_indicator_open,
    subString: Int? = null,
    onClick: () -> Unit,
) {
    // clickable sits on the Row itself, so taps on the icons, the padding or the text all trigger
    // onClick.
    Row(
        modifier = Modifier.clickable(onClick = onClick),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // With a null drawableId no leading slot is drawn, and the Column's own 16dp start padding
        // becomes the row's left inset.
        if (drawableId != null) {
            // End padding is 0 because the Column's 16dp padding already supplies the gap; 24dp
            // plus 16dp top and bottom makes this icon 56dp tall.
            Image(
                painter = painterResource(drawableId),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = 16.dp, top = 16.dp, end = 0.dp, bottom = 16.dp)
                    .width(24.dp)
                    .height(24.dp),
                colorFilter = ColorFilter.tint(MaterialTheme.colors.onBackground),
            )
        }
        // weight(1f) gives the text all width left after the icons, which keeps the nav icon at
        // the far end and lets long titles wrap instead of pushing it out.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = string,
                style = columnListText(),
            )
            if (subString != null) {
                // The 8dp gap appears only when a secondary line exists.
                Spacer(Modifier.size(8.dp))
                Text(
                    text = stringResource(subString),
                    style = primaryMediumText(14.sp)
                )
            }
        }
        // Unlike the leading icon this one has no colorFilter, so it draws in the drawable's own
        // colors.
        Image(
            painter = painterResource(navIcon),
            contentDescription = null,
            modifier = Modifier
                .padding(start = 0.dp, top = 16.dp, end = 16.dp, bottom = 16.dp)
                .width(24.dp)
                .height(24.dp),
        )
    }
}

@Composable
fun columnListText(): TextStyle {
    // Reads onBackground from MaterialTheme, which is why this style builder must be called from a
    // composable.
    return TextStyle(
        color = MaterialTheme.colors.onBackground,
        fontSize = 13.sp,
        fontWeight = FontWeight.Light,
        fontFamily = FontFamily(Font(R.font.primary_semibold)),
    )
}

@Preview
@Composable
fun ColumnListItemPreview() {
    // Shows the leading-icon variant with a long title and no secondary line.
    ColumnListItem(
        string = "Place  asdfasdfasdfasdholder",
        drawableId = R.drawable.ic_list_favorites_vd,
        onClick = {},
    )
}
