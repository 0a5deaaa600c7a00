/*
 * Drives ConversionActivity under Robolectric with the Length category and checks, through the
 * Compose tree, how the screen formats results, rejects bad input, searches units in a dialog and
 * copies to the clipboard. The @Before method gives each test a fresh launch, and the empty
 * compose rule then finds the screen that launch made. The expected strings imply that Meter is
 * the starting from unit and Mile the starting to unit.
 */
package com.dralevex.convertly

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ConversionActivityTest {

    @get:Rule
    val composeRule = createEmptyComposeRule()

    private val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * Both matchers pick editable text nodes; the dialog-ancestor check tells the amount field on
     * the screen apart from the search field inside the unit picker dialog.
     */
    private val amountField = hasSetTextAction() and !hasAnyAncestor(isDialog())
    private val searchField = hasSetTextAction() and hasAnyAncestor(isDialog())

    @Before
    fun openLength() {
        // createEmptyComposeRule launches nothing itself, so the activity is started here with the
        // category extra that ConversionActivity reads.
        ActivityScenario.launch<ConversionActivity>(
            Intent(context, ConversionActivity::class.java).putExtra("category", "Length")
        )
    }

    @Test
    fun convertButtonAndDoneActionFormatTheResult() {
        composeRule.onNode(amountField).performTextInput("1609.344")
        composeRule.onNodeWithText("Convert").performClick()
        // Mile's factor is 1609.344, so this amount is exactly one mile and the result shows it
        // with two decimals.
        composeRule.onNodeWithText("1609.344 m = 1.00 mi").assertIsDisplayed()

        composeRule.onNode(amountField).performTextReplacement("4000")
        composeRule.onNode(amountField).performImeAction()
        // The IME action converts just as the button does. The amount prints as a Double, so 4000
        // reads 4000.0, and 4000 / 1609.344 ≈ 2.485 rounds to 2.49.
        composeRule.onNodeWithText("4000.0 m = 2.49 mi").assertIsDisplayed()

        composeRule.onNode(amountField).performTextReplacement("abc")
        composeRule.onNodeWithText("Convert").performClick()
        composeRule.onNodeWithText("Please enter a valid number").assertIsDisplayed()
    }

    @Test
    fun searchIgnoresCaseAndPicksTheFromUnit() {
        // Tapping the from unit's name opens the picker; the upper-case query still finds
        // Kilometer, and choosing it closes the dialog.
        composeRule.onNodeWithText("Meter").performClick()
        composeRule.onNode(searchField).performTextInput("KILO")
        composeRule.onNodeWithText("Kilometer").performClick()
        composeRule.onNode(searchField).assertDoesNotExist()

        composeRule.onNode(amountField).performTextInput("2")
        composeRule.onNodeWithText("Convert").performClick()
        // 2 km is 2000 m in base, and 2000 / 1609.344 ≈ 1.243, shown as 1.24.
        composeRule.onNodeWithText("2.0 km = 1.24 mi").assertIsDisplayed()
    }

    @Test
    fun searchWithoutMatchShowsNoResults() {
        composeRule.onNodeWithText("Meter").performClick()
        composeRule.onNode(searchField).performTextInput("xyz")
        composeRule.onNodeWithText("No results").assertIsDisplayed()
    }

    @Test
    fun copyTakesOnlyTheConvertedNumber() {
        // Before any conversion, and again after a failed one, Copy only shows a toast.
        composeRule.onNodeWithText("Copy").performClick()
        assertEquals("Nothing to copy", ShadowToast.getTextOfLatestToast())

        composeRule.onNode(amountField).performTextInput("abc")
        composeRule.onNodeWithText("Convert").performClick()
        composeRule.onNodeWithText("Copy").performClick()
        assertEquals("Nothing to copy", ShadowToast.getTextOfLatestToast())

        composeRule.onNode(amountField).performTextReplacement("1609.344")
        composeRule.onNodeWithText("Convert").performClick()
        composeRule.onNodeWithText("Copy").performClick()

        val clipboard = context.getSystemService(ClipboardManager::class.java)!!
        // Only the formatted number reaches the clipboard, without the units.
        assertEquals("1.00", clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals("Copied: 1.00", ShadowToast.getTextOfLatestToast())
    }
}
