/*
 * Wraps the connect-button layout in a centered FrameLayout and exposes its binding, so the
 * animator listeners in this package can restyle it directly. Clicks on the state icon and on the
 * location row go to lambdas supplied by the caller. clickEnable turns both targets on or off
 * together. showUnConnect returns the view to its disconnected look. connectingAnimator is only a
 * holder for callers and is not used here.
 */
package com.teltator.vpn.speed.fast.widget

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.teltator.vpn.speed.fast.R
import com.teltator.vpn.speed.fast.databinding.LayoutConnectViewBinding

class ConnectView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {
    val binding: LayoutConnectViewBinding
    var connectingAnimator:ObjectAnimator? = null
    /**
     * Disabling both views stops both click listeners from firing while a transition is in
     * progress.
     */
    var clickEnable: Boolean = true
        set(value) {
            field = value
            binding.ivState.isEnabled = value
            binding.llLocation.isEnabled = value
        }

    init {
        // Inflating with this as parent but not attached gives FrameLayout layout params, which
        // makes the cast below valid.
        val view = LayoutInflater.from(context).inflate(R.layout.layout_connect_view, this, false)
        addView(view)
        binding = LayoutConnectViewBinding.bind(view)
        (binding.root.layoutParams as LayoutParams).gravity = Gravity.CENTER
        // outlineSpotShadowColor exists only from API 28.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
            binding.llLocation.outlineSpotShadowColor = Color.parseColor("#8AE8A3A3")
        }
    }

    /**
     * Each call replaces the previous listener on the icon.
     */
    fun setConnectListener(listener: () -> Unit){
        binding.ivState.setOnClickListener { listener.invoke() }
    }

    fun setServerListener(listener: () -> Unit){
        binding.llLocation.setOnClickListener { listener.invoke() }
    }

    fun showUnConnect(){
        clickEnable = true
        binding.progress.visibility = View.GONE
        // Resetting to 0 lets the next connecting animation start from an empty ring.
        binding.progress.progress = 0
        binding.ivState.setImageResource(R.drawable.ic_vpn_off)
        binding.tvState.setText(R.string.disconnect)
        binding.tvState.setTextColor(Color.parseColor("#A5A5A5"))
    }
}
