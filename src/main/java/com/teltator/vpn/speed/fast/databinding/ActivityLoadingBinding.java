/*
 * Holds typed references to the loading layout's root FrameLayout and its progress bar, found once
 * by id. Both inflate overloads end in bind, which does the lookups. A view that is already
 * inflated can be wrapped by calling bind directly.
 */
package com.teltator.vpn.speed.fast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.viewbinding.ViewBinding;
import com.teltator.vpn.speed.fast.R;

/** The view binding of layout/activity_loading.xml, as the Android build generates it. */
public final class ActivityLoadingBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final ProgressBar progressBar;

    private ActivityLoadingBinding(FrameLayout rootView, ProgressBar progressBar) {
        this.rootView = rootView;
        this.progressBar = progressBar;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ActivityLoadingBinding inflate(LayoutInflater inflater) {
        // With no parent, layout params declared on the root are not applied.
        return inflate(inflater, null, false);
    }

    public static ActivityLoadingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attaching is always false here, and the view is added by hand below. The returned
        // binding is the same in either case.
        View root = inflater.inflate(R.layout.activity_loading, parent, false);
        // parent must be non-null when attachToParent is true, or this throws
        // NullPointerException.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ActivityLoadingBinding bind(View rootView) {
        // The cast throws ClassCastException when the root is not a FrameLayout.
        return new ActivityLoadingBinding((FrameLayout) rootView, rootView.findViewById(R.id.progressBar));
    }
}
