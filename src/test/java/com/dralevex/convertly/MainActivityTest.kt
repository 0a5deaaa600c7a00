/*
 * Checks how MainActivity starts under Robolectric: a loading screen with an image node comes
 * first, the category buttons appear once it ends, and a tap starts ConversionActivity with the
 * category as an extra. The clock is stopped so the loading phase can be stepped through by hand.
 */
package com.dralevex.convertly

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @get:Rule
    val composeRule = createAndroidComposeRule<MainActivity>()

    @Test
    fun loadingScreenGivesWayToCategoriesThatStartConversionActivity() {
        composeRule.mainClock.autoAdvance = false
        composeRule.onNode(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Image)).assertIsDisplayed()
        // At 1400 ms the categories are still absent; after 200 ms more, 1600 ms in all, they must
        // be shown.
        composeRule.mainClock.advanceTimeBy(1400)
        composeRule.onNodeWithText("Length").assertDoesNotExist()
        composeRule.mainClock.advanceTimeBy(200)
        composeRule.mainClock.autoAdvance = true

        for (category in listOf("Length", "Weight", "Temperature", "Volume")) {
            composeRule.onNodeWithText(category).assertIsDisplayed()
        }
        composeRule.onNodeWithText("Temperature").performClick()

        // Robolectric records started activities instead of running them, so the intent can be
        // read back here.
        val started = shadowOf(composeRule.activity).nextStartedActivity
        assertEquals(ConversionActivity::class.java.name, started.component?.className)
        assertEquals("Temperature", started.getStringExtra("category"))
    }
}
