/*
 * Lists the VPN servers with the fastest one on top and returns the user's pick to the caller.
 * Tapping a row saves that server as JSON under selectedServer in Store.vpnStore, sets RESULT_OK
 * and closes. Leaving by the arrow or system back may first show a cached interstitial ad.
 */
package com.teltator.vpn.speed.fast.activity.server

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.teltator.vpn.speed.fast.ad.AdManagers
import com.teltator.vpn.speed.fast.ad.AdPosition
import com.teltator.vpn.speed.fast.ad.bean.ResultInterAd
import com.teltator.vpn.speed.fast.ad.bean.back
import com.teltator.vpn.speed.fast.base.BaseActivity
import com.teltator.vpn.speed.fast.bean.ServerItem
import com.teltator.vpn.speed.fast.databinding.ActivityServersBinding
import com.teltator.vpn.speed.fast.firebase.FireBaseHelper
import com.teltator.vpn.speed.fast.utils.Store
import com.teltator.vpn.speed.fast.utils.isInFront
import com.teltator.vpn.speed.fast.vpn.VpnCore

class ServersActivity : BaseActivity<ActivityServersBinding>() {

    private val servers by lazy {
        VpnCore.servers
    }

    override fun getViews(): ActivityServersBinding {
        return ActivityServersBinding.inflate(layoutInflater)
    }

    override fun initViews() {
        AdManagers.send(back,null)
        // Routes the arrow through onBackPressed, so it takes the same ad and logging path as the
        // system back key.
        binding.ivBack.setOnClickListener { onBackPressed() }

        // The fastest server is always listed first
        servers.add(0, VpnCore.fastServer)
        val serversAdapter = ServersAdapter(servers).also {
            // The result Intent carries no data, so the caller must read the chosen server from
            // Store rather than from the result.
            it.onItemClickListener = { item ->
                Store.vpnStore.encode("selectedServer", Gson().toJson(item, ServerItem::class.java))
                setResult(RESULT_OK)
                finish()
            }
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.recyclerView.adapter = serversAdapter
    }

    override fun onBackPressed() {
        val position = AdPosition.back
        val cache = position.cache
        // Only an interstitial result cached for the back position is shown; any other cached
        // value, or none, closes at once.
        if (cache is ResultInterAd) {
            cache.show(this@ServersActivity, position) {
                // After the ad, the screen closes only if it is still in the foreground; otherwise
                // it stays open.
                if (isInFront()) {
                    FireBaseHelper.logEvent("smartShow2", null)
                    finish()
                }
            }
        } else {
            FireBaseHelper.logEvent("smartShow2", null)
            finish()
        }
    }
}
