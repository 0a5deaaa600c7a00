/*
 * Lets the user narrow a list of strings by typing and pick one from a scrollable list of cards
 * inside a dialog. The search text lives in local state, so each keystroke recomposes this
 * content, re-filters the options and refreshes the LazyColumn. Tapping a card gives haptic
 * feedback, reports the option through onSelected and then closes the dialog by writing to the
 * showDialog state, which the caller owns.
 */
package com.dralevex.convertly

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// Searchable option list shown inside the spinner dialog
@Composable
internal fun SpinnerDropdownContent(
    options: List<String>,
    font: FontFamily,
    haptics: HapticFeedback,
    onSelected: (String) -> Unit,
    fontSize: TextUnit,
    showDialog: MutableState<Boolean>
) {
    // Because this state is remembered here, the query resets to empty whenever this content
    // leaves composition and comes back.
    var searchText by remember { mutableStateOf("") }

    // This is a case-insensitive substring match, recomputed on each recomposition, so "met" keeps
    // "Meter" and "Kilometer". An empty query matches every option, since any string contains "".
    val filteredOptions = options.filter { it.contains(searchText, ignoreCase = true) }

    Column(modifier = Modifier.padding(16.dp)) {
        OutlinedTextField(
            value = searchText,
            onValueChange = { searchText = it },
            modifier = Modifier.fillMaxWidth().background(Color(0xFF2C2C2C)),
            placeholder = { Text("Search") },
            textStyle = LocalTextStyle.current.copy(
                color = Color.White,
                fontSize = 18.sp,
                fontFamily = font
            ),
            singleLine = true,
            colors = OutlinedTextFieldDefaults.colors(
                focusedBorderColor = Color(0xFF8C9EFF),
                unfocusedBorderColor = Color.DarkGray,
                cursorColor = Color(0xFF8C9EFF)
            )
        )

        Spacer(Modifier.height(12.dp))

        // Capping the height at 300 dp makes long lists scroll inside the dialog instead of making
        // it taller.
        LazyColumn(
            modifier = Modifier.fillMaxWidth().heightIn(max = 300.dp)
        ) {
            // Each option has a 4 dp spacer above it and another below it, so neighbouring cards
            // sit 8 dp apart.
            items(filteredOptions) { option ->
                Spacer(Modifier.height(4.dp))
                Card(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            haptics.performHapticFeedback(HapticFeedbackType.LongPress)
                            // The option goes to onSelected before showDialog is cleared, so the
                            // callback runs while the dialog is still open.
                            onSelected(option)
                            showDialog.value = false
                        },
                    elevation = CardDefaults.cardElevation(2.dp),
                    border = BorderStroke(1.dp, Color.White.copy(alpha = 0.2f)),
                    colors = CardDefaults.cardColors(containerColor = Color.DarkGray)
                ) {
                    Text(
                        text = option,
                        modifier = Modifier.padding(12.dp),
                        color = Color.White,
                        fontSize = fontSize,
                        fontFamily = font
                    )
                }
                Spacer(Modifier.height(4.dp))
            }
            // A single no-results item is added only when nothing matches the query or when
            // options is empty.
            if (filteredOptions.isEmpty()) {
                item {
                    SpinnerNoResults(font)(this)
                }
            }
        }
    }
}
