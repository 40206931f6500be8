/*
 * Holds typed references to the main layout's root LinearLayout, its ad container and its
 * ConnectView, found once by id in bind. MainExten reaches the connect widget through the
 * connectView field. Both inflate overloads build the view, then hand it to bind.
 */
package com.teltator.vpn.speed.fast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import com.teltator.vpn.speed.fast.widget.ConnectView;
import androidx.viewbinding.ViewBinding;
import com.teltator.vpn.speed.fast.R;

/** The view binding of layout/activity_main.xml, as the Android build generates it. */
public final class ActivityMainBinding implements ViewBinding {
    private final LinearLayout rootView;
    /**
     * Looked up by id under the root, like every field here; bind does no checks of its own.
     */
    public final FrameLayout adContainer;
    public final ConnectView connectView;

    private ActivityMainBinding(LinearLayout rootView, FrameLayout adContainer, ConnectView connectView) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.connectView = connectView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        // No parent is given, so layout params declared on the root are dropped.
        return inflate(inflater, null, false);
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is inflated against parent for its layout params but not attached; the next
        // line attaches it on request.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ActivityMainBinding bind(View rootView) {
        // The cast throws ClassCastException unless the root is a LinearLayout.
        return new ActivityMainBinding((LinearLayout) rootView, rootView.findViewById(R.id.adContainer), rootView.findViewById(R.id.connectView));
    }
}
