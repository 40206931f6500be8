package com.teltator.vpn.speed.fast.activity.main

import android.animation.ObjectAnimator
import android.view.View
import com.teltator.vpn.speed.fast.widget.ShowDisconnectingAnimatorListener

/**
 * No-op callback used when switching to the disconnecting state.
 * 切换到断开连接状态时使用的空回调。
 */
private val ChangeToDisconnectingAction: () -> Unit = {}

/**
 * Disable the connect view and run the progress ring back to empty.
 * 禁用连接视图，并将进度环退回到空。
 */
fun MainActivity.changeToDisconnecting() {
    setEnable(false)
    val connectView = binding.connectView
    val progress = connectView.binding.progress
    progress.visibility = View.VISIBLE
    ObjectAnimator.ofInt(progress, "progress", progress.progress, 0).apply {
        duration = 2000
        addListener(ShowDisconnectingAnimatorListener(connectView, ChangeToDisconnectingAction))
        start()
    }
}
