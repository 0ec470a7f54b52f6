/*
 * Top-level Compose Color constants built from packed color literals that any composable can use;
 * ThemeKt builds its palettes from color resources, not from these values.
 */
package com.dralenix.android.app.eretail.presentation

import androidx.compose.ui.graphics.Color

val purple300 = Color(0xFFCD52FC)
val purple600 = Color(0xFF9F00F4)
val purple700 = Color(0xFF8100EF)
val purple800 = Color(0xFF0000E1)
val red300 = Color(0xFFD00036)
val red800 = Color(0xFFEA6D7E)
val gray100 = Color(0xFFF5F5F5)
val gray900 = Color(0xFF212121)
val primary: Color = Color(0xFF31853E)
val alternating: Color = Color(0xFFF4F5F7)
val defaultText: Color = Color(0xFF313131)
