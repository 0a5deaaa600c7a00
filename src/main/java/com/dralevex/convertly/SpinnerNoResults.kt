/*
 * Shows a centered gray "No results" message across the full width of a lazy list item. It is
 * padded by 12dp on every side and set at 16sp in the given font family.
 */
package com.dralevex.convertly

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal class SpinnerNoResults(private val font: FontFamily) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // The size and color are fixed here, while the item rows take fontSize as a parameter and
        // render in white.
        Text(
            text = "No results",
            modifier = Modifier
                .fillMaxWidth()
                .padding(12.dp),
            color = Color.Gray,
            fontSize = 16.sp,
            fontFamily = font,
            textAlign = TextAlign.Center
        )
    }
}
