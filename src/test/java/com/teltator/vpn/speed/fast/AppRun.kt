package com.teltator.vpn.speed.fast

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.teltator.vpn.speed.fast.firebase.RemoteHelper
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** Runs the app as Android would: opens each activity it starts and closes each it finishes. */
class AppRun {
    val stack = ArrayList<ActivityController<out Activity>>()
    val top: Activity get() = stack.last().get()

    /** Activities started outside the app, such as the VPN consent dialog. */
    val outside = ArrayList<Intent>()

    fun open(intent: Intent): Activity? {
        val cls = runCatching { Class.forName(intent.component!!.className) }.getOrNull()
        if (cls == null || !Activity::class.java.isAssignableFrom(cls)) {
            outside += intent
            return null
        }
        @Suppress("UNCHECKED_CAST")
        val controller = Robolectric.buildActivity(cls as Class<Activity>, intent)
        stack.lastOrNull()?.pause()
        controller.setup()
        stack.lastOrNull()?.stop()
        stack += controller
        return controller.get()
    }

    /** Runs the main looper for ms of its clock; with real, it waits as long for other threads too. */
    fun run(ms: Long, real: Boolean = false) {
        for (i in 0 until ms / 20) {
            if (real) Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            follow()
        }
    }

    /** Runs until the condition holds, waiting for other threads too (pings). */
    fun runUntil(maxMs: Long = 20000, condition: () -> Boolean): Boolean {
        for (i in 0 until maxMs / 20) {
            if (condition()) return true
            run(20, real = true)
        }
        return condition()
    }

    fun follow() {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        while (true) open(app.nextStartedActivity ?: break)
        for (controller in stack.filter { it.get().isFinishing }) {
            val index = stack.indexOf(controller)
            if (index == stack.size - 1) {
                controller.pause()
                stack.getOrNull(index - 1)?.let { below ->
                    val activity = controller.get()
                    runCatching {
                        shadowOf(below.get()).receiveResult(activity.intent, shadowOf(activity).resultCode, shadowOf(activity).resultIntent)
                    }
                    below.restart().resume()
                }
            }
            controller.stop().destroy()
            stack.remove(controller)
        }
    }

    companion object {
        /** remote_s naming servers on this machine: name to (code, ips). */
        fun servers(vararg countries: Triple<String, String, List<String>>): String =
            Base64.encodeToString(countries.joinToString(",", "[", "]") { (name, code, ips) ->
                "{\"name\":\"$name\",\"code\":\"$code\",\"servers\":[" +
                    ips.joinToString(",") { "{\"ip\":\"$it\",\"name\":\"Local\"}" } + "]}"
            }.toByteArray(), Base64.NO_WRAP)

        /** remote_d with the caps and one ad of its type in each slot, named after the slot. */
        fun ads(clickTimes: Int, showTimes: Int): String = Base64.encodeToString(
            ("{\"clickTimes\":$clickTimes,\"showTimes\":$showTimes," + listOf("l_i", "c_i", "b_i", "r_n", "h_n").joinToString(",") {
                "\"$it\":[{\"id\":\"$it-1\",\"priority\":1,\"type\":${if (it.endsWith("n")) 2 else 1}}]"
            } + "}").toByteArray(), Base64.NO_WRAP
        )

        fun config(vararg values: Pair<String, String>) {
            RemoteHelper.remoteConfig.setDefaultsAsync(mapOf(*values))
        }

        /** The texts of the shown TextViews under view. */
        fun texts(view: View): List<String> = when {
            !view.isShown -> emptyList()
            view is TextView -> listOf(view.text.toString())
            view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }
    }
}
