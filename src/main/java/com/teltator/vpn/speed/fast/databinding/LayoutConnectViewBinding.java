/*
 * Holds typed references to the connect widget's inner views: state and country images and texts,
 * the location row, and the ConnectingProgress ring. MainExten animates the ring through
 * connectView.binding.progress, so this binding is the widget's link to it. bind does all six
 * lookups, and both inflate overloads finish there.
 */
package com.teltator.vpn.speed.fast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.teltator.vpn.speed.fast.widget.ConnectingProgress;
import androidx.viewbinding.ViewBinding;
import com.teltator.vpn.speed.fast.R;

/** The view binding of layout/layout_connect_view.xml, as the Android build generates it. */
public final class LayoutConnectViewBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView ivCountry;
    public final ImageView ivState;
    public final LinearLayout llLocation;
    /**
     * The ring that changeToConnected fills to max in 500 ms and changeToDisconnecting empties to
     * 0 in 2000 ms.
     */
    public final ConnectingProgress progress;
    public final TextView tvCountry;
    public final TextView tvState;

    private LayoutConnectViewBinding(LinearLayout rootView, ImageView ivCountry, ImageView ivState, LinearLayout llLocation, ConnectingProgress progress, TextView tvCountry, TextView tvState) {
        this.rootView = rootView;
        this.ivCountry = ivCountry;
        this.ivState = ivState;
        this.llLocation = llLocation;
        this.progress = progress;
        this.tvCountry = tvCountry;
        this.tvState = tvState;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static LayoutConnectViewBinding inflate(LayoutInflater inflater) {
        // No parent, so layout params declared on the root are not applied.
        return inflate(inflater, null, false);
    }

    public static LayoutConnectViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated against parent for its layout params but never attached here; attaching happens
        // on the next line only if asked.
        View root = inflater.inflate(R.layout.layout_connect_view, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static LayoutConnectViewBinding bind(View rootView) {
        // The arguments must keep the constructor's order. Two ImageViews and two TextViews sit
        // side by side, so a swap would still compile.
        return new LayoutConnectViewBinding((LinearLayout) rootView, rootView.findViewById(R.id.ivCountry), rootView.findViewById(R.id.ivState), rootView.findViewById(R.id.llLocation), rootView.findViewById(R.id.progress), rootView.findViewById(R.id.tvCountry), rootView.findViewById(R.id.tvState));
    }
}
