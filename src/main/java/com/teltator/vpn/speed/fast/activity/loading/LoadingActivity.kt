/*
 * Runs a 15-second linear progress animation that doubles as the launch screen's loading phase.
 * When the animation starts, it resets the ad store once a day, starts ad requests and logs a
 * launch event. When it ends, a coroutine waits 200 ms and then goes to the main screen. If a
 * loading interstitial is cached, it is shown first and the navigation runs when that ad's
 * callback fires. onStop cancels the animation and onRestart plays it again from the beginning.
 */
package com.teltator.vpn.speed.fast.activity.loading

import android.animation.Animator
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.view.animation.LinearInterpolator
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.teltator.vpn.speed.fast.ad.AdManagers
import com.teltator.vpn.speed.fast.ad.AdPosition
import com.teltator.vpn.speed.fast.ad.bean.ResultInterAd
import com.teltator.vpn.speed.fast.ad.bean.connect
import com.teltator.vpn.speed.fast.ad.bean.home
import com.teltator.vpn.speed.fast.ad.bean.loading
import com.teltator.vpn.speed.fast.ad.bean.result
import com.teltator.vpn.speed.fast.base.BaseActivity
import com.teltator.vpn.speed.fast.databinding.ActivityLoadingBinding
import com.teltator.vpn.speed.fast.firebase.FireBaseHelper
import com.teltator.vpn.speed.fast.utils.Store
import com.teltator.vpn.speed.fast.utils.iconMap
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@SuppressLint("CustomSplashScreen")
class LoadingActivity: BaseActivity<ActivityLoadingBinding>() {

    /**
     * Cancelled in onStop together with the animation.
     */
    var loadingJob: Job? = null
    /**
     * Used both as the animation length in milliseconds and as the progress bar maximum, so
     * progress equals elapsed ms: at 7.5 s the bar reads 7500 of 15000, halfway.
     */
    val animationDuration = 15000

    val loadingAnimation = ObjectAnimator.ofInt(0, animationDuration).apply {
        interpolator = LinearInterpolator()
        duration = animationDuration.toLong()
        addUpdateListener {
            val progress = it.animatedValue as Int
            binding.progressBar.progress = progress
        }
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(p0: Animator) {
                // A stored value of 0 means no open time has been recorded yet.
                val lastAppOpenTime = Store.adStore.decodeLong("appOpenTime", 0)
                if (lastAppOpenTime == 0L) {
                    Store.adStore.encode("appOpenTime", System.currentTimeMillis())
                } else {
                    val timeDifference = System.currentTimeMillis() - lastAppOpenTime
                    // 24*60*60*1000 is 86,400,000 ms, one day; clearAll also erases appOpenTime,
                    // hence the fresh timestamp written right after.
                    if (timeDifference >= 24 * 60 * 60 * 1000) {
                        Store.adStore.clearAll()
                        Store.adStore.encode("appOpenTime", System.currentTimeMillis())
                    }
                }
                // 预加载图标
                iconMap

// 启动广告请求
                AdManagers.send(home, null)
                AdManagers.send(connect, null)
                AdManagers.send(result, null)
                // Runs on every animation start, so a restart from onRestart requests ads again.
                getLoadingAd()

                // The flag is cleared on first use, so only the first start in the process logs
                // smartLauB; later starts log smartLauC.
                if (FireBaseHelper.isColdLaunch) {
                    FireBaseHelper.isColdLaunch = false
                    FireBaseHelper.logEvent("smartLauB", null)
                }else{
                    FireBaseHelper.logEvent("smartLauC", null)
                }
            }

            override fun onAnimationEnd(p0: Animator) {

            }

            override fun onAnimationCancel(p0: Animator) {
            }

            override fun onAnimationRepeat(p0: Animator) {
            }

        })
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(p0: Animator) {

            }

            override fun onAnimationEnd(p0: Animator) {
                // Android's cancel() also dispatches onAnimationEnd, so this runs after onStop
                // too; the resumed check below then stops navigation.
                lifecycleScope.launch {
                    delay(200)
                    if (!this@LoadingActivity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED))return@launch
                    val cache = loading.adPosition.cache
                    if(cache is ResultInterAd){
                        cache.show(
                            this@LoadingActivity,
                            AdPosition.loading
                        ) {
                            startToMainActivity()
                        }
                    } else{
                        startToMainActivity()
                    }
                }
            }

            override fun onAnimationCancel(p0: Animator) {
            }

            override fun onAnimationRepeat(p0: Animator) {
            }
        })
    }

    override fun getViews(): ActivityLoadingBinding {
        return ActivityLoadingBinding.inflate(layoutInflater)
    }

    override fun initViews() {
        binding.progressBar.max = animationDuration
        loadingAnimation.start()
    }

    override fun onRestart() {
        super.onRestart()
        // start() plays from 0 again, so progress resets and onAnimationStart repeats.
        loadingAnimation.start()
    }

    override fun onStop() {
        super.onStop()
        loadingAnimation.cancel()
        loadingJob?.cancel()
    }

    /**
     * Leaving this empty without calling super ignores the back button here.
     */
    override fun onBackPressed() {
    }
}
