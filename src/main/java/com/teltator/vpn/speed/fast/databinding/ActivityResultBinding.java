/*
 * Holds typed references to the result screen's root LinearLayout and its four child views: the ad
 * container, the close and status images, and the status text. bind finds all four by id in one
 * pass. The inflate overloads create the view and then go through bind. A binding is therefore
 * tied to the single view tree it was made from.
 */
package com.teltator.vpn.speed.fast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.teltator.vpn.speed.fast.R;

/** The view binding of layout/activity_result.xml, as the Android build generates it. */
public final class ActivityResultBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final FrameLayout adContainer;
    public final ImageView ivResultClose;
    public final ImageView ivResultStatus;
    public final TextView tvResultStatus;

    /**
     * The arguments follow the same order as the lookups in bind, so swapping two of the same type
     * would swap the fields silently.
     */
    private ActivityResultBinding(LinearLayout rootView, FrameLayout adContainer, ImageView ivResultClose, ImageView ivResultStatus, TextView tvResultStatus) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.ivResultClose = ivResultClose;
        this.ivResultStatus = ivResultStatus;
        this.tvResultStatus = tvResultStatus;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityResultBinding inflate(LayoutInflater inflater) {
        // Without a parent, layout params declared on the root are not applied.
        return inflate(inflater, null, false);
    }

    public static ActivityResultBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_result, parent, false);
        // Only here is the view added to parent, which must then be non-null or addView throws
        // NullPointerException.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ActivityResultBinding bind(View rootView) {
        // Throws ClassCastException if the layout's root is not a LinearLayout.
        return new ActivityResultBinding((LinearLayout) rootView, rootView.findViewById(R.id.adContainer), rootView.findViewById(R.id.ivResultClose), rootView.findViewById(R.id.ivResultStatus), rootView.findViewById(R.id.tvResultStatus));
    }
}
