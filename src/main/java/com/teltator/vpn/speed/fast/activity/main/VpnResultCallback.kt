/*
 * Handles the VPN consent screen's result for the main activity, calling connect only when the
 * result is RESULT_OK.
 */
package com.teltator.vpn.speed.fast.activity.main

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.teltator.vpn.speed.fast.app.PowerApp

/**
 * The VPN consent dialog's result: once consent is granted, connecting goes on.
 */
class VpnResultCallback(private val activity: MainActivity) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        // The flag is cleared whatever the result, so a refusal resets it too.
        PowerApp.instance.isSkipSplashActivity = false
        if (result.resultCode == Activity.RESULT_OK) {
            activity.connect()
        }
    }
}
