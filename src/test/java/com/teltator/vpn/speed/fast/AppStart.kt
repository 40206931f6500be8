/*
 * Boots the app under Robolectric, drives it to the main screen, prints the top activity and its
 * visible texts, and saves the window as target/main-screen.png so the rendered screen can be
 * looked at.
 */
package com.teltator.vpn.speed.fast

import android.graphics.Bitmap
import android.graphics.Canvas
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** The start: PowerApp, then the launcher activity, run until the main screen is up. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @Test
    fun start() {
        AppRun.config(
            "remote_s" to AppRun.servers(Triple("Local", "us", listOf("127.0.0.1", "127.0.0.2"))),
            "remote_d" to AppRun.ads(5, 30)
        )
        val app = AppRun().apply { print = true }
        val view = app.main().window.decorView
        println("${app.top.javaClass.simpleName}: ${AppRun.texts(view)}")
        // NATIVE graphics mode makes draw() paint real pixels. The decor view must already be laid
        // out, since a zero width or height makes createBitmap throw.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        File("target/main-screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("saved target/main-screen.png")
    }
}
