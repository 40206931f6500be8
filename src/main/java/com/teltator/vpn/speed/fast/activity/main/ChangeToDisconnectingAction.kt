package com.teltator.vpn.speed.fast.activity.main

/**
 * No-op callback used when switching to the disconnecting state.
 * 切换到断开连接状态时使用的空回调。
 */
private val ChangeToDisconnectingAction: () -> Unit = {}
