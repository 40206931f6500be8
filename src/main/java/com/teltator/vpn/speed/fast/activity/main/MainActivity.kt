/*
 * Drives the main screen, which toggles a VPN connection and shows its state, the chosen server
 * and ads. initViews draws the current state, wires the connect button and server picker, and sets
 * VpnCore callbacks before binding the service connection. connect asks for VPN permission when
 * needed, otherwise startConnect animates progress and starts the service, and stateAction then
 * switches the UI. onResume refreshes the server label, preloads ads and logs a show event unless
 * a permission request just returned.
 */
package com.teltator.vpn.speed.fast.activity.main

import android.animation.ObjectAnimator
import android.content.Intent
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.VpnService
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.github.shadowsocks.Core
import com.github.shadowsocks.bg.BaseService
import com.teltator.vpn.speed.fast.R
import com.teltator.vpn.speed.fast.activity.server.ServersActivity
import com.teltator.vpn.speed.fast.ad.AdManagers
import com.teltator.vpn.speed.fast.ad.AdPosition
import com.teltator.vpn.speed.fast.ad.bean.ResultNativeAd
import com.teltator.vpn.speed.fast.ad.bean.connect
import com.teltator.vpn.speed.fast.ad.bean.home
import com.teltator.vpn.speed.fast.ad.bean.result
import com.teltator.vpn.speed.fast.app.PowerApp
import com.teltator.vpn.speed.fast.base.BaseActivity
import com.teltator.vpn.speed.fast.databinding.ActivityMainBinding
import com.teltator.vpn.speed.fast.firebase.FireBaseHelper
import com.teltator.vpn.speed.fast.vpn.VpnCore
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class MainActivity : BaseActivity<ActivityMainBinding>() {
    val viewModel: MainViewModel by viewModels()
    /**
     * Holds the delayed show-event job from onResume so onPause can cancel it.
     */
    var isShowMainJob: Job? = null

    override fun getViews(): ActivityMainBinding {
        return ActivityMainBinding.inflate(layoutInflater)
    }

    override fun initViews() {
        if (VpnCore.isConnected()) {
            changeToConnected()
        } else {
            changeToNormal()
        }
        binding.connectView.setServerListener {
            serverLauncher.launch(Intent(this, ServersActivity::class.java))
        }
        binding.connectView.setConnectListener {
            if (VpnCore.isConnected()) {
                viewModel.disConnect(
                    startAction = { changeToDisconnecting() },
                    errorAction = { changeToConnected() }
                )
            } else {
                connect()
            }
        }
        // Connected updates the UI and requests the connect ad. Idle and Stopped reset the UI
        // unless the stop came from a reconnect in connect, in which case the flag is consumed and
        // the UI is left alone.
        VpnCore.stateAction = { state ->
            when (state) {
                BaseService.State.Connected -> {
                    FireBaseHelper.logEvent(
                        "smartStartC", mutableMapOf(
                            Pair("tunnel", VpnCore.currentConnectedServer.ip),
                        )
                    )
                    changeToConnected()
                    viewModel.showConnectAd(true, this)
                }

                BaseService.State.Idle, BaseService.State.Stopped -> {
                    if (isReconnect) {
                        isReconnect = false
                    } else {
                        changeToNormal()
                        viewModel.showConnectAd(true, this)
                    }
                }

                else -> {}
            }
        }
        VpnCore.speedAction = { tx, rx -> }
        // Bound only after the callbacks above are assigned, so states reported through VpnCore
        // find stateAction already set.
        VpnCore.connection.connect(PowerApp.instance, VpnCore)
        VpnCore.connection.bandwidthTimeout = 500L
    }

    /**
     * Set when connect stops a running service in order to start again, so the resulting Idle or
     * Stopped state is not shown as a disconnect.
     */
    var isReconnect = false
    fun connect() {
        lifecycleScope.launch {
            if (VpnCore.isConnected()) {
                isReconnect = true
                Core.stopService()
            }
            // prepare returns an intent only while the user still has to grant VPN permission;
            // null means connecting can go ahead directly.
            val intent = VpnService.prepare(this@MainActivity)
            if (intent != null) {
                FireBaseHelper.logEvent("smartAthA", null)
                vpnLauncher.launch(intent)
                // isRequestPermission also stops onResume from logging its show event when the
                // permission screen returns.
                PowerApp.instance.isSkipSplashActivity = true
                PowerApp.instance.isRequestPermission = true
            } else {
                // Without an active network the attempt ends with a toast and the UI is left
                // unchanged.
                if (PowerApp.instance.getSystemService(ConnectivityManager::class.java)?.activeNetwork != null) {
                    FireBaseHelper.logEvent("smartStartA", null)
                    startConnect()
                } else {
                    Toast.makeText(PowerApp.instance, "No network connection.", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    private fun startConnect() {
        AdManagers.send(result, null)
        setEnable(false)
        val connectView = binding.connectView
        connectView.clickEnable = false
        connectView.binding.progress.visibility = View.VISIBLE
        connectView.binding.progress.progress = 0
        val progress = connectView.binding.progress
        // Fills all but the last 100 progress units over 9.5 s. For example, a max of 1000 stops
        // at 900.
        val animator = ObjectAnimator.ofInt(progress, "progress", 0, progress.max - 100)
        animator.duration = 9500L
        animator.start()
        connectView.connectingAnimator = animator
        connectView.binding.ivState.setImageResource(R.drawable.ic_vpn_conneting)
        connectView.binding.tvState.setText(R.string.connecting)
        connectView.binding.tvState.setTextColor(Color.parseColor("#A5A5A5"))
        // When no fast server is found, the attempt ends with a toast and the UI is reset. An
        // exception resets the UI only if the service is not already connected.
        VpnCore.connectJob = lifecycleScope.launch {
            runCatching {
                if (viewModel.getFastServer() != null) {
                    Core.startService()
                } else {
                    Toast.makeText(PowerApp.instance, "Connection failed,Try again.", Toast.LENGTH_SHORT)
                        .show()
                    changeToNormal()
                    viewModel.showConnectAd(false, this@MainActivity)
                }
            }.onFailure {
                if (!VpnCore.isConnected()) {
                    changeToNormal()
                }
            }
        }
    }

    /**
     * Both launchers are registered as property initializers, which run before the activity
     * starts, as the result API requires.
     */
    val vpnLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        VpnResultCallback(this)
    )

    val serverLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ServerResultCallback(this)
    )

    override fun onBackPressed() {
        // Back does nothing while the connect view is disabled; otherwise the task moves to the
        // background instead of finishing.
        if (!binding.connectView.isEnabled) {
            return
        }
        moveTaskToBack(true)
    }

    override fun onPause() {
        super.onPause()
        isShowMainJob?.cancel()
    }

    override fun onResume() {
        super.onResume()
        val connectView = binding.connectView
        connectView.binding.ivCountry.setImageResource(VpnCore.selectedServer.icon)
        connectView.binding.tvCountry.text = VpnCore.selectedServer.name
        AdManagers.send(home, null)
        AdManagers.send(connect, null)
        AdManagers.send(result, null)
        // Reload the home native ad only when the last one was shown long enough ago
        if (System.currentTimeMillis() - AdPosition.home.lastAdShowTime >= 9900.0) {
            // Once the home ad loads, waits 600 ms and shows it only if the activity is still
            // resumed.
            AdManagers.send(home) {
                lifecycleScope.launch {
                    delay(600)
                    if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                        (AdPosition.home.cache as? ResultNativeAd)?.show(
                            this@MainActivity,
                            AdPosition.home,
                            binding.adContainer,
                            R.drawable.ic_native_ad_placeholder
                        )
                    }
                }
            }
        }
        // Logs the show event 200 ms after resuming unless returning from the permission dialog. A
        // cancel from onPause throws inside delay and runCatching absorbs it, so the flag reset
        // below is skipped and the flag survives to the next resume.
        isShowMainJob = lifecycleScope.launch {
            kotlin.runCatching {
                delay(200)
                if (isActive && !PowerApp.instance.isRequestPermission) {
                    FireBaseHelper.logEvent("smartShow1", null)
                }
                PowerApp.instance.isRequestPermission = false
            }
        }
    }
}
