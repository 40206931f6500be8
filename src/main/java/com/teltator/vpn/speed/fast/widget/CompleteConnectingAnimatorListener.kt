/*
 * Switches a ConnectView to its connected look when the connecting animation ends, then runs the
 * optional onEnd callback. Re-enabling clicks, hiding the progress ring, showing the on icon and
 * setting the green connected text all happen in onAnimationEnd.
 */
package com.teltator.vpn.speed.fast.widget

import android.animation.Animator
import android.graphics.Color
import android.view.View
import com.teltator.vpn.speed.fast.R

class CompleteConnectingAnimatorListener(private val connectView: ConnectView, private val onEnd: (() -> Unit)?) : Animator.AnimatorListener{
    override fun onAnimationStart(p0: Animator) {

    }

    /**
     * Android animators call onAnimationEnd after onAnimationCancel as well, so a cancelled
     * animation also ends up in the connected look.
     */
    override fun onAnimationEnd(p0: Animator) {
        connectView.clickEnable = true
        connectView.binding.progress.visibility = View.GONE
        connectView.binding.ivState.setImageResource(R.drawable.ic_vpn_on)
        connectView.binding.tvState.setText(R.string.connected)
        connectView.binding.tvState.setTextColor(Color.parseColor("#06AA43"))
        onEnd?.invoke()
    }

    override fun onAnimationCancel(p0: Animator) {

    }

    override fun onAnimationRepeat(p0: Animator) {

    }
}
