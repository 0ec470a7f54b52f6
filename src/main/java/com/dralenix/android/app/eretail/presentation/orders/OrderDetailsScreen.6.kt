package com.dralenix.android.app.eretail.presentation.orders

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dralenix.android.app.eretail.presentation.primaryBoldText
import com.dralenix.android.app.eretail.presentation.primaryMediumText

// A tappable row with a leading icon, a bold title, an optional subtitle and
// an optional trailing icon.
@Composable
fun MenuItem(
    @DrawableRes frontIcon: Int,
    text: String,
    subText: String,
    @DrawableRes trailingIcon: Int? = null,
    onClick: (() -> Unit)? = null,
) {
    // Clicks are enabled only when a handler is given, so a row without onClick shows no ripple
    // and is not announced as clickable.
    Row(
        modifier = Modifier
            .clickable(enabled = onClick != null) {
                onClick?.invoke()
            }
            .fillMaxWidth()
            .padding(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null description marks the icon as decorative, so accessibility services skip it.
        Image(
            painter = painterResource(id = frontIcon),
            contentDescription = null,
            modifier = Modifier
                .padding(8.dp)
                .size(24.dp)
        )

        // Weight makes the text column take all leftover width, which keeps the trailing icon at
        // the far end and stops long text from pushing it out.
        Column(
            modifier = Modifier
                .padding(horizontal = 8.dp)
                .weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = text,
                style = primaryBoldText(13.sp)
            )

            // A blank or whitespace-only subtitle drops the second line entirely, including its
            // 2dp top gap.
            if (subText.isNotBlank()) {
                Text(
                    modifier = Modifier.padding(top = 2.dp),
                    text = subText,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = primaryMediumText(12.sp)
                )
            }
        }

        trailingIcon?.let {
            Image(
                painter = painterResource(id = trailingIcon),
                contentDescription = null,
                modifier = Modifier
                    .padding(end = 8.dp)
            )
        }
    }
}
