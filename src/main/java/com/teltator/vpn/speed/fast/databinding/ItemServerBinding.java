/*
 * Holds typed references to one server row: the root LinearLayout, the country flag, the selection
 * mark and the country name, found by id in bind. Each inflate builds a fresh row and passes it to
 * bind. A row view being reused can be rebound with bind alone.
 */
package com.teltator.vpn.speed.fast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.teltator.vpn.speed.fast.R;

/** The view binding of layout/item_server.xml, as the Android build generates it. */
public final class ItemServerBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView ivCountry;
    /**
     * Looked up by id like the others; bind checks nothing itself.
     */
    public final ImageView ivSelected;
    public final TextView tvCountry;

    private ItemServerBinding(LinearLayout rootView, ImageView ivCountry, ImageView ivSelected, TextView tvCountry) {
        this.rootView = rootView;
        this.ivCountry = ivCountry;
        this.ivSelected = ivSelected;
        this.tvCountry = tvCountry;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemServerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemServerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // For RecyclerView rows attachToParent must be false, since RecyclerView adds the row view
        // itself.
        View root = inflater.inflate(R.layout.item_server, parent, false);
        // With attachToParent true, parent must be non-null or this throws NullPointerException.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ItemServerBinding bind(View rootView) {
        // Throws ClassCastException if the row's root is not a LinearLayout.
        return new ItemServerBinding((LinearLayout) rootView, rootView.findViewById(R.id.ivCountry), rootView.findViewById(R.id.ivSelected), rootView.findViewById(R.id.tvCountry));
    }
}
