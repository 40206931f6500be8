/*
 * Switches the main screen's connect view between its connected, normal and disconnecting looks.
 * Each entry point first calls setEnable. Disabling takes effect at once, while enabling waits 600
 * ms in a coroutine whose job is shared through VpnCore.clickJob, so a later disable can stop it.
 * The connected and disconnecting changes animate the "progress" property of the view's
 * ConnectingProgress ring with ObjectAnimator and leave the end of each animation to a listener
 * from the widget package.
 */
package com.teltator.vpn.speed.fast.activity.main

import android.animation.ObjectAnimator
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.teltator.vpn.speed.fast.vpn.VpnCore
import com.teltator.vpn.speed.fast.widget.CompleteConnectingAnimatorListener
import com.teltator.vpn.speed.fast.widget.ShowDisconnectingAnimatorListener
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Switch to the connected visual state and animate progress to completion.
 * 切换为已连接状态的可视效果，并将进度动画到完成。
 */
fun MainActivity.changeToConnected() {
    // The view keeps its current enabled state for 600 ms, longer than the 500 ms progress
    // animation below.
    setEnable(true)
    val connectView = binding.connectView
    // Pause the connecting animator if it is still running
    // 如果连接动画仍在运行，则暂停它
    connectView.connectingAnimator?.let { animator ->
        if (animator.isRunning) animator.pause()
    }
    val progressBar = connectView.binding.progress
    // Animates from the current progress up to max in 500 ms; the listener takes over when it
    // ends.
    ObjectAnimator.ofInt(
        progressBar,
        "progress",
        progressBar.progress,
        connectView.binding.progress.max
    ).apply {
        duration = 500
        // null goes where changeToDisconnecting passes its callback.
        addListener(CompleteConnectingAnimatorListener(connectView, null))
        start()
    }
}

/**
 * Reset to the normal (unconnected) UI.
 * 重置为正常（未连接）用户界面。
 */
fun MainActivity.changeToNormal() {
    setEnable(true)
    // Enabling still waits 600 ms after the view has been reset.
    binding.connectView.showUnConnect()
}

/**
 * Enable the connect view after a 600 ms delay, or disable it at once and cancel a pending enable.
 * 延迟 600 毫秒后启用连接视图，或立即禁用并取消尚未完成的启用。
 */
fun MainActivity.setEnable(enable: Boolean) {
    if (enable) {
        // The job is kept in VpnCore.clickJob so a later setEnable(false) can cancel the pending
        // enable before its 600 ms delay ends.
        VpnCore.clickJob = lifecycleScope.launch {
            // Example: setEnable(true) at 0 ms and setEnable(false) at 300 ms cancels this job
            // during its delay, so the view stays disabled.
            delay(600)
            // If setting isEnabled throws, the view is set disabled instead.
            try {
                binding.connectView.isEnabled = true
            } catch (e: Throwable) {
                binding.connectView.isEnabled = false
            }
        }
    } else {
        // Disabling is immediate; cancelling stops a pending enable from undoing it.
        binding.connectView.isEnabled = false
        VpnCore.clickJob?.cancel()

    }
}

/**
 * No-op callback used when switching to the disconnecting state.
 * 切换到断开连接状态时使用的空回调。
 */
private val changeToDisconnectingAction: () -> Unit = {}

/**
 * Disable the connect view and run the progress ring back to empty.
 * 禁用连接视图，并将进度环退回到空。
 */
fun MainActivity.changeToDisconnecting() {
    // Nothing here enables the view again once the ring has emptied.
    setEnable(false)
    val connectView = binding.connectView
    val progress = connectView.binding.progress
    progress.visibility = View.VISIBLE
    // Example: from progress 60 the ring counts down to 0 over 2000 ms, about 3 units per 100 ms.
    ObjectAnimator.ofInt(progress, "progress", progress.progress, 0).apply {
        duration = 2000
        addListener(ShowDisconnectingAnimatorListener(connectView, changeToDisconnectingAction))
        start()
    }
}
