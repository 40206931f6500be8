/*
 * Application entry point that sets the global instance and initializes the VPN core in every
 * process. Only the main process also initializes MMKV, ads, Firebase and remote config, and
 * installs ActivityLife hooks. The foreground hook opens LoadingActivity unless it is already
 * alive or isSkipSplashActivity is set. The background hook finishes any ad activity and cancels a
 * pending VPN connect job. The flags and adActivity fields are shared state written by these hooks
 * and by other code.
 */
package com.teltator.vpn.speed.fast.app

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.github.shadowsocks.Core
import com.google.android.gms.ads.AdActivity
import com.google.android.gms.ads.MobileAds
import com.google.firebase.FirebaseApp
import com.teltator.vpn.speed.fast.activity.loading.LoadingActivity
import com.teltator.vpn.speed.fast.activity.main.MainActivity
import com.teltator.vpn.speed.fast.firebase.RemoteHelper
import com.teltator.vpn.speed.fast.firebase.RemoteHelperLambda
import com.teltator.vpn.speed.fast.vpn.VpnCore
import com.tencent.mmkv.MMKV
import java.util.Stack

class PowerApp : Application() {
    companion object {
        /**
         * Assigned first in onCreate, so reading it before then throws.
         */
        lateinit var instance: PowerApp
    }

    val stack = Stack<Activity>()

    var isSkipSplashActivity = false
    var isInFront = false
    var adActivity: AdActivity? = null
    var isRequestPermission = false

    /**
     * Compares exact classes, so a subclass of c does not match; linear over the stack.
     */
    fun isAlive(c: Class<out Activity>): Boolean {
        stack.forEach {
            if (it::class.java == c) {
                return true
            }
        }
        return false
    }

    override fun onCreate() {
        super.onCreate()
        // Must come before Core.init and the lifecycle hooks, which read PowerApp.instance.
        instance = this
        Core.init(this, MainActivity::class)
        // true when running in the app's main process (or when the process name is unknown)
        val isMainProcess = kotlin.runCatching {
            val processId = android.os.Process.myPid()
            var processName = ""
            val manager =
                getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            for (process in manager.runningAppProcesses) {
                if (process.pid == processId) {
                    processName = process.processName
                    break
                }
            }
            // An empty name, when no running process matches this pid, is treated as the main
            // process.
            TextUtils.isEmpty(processName) || packageName == processName
        }.getOrNull() ?: true
        if (isMainProcess) {
            MMKV.initialize(this)
            MobileAds.initialize(this)
            FirebaseApp.initializeApp(this)
            RemoteHelper.remoteConfig.fetchAndActivate()
                .addOnCompleteListener(RemoteHelperLambda.instance)
            ActivityLife.init(foregroundAction = {
                val app = PowerApp.instance
                app.isInFront = true
                if (!app.isAlive(LoadingActivity::class.java) && !app.isSkipSplashActivity) {
                    val intent = Intent(it, LoadingActivity::class.java)
                    it.startActivity(intent)
                }
            },
                backgroundAction = {
                    val app = PowerApp.instance
                    app.isInFront = false
                    app.adActivity?.finish()
                    app.adActivity = null
                    VpnCore.connectJob?.cancel()
                })
        }
    }
}
