/*
 * Holds typed references to the server list screen's root LinearLayout, its back image and its
 * RecyclerView, found by id in bind. The inflate overloads inflate the layout and then pass the
 * root to bind. An existing view can be wrapped by calling bind directly.
 */
package com.teltator.vpn.speed.fast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.teltator.vpn.speed.fast.R;

/** The view binding of layout/activity_servers.xml, as the Android build generates it. */
public final class ActivityServersBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView ivBack;
    /**
     * This is the RecyclerView whose rows can be built with ItemServerBinding.
     */
    public final RecyclerView recyclerView;

    private ActivityServersBinding(LinearLayout rootView, ImageView ivBack, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.recyclerView = recyclerView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityServersBinding inflate(LayoutInflater inflater) {
        // With no parent, layout params declared on the root are lost.
        return inflate(inflater, null, false);
    }

    public static ActivityServersBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attaching is false so that parent supplies layout params; attaching is done by hand on
        // the next line when asked.
        View root = inflater.inflate(R.layout.activity_servers, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ActivityServersBinding bind(View rootView) {
        // The cast fails with ClassCastException for a root that is not a LinearLayout.
        return new ActivityServersBinding((LinearLayout) rootView, rootView.findViewById(R.id.ivBack), rootView.findViewById(R.id.recyclerView));
    }
}
