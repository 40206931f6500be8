/*
 * Handles the server list screen's result: on RESULT_OK it calls connect on the main activity, and
 * any other result, a cancelled one included, does nothing.
 */
package com.teltator.vpn.speed.fast.activity.main

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

/**
 * The server list's result: the picked server is stored, so the main screen connects to it.
 */
class ServerResultCallback(private val activity: MainActivity) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            activity.connect()
        }
    }
}
