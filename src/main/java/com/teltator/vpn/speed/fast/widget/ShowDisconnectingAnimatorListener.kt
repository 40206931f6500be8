/*
 * Puts a ConnectView back into its disconnected look through showUnConnect when the animation
 * ends, then runs onEnd. Start, cancel and repeat events are ignored.
 */
package com.teltator.vpn.speed.fast.widget

import android.animation.Animator

class ShowDisconnectingAnimatorListener(private val connectView: ConnectView,  private val onEnd: () -> Unit) : Animator.AnimatorListener{
    override fun onAnimationStart(p0: Animator) {

    }

    override fun onAnimationEnd(p0: Animator) {
        connectView.showUnConnect()
        onEnd.invoke()
    }

    override fun onAnimationCancel(p0: Animator) {

    }

    override fun onAnimationRepeat(p0: Animator) {

    }
}
