/*
 * Draws one tappable search suggestion: an icon, the name and, when given, a smaller
 * secondary-coloured subtitle beneath it, with a divider below the row. Any tap inside the padded
 * row calls onClick.
 */
package com.dralenix.android.app.eretail.presentation.shared.search

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.presentation.colorText2
import com.dralenix.android.app.eretail.presentation.primaryMediumText
import com.dralenix.android.app.eretail.presentation.shared.Divider
import com.dralenix.android.app.eretail.presentation.textColor

/**
 * The opt-in is required because testTagsAsResourceId is experimental Compose UI API.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun SearchSuggestion(
    name: String,
    @DrawableRes iconId: Int = R.drawable.ic_searchbar_search_vd,
    subtitle: String? = null,
    onClick: () -> Unit
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        // clickable comes before padding, so the full 16dp padded area, not just the content, is
        // the touch target.
        Row(modifier = Modifier
            .clickable { onClick() }
            .padding(16.dp)
            .fillMaxWidth()
            .semantics {
                // Every suggestion row gets this same tag and description, so tests can tell rows
                // apart only by their text.
                testTag = "txt_suggestion"
                // Exposes the test tag as a resource id so UiAutomator-style tools can find the
                // row.
                testTagsAsResourceId = true
                contentDescription = "suggestion"
            }, verticalAlignment = Alignment.CenterVertically) {
            // The icon has no description of its own; the row's semantics carry it.
            Image(painter = painterResource(id = iconId), contentDescription = null)
            Column() {
                Text(
                    text = name, modifier = Modifier.padding(start = 8.dp), style = primaryMediumText(14.sp, textColor(MaterialTheme.colors))
                )
                // With a null subtitle no second Text is emitted, so the row shows the name alone.
                subtitle?.let {
                    Text(
                        text = subtitle,
                        modifier = Modifier.padding(start = 8.dp),
                        style = primaryMediumText(12.sp, colorText2(MaterialTheme.colors))
                    )
                }

            }

        }
        // The divider sits outside the clickable Row, so it is not part of the tap target.
        Divider(1)
    }
}
