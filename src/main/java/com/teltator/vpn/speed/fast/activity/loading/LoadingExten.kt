/*
 * Ends the loading screen once the launch ad has had its chance. getLoadingAd waits for the
 * loading ad request and a minimum delay together, then moves the loading animation close to its
 * end. startToMainActivity then leaves for the main screen. Both act only while isInFront reports
 * the app in front. The job from getLoadingAd is stored in the activity's loadingJob, where it can
 * be cancelled; a cancellation lands in the catch like any other failure.
 */
package com.teltator.vpn.speed.fast.activity.loading

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import com.teltator.vpn.speed.fast.activity.main.MainActivity
import com.teltator.vpn.speed.fast.ad.AdManagers
import com.teltator.vpn.speed.fast.ad.bean.loading
import com.teltator.vpn.speed.fast.app.PowerApp
import com.teltator.vpn.speed.fast.utils.isInFront
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Navigate to MainActivity while the app is in front.
 */
fun LoadingActivity.startToMainActivity() {
    if (isInFront()) {
        // When PowerApp reports a MainActivity as alive, none is started, but the loading screen
        // still finishes.
        if (!PowerApp.instance.isAlive(MainActivity::class.java)) {
            startActivity(Intent(this, MainActivity::class.java))
        }
        // In the background nothing happens at all, so the loading activity stays open.
        finish()
    }
}

/**
 * Loads the loading ad, waiting at least 2.3 s, then fast-forwards the loading animation.
 * 加载启动广告并至少等待 2.3 秒，然后快进加载动画。
 */
fun LoadingActivity.getLoadingAd() {
    loadingJob = lifecycleScope.launch {
        try {
            // Waits for both children, so this step lasts as long as the slower of the ad load and
            // the 2.3 s delay.
            coroutineScope {
                launch {
                    // send may return null, and then this child ends at once and only the 2300 ms
                    // delay counts.
                    val job = AdManagers.send(loading, null)
                    job?.join()
                }
                launch {
                    delay(2300L)
                }
            }
            // Seen from the background, the animation is left where it is.
            if (isInFront()) {
                // Example: animationDuration 3000 gives 2000 ms, leaving the last second to play;
                // the play time only moves forward.
                val duration = (animationDuration - 1000).toLong()
                if (loadingAnimation.currentPlayTime < duration) {
                    loadingAnimation.currentPlayTime = duration
                }
            }
        } catch (e: Throwable) {
            // Any failure, cancellation included, rewinds the animation to its start.
            loadingAnimation.currentPlayTime = 0
        }
    }
}
