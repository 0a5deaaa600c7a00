/*
 * Builds a Compose screen that converts a typed number between two units of one category and shows
 * the result. ConversionScreen keeps the chosen units, the input text and the result text in
 * remembered state. The keyboard's Done action and the Convert button each parse the input, call
 * UnitConverter.convert and write a string shaped "amount abbr = value abbr". The Copy button
 * later slices the number back out of that string. SpinnerDropdown opens a dialog of unit options,
 * and AnimatedButton wraps a Material button in a border whose sweep gradient turns continuously.
 */
package com.dralevex.convertly

import android.widget.Toast
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog

@Composable
fun ConversionScreen(category: String) {
    val context = LocalContext.current
    val clipboard = LocalClipboardManager.current
    // The controller can be null, which is why hiding the keyboard goes through a safe call.
    val keyboard = LocalSoftwareKeyboardController.current

    // first() and last() throw on an empty list, so getDisplayList must return at least one unit.
    // With a single unit, both sides start on the same one.
    val units = remember { UnitConverter.getDisplayList(category) }
    val fromUnit = remember { mutableStateOf(units.first()) }
    val toUnit = remember { mutableStateOf(units.last()) }
    val inputText = remember { mutableStateOf("") }
    val resultText = remember { mutableStateOf("") }

    val robotoFont = FontFamily(Font(R.font.roboto_condensed_regular))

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
            // Selecting here only changes fromUnit; nothing converts until Done or Convert is
            // pressed, so the shown result can describe an older selection.
            SpinnerDropdown(
                selected = fromUnit.value,
                options = units,
                onSelected = { fromUnit.value = it },
                font = robotoFont,
                color = Color(0xFF8C9EFF),
                height = 56.dp,
                fontSize = 22.sp
            )

            // ImeAction.Done is what routes the keyboard's action key to the onDone handler below.
            OutlinedTextField(
                value = inputText.value,
                onValueChange = { inputText.value = it },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(56.dp)
                    .background(Color(0xFF2C2C2C), RoundedCornerShape(12.dp)),
                textStyle = TextStyle(
                    color = Color.White,
                    fontSize = 20.sp,
                    fontFamily = robotoFont,
                    textAlign = TextAlign.Center
                ),
                placeholder = { Text("Enter a Value") },
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Done
                ),
                keyboardActions = KeyboardActions(
                    onDone = {
                        keyboard?.hide()

                        val amount = inputText.value.toDoubleOrNull()
                        resultText.value = if (amount == null) {
                            "Please enter a valid number"
                        } else {
                            // Example: input "12" parses to 12.0, so the text shows "12.0" and not
                            // "12". A result of 3.14159 formats to "3.14". The format uses the
                            // default locale, so some devices print "3,14" instead.
                            val result = UnitConverter.convert(category, amount, fromUnit.value, toUnit.value)
                            val formatted = "%.2f".format(result)
                            "$amount ${UnitConverter.getAbbreviation(fromUnit.value)} = $formatted ${UnitConverter.getAbbreviation(toUnit.value)}"
                        }
                    }
                ),
                colors = OutlinedTextFieldDefaults.colors(
                    unfocusedBorderColor = Color.Transparent,
                    focusedBorderColor = Color.Transparent,
                    cursorColor = Color(0xFF8C9EFF)
                )
            )

            // Both dropdowns share the same list, and picking the same unit on both sides is
            // passed to convert unchanged.
            SpinnerDropdown(
                selected = toUnit.value,
                options = units,
                onSelected = { toUnit.value = it },
                font = robotoFont,
                color = Color(0xFF8C9EFF),
                height = 56.dp,
                fontSize = 22.sp
            )

            // An empty result shows the hint text.
            Text(
                text = resultText.value.ifEmpty { "Result will appear here" },
                color = Color(0xFF40C4FF),
                fontSize = 26.sp,
                fontFamily = robotoFont,
                textAlign = TextAlign.Center,
                modifier = Modifier.fillMaxWidth()
            )

            Row(
                horizontalArrangement = Arrangement.spacedBy(16.dp),
                verticalAlignment = Alignment.Top,
                modifier = Modifier.fillMaxWidth()
            ) {
                // Only the success format contains "=", so the error message and the hint both
                // take the "Nothing to copy" branch. Example: "12.0 m = 39.37 ft" becomes " 39.37
                // ft" after the "=", then "39.37 ft" after trim, and finally "39.37".
                AnimatedButton(
                    text = "Copy",
                    onClick = {
                        if (resultText.value.contains("=")) {
                            // Copies only the converted number, without the unit
                            val numberOnly = resultText.value
                                .substringAfter("=")
                                .trim()
                                .substringBefore(" ")
                            clipboard.setText(AnnotatedString(numberOnly))
                            Toast.makeText(context, "Copied: $numberOnly", Toast.LENGTH_SHORT).show()
                        } else {
                            Toast.makeText(context, "Nothing to copy", Toast.LENGTH_SHORT).show()
                        }
                    },
                    animateBorder = true,
                    color = Color(0xFF2C2C2C),
                    modifier = Modifier.weight(1f),
                    fontSize = 22.sp
                )
                // This repeats the onDone logic except for hiding the keyboard, so a change to the
                // result format must be made in both places. Copy also depends on that format.
                AnimatedButton(
                    text = "Convert",
                    onClick = {
                        val amount = inputText.value.toDoubleOrNull()
                        resultText.value = if (amount == null) {
                            "Please enter a valid number"
                        } else {
                            val result = UnitConverter.convert(category, amount, fromUnit.value, toUnit.value)
                            val formatted = "%.2f".format(result)
                            "$amount ${UnitConverter.getAbbreviation(fromUnit.value)} = $formatted ${UnitConverter.getAbbreviation(toUnit.value)}"
                        }
                    },
                    animateBorder = true,
                    color = Color(0xFF2C2C2C),
                    modifier = Modifier.weight(1f),
                    fontSize = 22.sp
                )
            }
        }
    }
}

/**
 * Shows the current selection as a tappable colored box and opens a modal dialog listing the
 * options. The open flag is local state, so each dropdown instance controls its own dialog.
 */
@Composable
fun SpinnerDropdown(
    selected: String,
    options: List<String>,
    onSelected: (String) -> Unit,
    font: FontFamily,
    color: Color,
    height: Dp = 56.dp,
    fontSize: TextUnit = 20.sp
) {
    val haptic = LocalHapticFeedback.current
    val showDialog = remember { mutableStateOf(false) }

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(height)
            .background(color, RoundedCornerShape(12.dp))
            .clickable {
                showDialog.value = true
                // The haptic tick fires on the same tap that opens the dialog.
                haptic.performHapticFeedback(HapticFeedbackType.TextHandleMove)
            }
            .padding(horizontal = 12.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = selected,
            color = Color.White,
            fontSize = fontSize,
            fontFamily = font,
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center
        )
    }

    if (showDialog.value) {
        // A back press or a tap outside the dialog resets the flag, which removes the dialog on
        // the next recomposition.
        Dialog(onDismissRequest = { showDialog.value = false }) {
            Surface(
                shape = RoundedCornerShape(12.dp),
                color = Color(0xFF2C2C2C),
                modifier = Modifier.fillMaxWidth().padding(16.dp)
            ) {
                // The options, the selection callback, the haptic handle and the open-flag state
                // are all handed to SpinnerDropdownContent, so the picked value reaches onSelected
                // through that content.
                SpinnerDropdownContent(options, font, haptic, onSelected, fontSize, showDialog)
            }
        }
    }
}

/**
 * Draws a fixed-height button whose outline can be an animated gradient ring. The ring is built
 * only when animateBorder is true; otherwise an empty Modifier is used.
 */
@Composable
fun AnimatedButton(
    text: String,
    animateBorder: Boolean = true,
    color: Color = Color(0xFF2C2C2C),
    modifier: Modifier = Modifier,
    fontSize: TextUnit = 16.sp,
    onClick: () -> Unit
) {
    val robotoFont = FontFamily(Font(R.font.roboto_condensed_regular))
    val haptic = LocalHapticFeedback.current

    val borderModifier = if (animateBorder) {
        val infiniteTransition = rememberInfiniteTransition(label = "button-border")

        // The progress runs linearly from 0 to 1 over 4000 ms and then restarts at 0. Because the
        // stops below wrap modulo 1, positions at 0 and 1 coincide and the restart shows no jump.
        val animationProgress by infiniteTransition.animateFloat(
            initialValue = 0f,
            targetValue = 1f,
            animationSpec = infiniteRepeatable(
                animation = tween(durationMillis = 4000, easing = LinearEasing),
                repeatMode = RepeatMode.Restart
            ),
            label = "progress"
        )

        // The first and last colors are equal, so the gradient meets itself seamlessly where the
        // sweep closes.
        val baseGradientColors = listOf(
            Color(0xFFBB86FC),
            Color(0xFF8C9EFF),
            Color(0xFF64B5F6),
            Color(0xFF40C4FF),
            Color(0xFF80D8FF),
            Color(0xFFBB86FC)
        )

        // Blend the base colors into evenly spaced stops, shifted by the animation progress
        val stops = mutableListOf<Pair<Float, Color>>()
        // Sixty samples across five color segments. Example: i = 30 gives t = 0.5 and segment =
        // 2.5, so index = 2 and frac = 0.5, which is halfway between the third and fourth colors.
        // Because t is at most 59/60, segment stays below 5 and index + 1 stays within the list.
        val steps = 60
        for (i in 0 until steps) {
            val t = i.toFloat() / steps
            val segment = (baseGradientColors.size - 1) * t
            val index = segment.toInt()
            val frac = segment % 1f
            val color1 = baseGradientColors[index]
            val color2 = baseGradientColors.getOrElse(index + 1) { baseGradientColors.last() }
            val blendedColor = lerp(color1, color2, frac)
            // This shifts each sample around the circle. Example: with progress 0.3, i = 50 gives
            // t ≈ 0.833 and a stop of 1.133 % 1 ≈ 0.133.
            val stop = (t + animationProgress) % 1f
            stops.add(stop to blendedColor)
        }

        // After the shift, some offsets wrap past 1 back to near 0. Sorting puts the color stops
        // back in ascending offset order before they reach the gradient.
        val sortedStops = stops.sortedBy { it.first }

        Modifier.drawBehind {
            val strokeWidthPx = 2.dp.toPx()
            val cornerRadiusPx = 16.dp.toPx()

            // Without an explicit center, the sweep is centered on the drawing area, so rising
            // progress rotates the colors around the button.
            val brush = Brush.sweepGradient(*sortedStops.toTypedArray())

            // A stroke is centered on its path, so insetting by half the width keeps the full 2 dp
            // line inside the bounds.
            drawRoundRect(
                brush = brush,
                topLeft = Offset(strokeWidthPx / 2, strokeWidthPx / 2),
                size = Size(
                    width = size.width - strokeWidthPx,
                    height = size.height - strokeWidthPx
                ),
                cornerRadius = CornerRadius(cornerRadiusPx),
                style = Stroke(width = strokeWidthPx)
            )
        }
    } else Modifier

    // drawBehind comes after padding(2.dp), so the ring is drawn in the padded area. The Button's
    // own 2 dp padding then places it just inside the ring, and its 16 dp corners match the ring's
    // radius.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(56.dp)
            .padding(2.dp)
            .then(borderModifier),
        contentAlignment = Alignment.Center
    ) {
        // The haptic feedback fires before the caller's onClick runs.
        Button(
            onClick = {
                haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                onClick()
            },
            modifier = Modifier
                .fillMaxSize()
                .padding(2.dp),
            shape = RoundedCornerShape(16.dp),  // Slightly rounded inner box
            colors = ButtonDefaults.buttonColors(containerColor = color),
            contentPadding = PaddingValues(0.dp)
        ) {
            // AnimatedButtonLabel returns a function that is invoked with the Button's RowScope
            // content receiver.
            AnimatedButtonLabel(text, fontSize, robotoFont)(this)
        }
    }
}
