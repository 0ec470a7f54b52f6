/*
 * Wraps the item_pdp_tag layout, whose whole tree is a single TextView: the root and txtProductTag
 * are the same object. bind therefore needs no child lookups and has no missing-view error.
 */
package com.dralenix.android.app.eretail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dralenix.android.app.eretail.R;

public final class ItemPdpTagBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView txtProductTag;

    /**
     * When built through bind, both arguments are the same TextView.
     */
    private ItemPdpTagBinding(@NonNull TextView rootView, @NonNull TextView txtProductTag) {
        this.rootView = rootView;
        this.txtProductTag = txtProductTag;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPdpTagBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPdpTagBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only; the root is added by hand when attachToParent is
        // true, which then requires a non-null parent.
        View root = inflater.inflate(R.layout.item_pdp_tag, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPdpTagBinding bind(@NonNull View rootView) {
        // Checked explicitly, with message "rootView", because @NonNull is not enforced at
        // runtime.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Any root that is not a TextView throws ClassCastException here.
        TextView txtProductTag = (TextView) rootView;

        return new ItemPdpTagBinding((TextView) rootView, txtProductTag);
    }
}
