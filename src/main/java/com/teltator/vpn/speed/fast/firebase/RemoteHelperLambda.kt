package com.teltator.vpn.speed.fast.firebase

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.teltator.vpn.speed.fast.ad.CfgReader

class RemoteHelperLambda : OnCompleteListener<Boolean> {
    // Reads the ad config and server list once a remote config task completes.
    override fun onComplete(task: Task<Boolean>) {
        CfgReader.getAd()
        RemoteHelper.remoteServers
    }

    companion object {
        /**
         * One shared listener, reusable across tasks.
         */
        val instance = RemoteHelperLambda()
    }
}
