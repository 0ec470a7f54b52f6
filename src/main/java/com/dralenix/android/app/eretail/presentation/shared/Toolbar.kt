/*
 * Builds the app's top bars in Jetpack Compose. The back and close toolbars both hand off to one
 * private layout that differs only in its navigation icon, while the exit and account header bars
 * lay out their own rows. Every bar wraps its content in ERetailTheme, so the MaterialTheme colors
 * and typography read inside come from that theme. Callers supply the title and the click
 * callbacks, and none of these composables hold state of their own.
 */
package com.dralenix.android.app.eretail.presentation.shared

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.presentation.ERetailTheme
import com.dralenix.android.app.eretail.presentation.colorAccentGray2
import com.dralenix.android.app.eretail.presentation.largeToolbarStyle
import com.dralenix.android.app.eretail.presentation.semiBoldText
import com.dralenix.android.app.eretail.presentation.textColor
import com.dralenix.android.app.eretail.presentation.shared.helper.ComposeActions

@Composable
fun ERetailToolbar(
    text: String,
    actions: @Composable (RowScope.() -> Unit) = {},
    onPop: (() -> Unit)?
) {
    // Naming icon makes this call resolve to the private overload, since the public one has no
    // icon parameter; the back arrow is the only difference from the close variant.
    ERetailToolbar(
        text = text,
        icon = R.drawable.ic_arrow_back_vd,
        actions = actions,
        onPop = onPop
    )
}

@Composable
fun ERetailCloseToolbar(
    text: String,
    actions: @Composable (RowScope.() -> Unit) = {},
    onPop: (() -> Unit)?
) {
    // Same layout as the back toolbar, with a close glyph in place of the arrow.
    ERetailToolbar(
        text = text,
        icon = R.drawable.ic_close,
        actions = actions,
        onPop = onPop
    )
}

/**
 * Shared layout: an optional navigation button, the title and the caller's actions in one row,
 * then a 1dp divider under it.
 */
@Composable
private fun ERetailToolbar(
    text: String,
    @DrawableRes icon: Int,
    actions: @Composable (RowScope.() -> Unit) = {},
    onPop: (() -> Unit)?
) {
    ERetailTheme {
        Column {
            Row(
                modifier = Modifier
                    .background(MaterialTheme.colors.background)
                    .fillMaxWidth()
                    .padding(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The navigation icon is only shown when a pop handler is given
                onPop?.let { pop ->
                    IconButton(
                        onClick = {
                            pop()
                        }
                    ) {
                        Icon(
                            painter = painterResource(icon),
                            contentDescription = "Navigate up",
                            tint = MaterialTheme.colors.onBackground
                        )
                    }
                }
                // The 8dp gap stays even when onPop is null, so the title then starts 16dp from
                // the edge (8dp row padding plus this spacer).
                Spacer(modifier = Modifier.size(8.dp))
                // Weight 1 gives the title all the width the icon and actions leave over, which
                // pushes the actions to the row's end; the 4dp end padding keeps the title off
                // them.
                Text(
                    modifier = Modifier
                        .weight(1.0f)
                        .padding(
                            start = 0.dp,
                            top = 0.dp,
                            end = 4.dp,
                            bottom = 0.dp
                        ),
                    text = text,
                    style = semiBoldText(16.sp)
                )
                // Actions run in the Row's scope, so they can use RowScope modifiers such as
                // weight or align.
                actions()
            }

            // A spacer drawn as a full-width 1dp accent-gray line; the Column places it below the
            // row.
            Spacer(modifier = Modifier
                .background(colorAccentGray2(MaterialTheme.colors))
                .height(1.dp)
                .fillMaxWidth()
            )
        }
    }
}

/**
 * Unlike the shared layout, this bar always shows its close button and has no actions slot and no
 * divider.
 */
@Composable
fun ERetailExitToolbar(
    text: String,
    onClose: () -> Unit
) {
    ERetailTheme {
        Column {
            Row(
                modifier = Modifier
                    .background(MaterialTheme.colors.background)
                    .fillMaxWidth()
                    .padding(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                IconButton(
                    onClick = {
                        onClose()
                    }
                ) {
                    Icon(
                        painter = painterResource(R.drawable.ic_close),
                        contentDescription = "Navigate up",
                        tint = MaterialTheme.colors.onBackground
                    )
                }
                Spacer(modifier = Modifier.size(8.dp))
                Text(
                    modifier = Modifier
                        .weight(1.0f),
                    text = text,
                    style = semiBoldText(16.sp),
                )
            }
        }
    }
}

@Composable
fun HeaderAccountToolbar(
    headerStrId: Int,
    actions: ComposeActions
) {
    ERetailTheme {
        // The Box stacks the title and the account button in the same area, aligned to opposite
        // ends; neither is weighted, so each takes its own width.
        Box(
            modifier = Modifier.fillMaxWidth(),
        ) {
            Text(
                text = stringResource(headerStrId),
                modifier = Modifier
                    .padding(start = 16.dp)
                    .align(Alignment.CenterStart),
                style = MaterialTheme.typography.largeToolbarStyle(),
                color = textColor(MaterialTheme.colors)
            )
            Row(
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .padding(end = 16.dp),
                verticalAlignment = Alignment.Top
            ) {
                // A click is passed on to the caller's ComposeActions.openAccount.
                IconButton(
                    onClick = {
                        actions.openAccount()
                    }
                ) {
                    Icon(
                        painter = painterResource(R.drawable.ic_account_body_vd),
                        contentDescription = "Account",
                        tint = MaterialTheme.colors.onBackground
                    )
                }
            }
        }
    }
}

@Preview
@Composable
fun ToolbarPreview() {
    // The trailing lambda binds to onPop, the last parameter, so actions keeps its default and the
    // back arrow is shown.
    ERetailToolbar("Recipes") {}
}
