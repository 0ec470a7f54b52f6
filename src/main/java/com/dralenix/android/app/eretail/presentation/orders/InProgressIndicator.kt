/*
 * Draws an order-progress tracker with a bold label above a row of four check icons joined by bar
 * segments. The label's horizontal position and the icon and bar states all come from step.
 * CheckedImage picks a filled or secondary icon. getRowSpacer draws a 3dp bar in the onBackground
 * or gray accent color. At step 0 only the first icon is checked, and each further step up to 3
 * checks the next one.
 */
package com.dralenix.android.app.eretail.presentation.orders

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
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
import com.dralenix.android.app.eretail.presentation.primaryBoldText

@Composable
fun InProgressIndicator(step: Int, text: String) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // With a step of 0 or below there is no leading spacer, so the label sits at the left
            // edge.
            if (step > 0) {
                // For step 1 the weights are 1 to 2.33333, which places the label's start about
                // 30% across the free width (1 / 3.33333); for any step of 2 or more the weights
                // swap and it lands about 70% across.
                Spacer(
                    modifier = Modifier.weight(
                        when (step) {
                            1 -> 1f
                            else -> 2.33333f
                        },
                    ),
                )
            }

            Text(
                text = text,
                style = primaryBoldText(fontSize = 16.sp, color = MaterialTheme.colors.onBackground),
            )

            // This trailing spacer takes up all the free space, so at step 0 everything left over
            // goes to the right of the label.
            Spacer(
                modifier = Modifier.weight(
                    when (step) {
                        1 -> 2.33333f
                        else -> 1f
                    },
                ),
            )
        }
        Spacer(modifier = Modifier.height(16.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Each gap between icons holds two segments. The left one turns green together with
            // the icon before it, and the right one only once the next icon is checked, so at step
            // 1 the bar is green halfway from the second icon to the third.
            CheckedImage(isChecked = true)
            getRowSpacer(isGreen = step >= 0)
            getRowSpacer(isGreen = step > 0)
            CheckedImage(isChecked = step > 0)
            getRowSpacer(isGreen = step > 0)
            getRowSpacer(isGreen = step > 1)
            CheckedImage(isChecked = step > 1)
            getRowSpacer(isGreen = step > 1)
            getRowSpacer(isGreen = step > 2)
            CheckedImage(isChecked = step > 2)
        }
    }
}

@Composable
private fun CheckedImage(isChecked: Boolean) {
    Image(
        painter = painterResource(
            id = if (isChecked) {
                R.drawable.ic_check_order_progress_vd
            } else {
                R.drawable.ic_check_order_progress_secondary_fill
            },
        ),
        contentDescription = null,
    )
}

@Composable
private fun RowScope.getRowSpacer(isGreen: Boolean) {
    val color = if (isGreen) {
        MaterialTheme.colors.onBackground
    } else {
        colorAccentGray2(MaterialTheme.colors)
    }
    // Weight 1 makes all six segments share the row width left after the icons equally.
    Spacer(
        modifier = Modifier
            .background(color = color)
            .weight(1f)
            .height(3.dp),
    )
}

@Preview(showBackground = true)
@Composable
fun InProgressIndicatorPreview() {
    ERetailTheme {
        InProgressIndicator(step = 1, text = stringResource(id = R.string.shopping))
    }
}
