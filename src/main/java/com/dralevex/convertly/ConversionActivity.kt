package com.dralevex.convertly

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent

/** Shows the conversion screen for the category that MainActivity sends under "category". */
class ConversionActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val category = intent.getStringExtra("category").orEmpty()
        setContent {
            ConversionScreen(category)
        }
    }
}
