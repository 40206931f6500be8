/*
 * Shows whether the VPN ended up connected or disconnected and places a native ad under the
 * result. initViews picks the status icon, text and analytics event from VpnCore.isConnected() and
 * wires the close button. initData runs a coroutine that requests the result ad, waits for that
 * request, then shows the cached native ad.
 */
package com.teltator.vpn.speed.fast.activity

import android.content.Intent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.teltator.vpn.speed.fast.R
import com.teltator.vpn.speed.fast.ad.AdManagers
import com.teltator.vpn.speed.fast.ad.AdPosition
import com.teltator.vpn.speed.fast.ad.bean.ResultNativeAd
import com.teltator.vpn.speed.fast.ad.bean.result
import com.teltator.vpn.speed.fast.base.BaseActivity
import com.teltator.vpn.speed.fast.databinding.ActivityResultBinding
import com.teltator.vpn.speed.fast.firebase.FireBaseHelper
import com.teltator.vpn.speed.fast.vpn.VpnCore
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ResultActivity : BaseActivity<ActivityResultBinding>() {

    override fun getViews(): ActivityResultBinding {
        return ActivityResultBinding.inflate(layoutInflater)
    }

    override fun initData(intent: Intent?) {
        lifecycleScope.launch {
            // When send returns a job, join waits for the request to finish; a null job skips the
            // wait.
            val job = AdManagers.send(result, null)
            job?.join()
            delay(200)

            // If the user left or closed the screen during the wait, no ad is shown.
            if (!lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) return@launch

            // Only a cached ResultNativeAd is shown; an empty cache or any other ad type leaves
            // the container as it is.
            AdPosition.result.cache?.let {
                if (it is ResultNativeAd) {
                    it.show(this@ResultActivity, AdPosition.result, binding.adContainer,R.drawable.bg_result_ad_holder)
                }
            }
        }
    }

    override fun initViews() {
        binding.ivResultStatus.setImageResource(
            if (VpnCore.isConnected()) R.drawable.ic_result_successful
            else R.drawable.ic_result_disconnected
        )

        binding.tvResultStatus.text = getString(
            if (VpnCore.isConnected()) R.string.connected
            else R.string.disconnected
        )

        binding.ivResultClose.setOnClickListener {
            finish()
        }

        // A different event name is logged for each state.
        if (VpnCore.isConnected()) {
            FireBaseHelper.logEvent("smartRA", null)
        } else {
            FireBaseHelper.logEvent("smartRB", null)
        }
    }
}
