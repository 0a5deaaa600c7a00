/*
 * Lays out the home screen: a full-screen box centers a padded column that holds one
 * AnimatedButton for each name in UnitConverter.categories. A tap passes the tapped category name
 * to onCategoryClick, so the caller decides what a choice does, and the screen keeps no state of
 * its own.
 */
package com.dralevex.convertly

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** The category list: one button for each category that UnitConverter knows. */
@Composable
fun HomeScreen(onCategoryClick: (String) -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFF181818)),
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The order comes from the insertion order of UnitConverter's linked map, so the
            // buttons read Length, Weight, Temperature and Volume from top to bottom.
            UnitConverter.categories.forEach { category ->
                AnimatedButton(
                    text = category,
                    fontSize = 22.sp,
                    onClick = { onCategoryClick(category) }
                )
            }
        }
    }
}
