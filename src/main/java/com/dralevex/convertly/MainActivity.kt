/*
 * Shows a loading image on a white screen for a minimum time after the system splash, then swaps
 * to the home screen. Two Compose state flags drive the switch: a one-shot effect flips them after
 * the wait, and the if/else chooses which tree to compose. Picking a category on the home screen
 * starts ConversionActivity with that category as an intent extra.
 */
package com.dralevex.convertly

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import kotlinx.coroutines.delay

class MainActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Install the splash screen before super.onCreate
        installSplashScreen()

        super.onCreate(savedInstanceState)

        setContent {
            // Both flags are held with remember rather than saved state, so recreating the
            // activity, for example on rotation, starts the loading phase again.
            var isLoading by remember { mutableStateOf(true) }
            var showContent by remember { mutableStateOf(false) }

            // Keep the loading screen visible for a minimum time
            LaunchedEffect(Unit) {
                // The Unit key never changes, so this block runs once when the content first
                // composes. startTime is read right before elapsed, so elapsed is near 0 and the
                // delay is almost the full 1500 ms.
                val startTime = System.currentTimeMillis()

                // ensure splash visible at least minDuration
                val minDuration = 1500L
                val elapsed = System.currentTimeMillis() - startTime
                if (elapsed < minDuration) {
                    delay(minDuration - elapsed)
                }

                isLoading = false
                showContent = true
            }

            // While showContent is false only the loading box is composed; once it turns true the
            // box leaves composition and HomeScreen takes its place.
            if (!showContent) {
                Box(
                    modifier = Modifier.fillMaxSize().background(Color.White),
                    contentAlignment = Alignment.Center
                ) {
                    AnimatedVisibility(
                        visible = isLoading,
                        enter = fadeIn(),      // smooth entrance
                        exit = fadeOut()       // smooth exit
                    ) {
                        Column() {
                            // The Box centres the whole column, which is 262 + 48 = 310 dp tall,
                            // so the 48 dp image's centre lands about 131 dp below the screen's
                            // centre.
                            Spacer(modifier = Modifier.padding(top = 262.dp))
                            Image(painter = painterResource(R.drawable.app_loading_gif), modifier = Modifier.padding(horizontal = 54.dp).size(48.dp).align(Alignment.CenterHorizontally), contentDescription = "", contentScale = ContentScale.Fit)
                        }
                    }
                }
            } else {
                // The category goes in under the key "category", so ConversionActivity must read
                // it with that same key.
                HomeScreen(onCategoryClick = { category ->
                    val intent = Intent(this@MainActivity, ConversionActivity::class.java)
                    intent.putExtra("category", category)
                    startActivity(intent)
                })
            }
        }
    }
}
