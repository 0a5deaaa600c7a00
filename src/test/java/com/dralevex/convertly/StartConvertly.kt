/*
 * Runs the app from its launcher intent under Robolectric and writes a PNG picture of the first
 * screen. The intent comes from the package manager, and the !! fails the test if the package
 * declares no launcher activity. After the compose clock moves past the loading screen, the test
 * checks that the Length button exists before it draws.
 */
package com.dralevex.convertly

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The start example (README): launches Convertly as the launcher does, with Robolectric as its
 * host, lets the loading screen pass and saves what the screen shows to target/convertly.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartConvertly {

    @get:Rule
    val composeRule = createEmptyComposeRule()

    @Test
    fun start() {
        val context: Context = ApplicationProvider.getApplicationContext()
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        val scenario = ActivityScenario.launch<MainActivity>(launch)
        // If 1500 ms is not enough for the loading screen to give way, the assertion below fails.
        composeRule.mainClock.advanceTimeBy(1500)
        composeRule.onNodeWithText("Length").assertExists()
        scenario.onActivity { activity ->
            val screen = activity.window.decorView
            val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
            // Drawing the decor view into a bitmap of its own size captures the whole window; the
            // NATIVE graphics mode makes Robolectric render real pixels.
            screen.draw(Canvas(bitmap))
            // The path is relative to the working directory, and the target folder must already
            // exist, or outputStream throws.
            File("target/convertly.png").outputStream().use {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
            }
        }
    }
}
