/*
 * Draws horizontal and vertical rule lines as Spacers whose only visible content is a background
 * colour, sized in dp from plain Int arguments.
 */
package com.dralenix.android.app.eretail.presentation.shared

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.dralenix.android.app.eretail.presentation.colorAccentGray1

@Composable
fun Divider(
  dp: Int,
  padding: Int = 0,
  color: Color = MaterialTheme.colors.colorAccentGray1()
) {
  // Padding comes before background, so the inset stays uncoloured: with padding=16 in a
  // 360dp-wide parent, the coloured line is 328dp.
  Spacer(
      Modifier
          .padding(horizontal = padding.dp)
          .background(color)
          .fillMaxWidth()
          .height(dp.dp)
  )
}

@Composable
fun VerticalDivider(
  heightDp: Int,
  widthDp: Int = 1,
  padding: Int = 0,
  color: Color = MaterialTheme.colors.colorAccentGray1()
) {
  // The padding is on both sides, so widthDp=1 with padding=8 takes 17dp and colours only the
  // middle 1dp.
  Spacer(
      Modifier
          .padding(start = padding.dp, end = padding.dp)
          .background(color)
          .width(widthDp.dp)
          .height(heightDp.dp)
  )
}
