/*
 * Keeps reusable composable lambdas as fields of nested singleton objects, so each lambda is built
 * once on first access and shared by every caller; none take parameters or hold state.
 */
package com.dralenix.android.app.eretail.presentation.shared

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.dralenix.android.app.eretail.R

internal object ComposableSingletons {
  object ToolbarKt {
    /**
     * These RowScope lambdas draw nothing and can fill a row-scoped slot that must be supplied.
     */
    val lambda_1: @Composable RowScope.() -> Unit = {}
    val lambda_2: @Composable RowScope.() -> Unit = {}
    val lambda_3: @Composable RowScope.() -> Unit = {}
    /**
     * The tint is read from MaterialTheme.colors during composition, so the icon colour follows
     * the surrounding theme.
     */
    val lambda_4: @Composable () -> Unit = {
        Icon(
                painter = painterResource(R.drawable.ic_close),
                contentDescription = "Navigate up",
                tint = MaterialTheme.colors.onBackground
                )
    }
    val lambda_5: @Composable () -> Unit = {
        Icon(
                painter = painterResource(R.drawable.ic_account_body_vd),
                contentDescription = "Account",
                tint = MaterialTheme.colors.onBackground
                )
    }
  }
  object SearchBarLambdas {
    val lambda_1: @Composable () -> Unit = {
        Image(
                painter = painterResource(R.drawable.ic_ex_circle_faded_vd),
                contentDescription = stringResource(R.string.content_description_clear_field)
                )
    }
    /**
     * Calls SearchBar with a fixed hint string and three lambdas that do nothing.
     */
    val lambda_2: @Composable () -> Unit = {
        SearchBar("Hint text for toolbar", {}, {}, {})
    }
  }
}
