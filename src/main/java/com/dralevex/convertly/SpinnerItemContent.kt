/*
 * Draws one full-width, selectable row of a list, taking the row's string from items by index.
 * Tapping the row gives haptic feedback and passes the string to onSelected. It then sets the
 * shared showDialog state to false, so one tap both picks the item and closes the dialog.
 */
package com.dralevex.convertly

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp

internal class SpinnerItemContent(
    private val items: List<String>,
    private val haptics: HapticFeedback,
    private val onSelected: (String) -> Unit,
    private val fontSize: TextUnit,
    private val font: FontFamily,
    private val showDialog: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // index must be within the bounds of items, or the lookup throws.
        val item = items[index]
        Text(
            text = item,
            modifier = Modifier
                .fillMaxWidth()
                .clickable {
                    haptics.performHapticFeedback(HapticFeedbackType.LongPress)
                    // onSelected runs before showDialog is cleared, so the callback still sees the
                    // dialog flag as true.
                    onSelected(item)
                    // Close the dialog once an item has been picked
                    showDialog.value = false
                }
                .padding(horizontal = 8.dp, vertical = 12.dp),
            color = Color.White,
            fontSize = fontSize,
            fontFamily = font
        )
    }
}
