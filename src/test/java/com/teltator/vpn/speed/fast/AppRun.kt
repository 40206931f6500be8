/*
 * Drives the app under Robolectric in place of the Android system. It keeps a stack of
 * ActivityControllers, opens whatever the app starts and closes whatever finishes, passing results
 * down to the activity below. Time moves only through run and runUntil, which idle the main looper
 * in 20 ms steps and call follow after each step, so starts and finishes are handled between
 * steps. init resets state that lives in Kotlin objects. The companion builds remote config values
 * and reads back logs and on-screen texts.
 */
package com.teltator.vpn.speed.fast

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.github.shadowsocks.Core
import com.github.shadowsocks.bg.BaseService
import com.google.android.gms.ads.AdActivity
import com.teltator.vpn.speed.fast.activity.loading.LoadingActivity
import com.teltator.vpn.speed.fast.activity.main.MainActivity
import com.teltator.vpn.speed.fast.ad.AdPosition
import com.teltator.vpn.speed.fast.ad.bean.back
import com.teltator.vpn.speed.fast.ad.bean.connect
import com.teltator.vpn.speed.fast.ad.bean.home
import com.teltator.vpn.speed.fast.ad.bean.loading
import com.teltator.vpn.speed.fast.ad.bean.result
import com.teltator.vpn.speed.fast.app.ActivityLife
import com.teltator.vpn.speed.fast.firebase.RemoteHelper
import com.teltator.vpn.speed.fast.vpn.VpnCore
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowVpnService
import java.time.Duration

/**
 * Runs the app as Android would: opens each activity it starts and closes each it finishes.
 * Made after the test's remote config is given; it lets the app's start-up tasks run.
 */
class AppRun {
    val app = RuntimeEnvironment.getApplication()
    val stack = ArrayList<ActivityController<out Activity>>()
    /**
     * Throws NoSuchElementException when no activity is open.
     */
    val top: Activity get() = stack.last().get()
    val opened = ArrayList<Class<*>>()
    /**
     * Holds the controllers already stopped, so none is stopped twice and restart is called only
     * after a stop.
     */
    private val stopped = HashSet<ActivityController<out Activity>>()
    /**
     * When true, open prints the shown texts of each new activity.
     */
    var print = false

    /** Activities started outside the app, such as the VPN consent dialog. */
    val outside = ArrayList<Intent>()

    init {
        // Kotlin objects outlive a test's Application: a test starts from a fresh process's state.
        ActivityLife.count = 0
        // Each ad slot's pending job is cancelled and its method cleared, so no earlier test's
        // load is left waiting.
        listOf(loading, connect, result, home, back).forEach { it.job?.cancel(); it.job = null; it.method = null }
        AdPosition.values().forEach { it.cacheList.clear() }
        VpnCore.currentState = BaseService.State.Idle
        Core.state = BaseService.State.Idle
        // A null prepare result makes VPN permission count as already granted.
        ShadowVpnService.setPrepareResult(null)
        // Runs what the app posted on start-up before the test goes on.
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun open(cls: Class<out Activity>) = open(Intent(app, cls))

    fun open(intent: Intent): Activity? {
        // A null component or an unknown class gives null here; such intents, and those for
        // classes that are not activities, go to outside and open nothing.
        val cls = runCatching { Class.forName(intent.component!!.className) }.getOrNull()
        if (cls == null || !Activity::class.java.isAssignableFrom(cls)) {
            outside += intent
            return null
        }
        @Suppress("UNCHECKED_CAST")
        val controller = Robolectric.buildActivity(cls as Class<Activity>, intent)
        // The activity below is paused before the new one is set up and stopped only afterwards,
        // the platform's order.
        val below = stack.lastOrNull()?.pause()
        controller.setup()
        if (below != null && stopped.add(below)) below.stop()
        stack += controller
        opened += cls
        if (print) println("${cls.simpleName}: ${texts(controller.get().window.decorView)}")
        return controller.get()
    }

    /** From the launcher to the main screen, closing each ad screen as a user would. */
    fun main(): MainActivity {
        // Steps 100 ms at a time and does not end until MainActivity is on top.
        open(LoadingActivity::class.java)
        while (top !is MainActivity) {
            run(100)
            if (top is AdActivity) top.onBackPressed()
        }
        // Lets the main screen's posted work run for one more second before it is returned.
        run(1000)
        return top as MainActivity
    }

    /**
     * Runs the main looper for ms of its clock; with real, it gives other threads (pings) twice as
     * long, since an animation can move the clock seconds ahead of them.
     */
    fun run(ms: Long, real: Boolean = false) {
        // Example: run(100) takes 5 steps of 20 ms; with real set it also sleeps 200 ms of wall
        // time.
        for (i in 0 until ms / 20) {
            if (real) Thread.sleep(40)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            follow()
        }
    }

    /** Runs until the condition holds, waiting for other threads too (pings). */
    fun runUntil(maxMs: Long = 15000, condition: () -> Boolean): Boolean {
        // Checks every 20 ms of looper time up to maxMs, then once more at the end, so a change
        // during the last step still counts.
        for (i in 0 until maxMs / 20) {
            if (condition()) return true
            run(20, real = true)
        }
        return condition()
    }

    /**
     * Takes in the activities started since the last call, then closes the ones that are
     * finishing.
     */
    fun follow() {
        // Each open can start further activities, and the loop takes them until none is left.
        while (true) open(shadowOf(app).nextStartedActivity ?: break)
        // Works on a filtered copy, so removing from stack inside the loop is allowed.
        for (controller in stack.filter { it.get().isFinishing }) {
            // Only the top activity passes its result down and brings the one below to the front;
            // a finishing activity lower down is just closed.
            if (controller === stack.last()) {
                controller.pause()
                stack.getOrNull(stack.size - 2)?.let { below ->
                    val activity = controller.get()
                    // Any failure while passing the result on is ignored.
                    runCatching {
                        shadowOf(below.get()).receiveResult(activity.intent, shadowOf(activity).resultCode, shadowOf(activity).resultIntent)
                    }
                    front(below)
                }
            }
            if (stopped.add(controller)) controller.stop()
            controller.destroy()
            stack.remove(controller)
        }
    }

    /** Sends the app to the background: the top activity is paused and stopped. */
    fun background() {
        // Recorded as stopped, so front restarts it before resuming.
        stack.last().pause().stop()
        stopped += stack.last()
    }

    /** Brings a stopped activity (the top one unless named) back to the front. */
    fun front(controller: ActivityController<out Activity> = stack.last()) {
        // A paused but not stopped activity is only resumed.
        if (stopped.remove(controller)) controller.restart()
        controller.resume()
    }

    /**
     * Example: servers(Triple("Japan", "jp", listOf("h"))) encodes
     * [{"name":"Japan","code":"jp","servers":[{"ip":"h","name":"Local"}]}]. In ads, slot keys
     * ending in n get type 2 and the rest type 1, so h_n holds
     * {"id":"h_n-1","priority":1,"type":2}.
     */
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
            // These become Remote Config defaults, which reads return while no fetched value is
            // active.
            RemoteHelper.remoteConfig.setDefaultsAsync(mapOf(*values))
        }

        /** The analytics events logged so far, by name. */
        fun events() = ShadowLog.getLogsForTag("FirebaseAnalytics").map { it.msg }
            .filter { it.startsWith("event ") }.map { it.removePrefix("event ").substringBefore(" ") }

        /** The texts of the shown TextViews under view. */
        fun texts(view: View): List<String> = when {
            // Hidden views and everything under them are skipped.
            !view.isShown -> emptyList()
            view is TextView -> listOf(view.text.toString())
            view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }
    }
}
