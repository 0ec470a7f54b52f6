/*
 * Wraps a layout whose root is itself a single TextView, so the binding holds that one view under
 * two names: getRoot returns it and text1 exposes it. inflate builds the tree and hands it to
 * bind, which rejects null and casts the root.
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

public final class ItemStateSpinnerSelectedBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    /**
     * Same object as rootView, because bind passes the one cast root for both constructor
     * arguments.
     */
    @NonNull
    public final TextView text1;

    private ItemStateSpinnerSelectedBinding(@NonNull TextView rootView, @NonNull TextView text1) {
        this.rootView = rootView;
        this.text1 = text1;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemStateSpinnerSelectedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemStateSpinnerSelectedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating against parent without attaching keeps the XML layout parameters;
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.item_state_spinner_selected, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemStateSpinnerSelectedBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a TextView fails this cast with ClassCastException.
        TextView text1 = (TextView) rootView;
        return new ItemStateSpinnerSelectedBinding((TextView) rootView, text1);
    }
}
