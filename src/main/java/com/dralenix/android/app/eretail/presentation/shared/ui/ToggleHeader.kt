/*
 * Draws a header of up to two equal-width tappable tabs above a row of underlines, where the
 * selected tab's underline is thicker. A null label removes both that tab and its underline, so a
 * single tab fills the full width. A tap only reports the tab's constant through setTab. The
 * highlight moves only when the caller passes that value back as selected. Each tab's
 * accessibility text is a string resource formatted with the tab's position, the tab count and the
 * label.
 */
package com.dralenix.android.app.eretail.presentation.shared.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.presentation.ERetailTheme
import com.dralenix.android.app.eretail.presentation.semiBoldText

/**
 * ONE and TWO are the values sent to setTab and compared with selected, so any other selected
 * value leaves every tab unhighlighted.
 */
const val ONE = 1
const val TWO = 2

@Composable
fun ToggleHeaders(one: String?, two: String?, selected: Int, setTab: (Int) -> Unit) {
    // Counts the non-null labels, giving 0, 1 or 2, which is used as the tab total in the spoken
    // descriptions.
    val hasTabs = listOf(one, two).count { it != null }
    // The context is read here because the semantics lambda below is not composable and cannot
    // call stringResource.
    val context = LocalContext.current
    Column(
        modifier = Modifier.padding(start = 0.dp, top = 8.dp, end = 0.dp, bottom = 0.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top
        ) {
            one?.let {
                // The lambda is remembered with setTab as its key, so the same click handler is
                // reused across recompositions until the callback changes.
                val onClickOne = remember(setTab) { { setTab(ONE) } }
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .clickable(onClick = onClickOne)
                        .semantics(mergeDescendants = true) { }
                        .clearAndSetSemantics {
                            // Clearing the semantics makes the box one accessibility node that
                            // does not read the child Text, and announces it with this text
                            // instead. The format arguments are position 1, the tab count and the
                            // label.
                            contentDescription = context.getString(
                                if (selected == ONE) R.string.content_description_tab_selected
                                else R.string.content_description_tab_not_selected,
                                1, hasTabs, one
                            )
                        },
                    contentAlignment = Alignment.TopStart
                ) {
                    // A single line with an ellipsis keeps long labels from wrapping and changing
                    // the header height.
                    Text(
                        text = one,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = 15.dp),
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = semiBoldText(16.sp, MaterialTheme.colors.onBackground)
                    )
                }
            }
            two?.let {
                val onClickTwo = remember(setTab) { { setTab(TWO) } }
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .clickable(onClick = onClickTwo)
                        .semantics(mergeDescendants = true) { }
                        .clearAndSetSemantics {
                            // The position is minOf(hasTabs, 2). With both labels present that
                            // gives 2 of 2. With one null, hasTabs is 1, so this tab is announced
                            // as 1 of 1.
                            contentDescription = context.getString(
                                if (selected == TWO) R.string.content_description_tab_selected
                                else R.string.content_description_tab_not_selected,
                                minOf(hasTabs, 2), hasTabs, two
                            )
                        },
                    contentAlignment = Alignment.TopStart
                ) {
                    Text(
                        text = two,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = 15.dp),
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = semiBoldText(16.sp, MaterialTheme.colors.onBackground)
                    )
                }
            }
        }
        // The same null checks and equal weights as the tab row, so each underline sits exactly
        // under its tab.
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Bottom
        ) {
            one?.let {
                // The weight sets the real width, so the zero width is overridden. With bottom
                // alignment, a 1dp unselected line lines up with the bottom edge of the 4dp
                // selected one.
                Spacer(
                    modifier = Modifier
                        .background(MaterialTheme.colors.onBackground)
                        .width(0.dp)
                        .weight(1f)
                        .height(if (selected == ONE) 4.dp else 1.dp)
                )
            }
            two?.let {
                Spacer(
                    modifier = Modifier
                        .background(MaterialTheme.colors.onBackground)
                        .width(0.dp)
                        .weight(1f)
                        .height(if (selected == TWO) 4.dp else 1.dp)
                )
            }
        }
    }
}

@Preview(showBackground = true, name = "Tab Preview")
@Composable
fun TabPreview() {
    // Previews both tabs with the first one selected and a no-op callback, so tapping in the
    // preview does not move the highlight.
    ERetailTheme {
        ToggleHeaders(
            stringResource(R.string.preview_best),
            stringResource(R.string.preview_all_offers),
            ONE,
            { })
    }
}
