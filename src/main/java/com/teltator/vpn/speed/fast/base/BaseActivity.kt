/*
 * Base activity that builds its screen from a view binding supplied by a subclass, then runs two
 * optional setup hooks, data first and views second.
 */
package com.teltator.vpn.speed.fast.base

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.zackratos.ultimatebarx.ultimatebarx.statusBarOnly

abstract class BaseActivity<VB : ViewBinding> : AppCompatActivity() {

    /**
     * Set in onCreate from getViews, so reading it before onCreate throws.
     */
    lateinit var binding: VB

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        statusBarOnly {
            fitWindow = true
            light = true
        }
        binding = getViews()
        setContentView(binding.root)
        initData(intent)
        initViews()
    }

    abstract fun getViews(): VB

    open fun initData(intent: Intent?) {}
    open fun initViews() {}
}
