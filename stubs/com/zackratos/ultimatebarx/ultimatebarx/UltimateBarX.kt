// Stand-in for UltimateBarX (not served here): statusBarOnly applied to the activity's window.
package com.zackratos.ultimatebarx.ultimatebarx

import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.FragmentActivity

class BarConfig {
    /** Keeps the content below the status bar. */
    var fitWindow = false

    /** Dark status bar icons, for a light status bar. */
    var light = false
}

/**
 * Status bar color is left alone here; UltimateBarX also colors it.
 */
fun FragmentActivity.statusBarOnly(block: BarConfig.() -> Unit) {
    val config = BarConfig().apply(block)
    WindowCompat.setDecorFitsSystemWindows(window, config.fitWindow)
    WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = config.light
}
