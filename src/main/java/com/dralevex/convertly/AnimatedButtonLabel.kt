/*
 * Renders the stored label text in white at the stored font size and font family. The class is
 * called like a composable function and takes a RowScope argument.
 */
package com.dralevex.convertly

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.TextUnit

internal class AnimatedButtonLabel(
    private val text: String,
    private val fontSize: TextUnit,
    private val font: FontFamily
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        // The color is fixed to white, whatever the surrounding theme.
        Text(
            text = text,
            color = Color.White,
            fontSize = fontSize,
            fontFamily = font
        )
    }
}
