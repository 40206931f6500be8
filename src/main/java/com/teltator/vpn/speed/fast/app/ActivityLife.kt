/*
 * Tracks how many activities are started to detect when the app moves between foreground and
 * background, and keeps PowerApp's activity stack and current ad activity reference up to date.
 * init registers a single lifecycle callback on PowerApp.instance, so PowerApp.instance must
 * already be set; every registration shares the same count.
 */
package com.teltator.vpn.speed.fast.app

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.google.android.gms.ads.AdActivity

object ActivityLife {
    @JvmField
    var count = 0

    fun init(foregroundAction: (Activity) -> Unit, backgroundAction: () -> Unit) {
        PowerApp.instance.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                // Every created, not yet destroyed activity stays on the stack, which
                // PowerApp.isAlive scans.
                PowerApp.instance.stack.add(activity)
                if (activity is AdActivity) {
                    PowerApp.instance.adActivity = activity
                }
            }

            override fun onActivityDestroyed(activity: Activity) {
                PowerApp.instance.stack.remove(activity)
            }

            override fun onActivityStarted(activity: Activity) {
                // Post-increment compares the old value, so foregroundAction fires only on the 0
                // to 1 transition, e.g. the first start or a return from background.
                if (count++ == 0) {
                    foregroundAction.invoke(activity)
                }
            }

            override fun onActivityStopped(activity: Activity) {
                // Pre-decrement checks the new value, so stopping the last started activity (1 to
                // 0) fires backgroundAction.
                if (--count <= 0) {
                    backgroundAction.invoke()
                }
            }

            override fun onActivityPaused(activity: Activity) {
            }

            override fun onActivityResumed(activity: Activity) {
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            }
        })
    }
}
