/*
 * Holds a ConstraintLayout with three required TextViews named action, subtitle and title. inflate
 * builds the views from its layout resource, optionally adds the root to a parent, and passes it
 * to bind, which finds each child by id in that order and returns a binding, or throws naming the
 * first id it could not find.
 */
package com.dralenix.android.app.eretail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralenix.android.app.eretail.R;

public final class SnackbarTimerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Field, constructor parameter and lookup order all run action, subtitle, title; changing one
     * of these lists means changing all three together.
     */
    @NonNull
    public final TextView txtSnackbarAction;

    @NonNull
    public final TextView txtSnackbarSubtitle;

    @NonNull
    public final TextView txtSnackbarTitle;

    private SnackbarTimerBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView txtSnackbarAction, @NonNull TextView txtSnackbarSubtitle,
            @NonNull TextView txtSnackbarTitle) {
        this.rootView = rootView;
        this.txtSnackbarAction = txtSnackbarAction;
        this.txtSnackbarSubtitle = txtSnackbarSubtitle;
        this.txtSnackbarTitle = txtSnackbarTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SnackbarTimerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SnackbarTimerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching keeps the XML layout parameters;
        // attachToParent true then adds the root by hand and needs a non-null parent.
        View root = inflater.inflate(R.layout.snackbar_timer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SnackbarTimerBinding bind(@NonNull View rootView) {
        // The id of the last looked-up view is kept so a missing one can be reported by name.
        int id;
        missingId: {
            // Example: if only txt_snackbar_subtitle is absent, the action lookup succeeds, id
            // becomes R.id.txt_snackbar_subtitle, the block is left, and the title is never looked
            // up.
            id = R.id.txt_snackbar_action;
            TextView txtSnackbarAction = ViewBindings.findChildViewById(rootView, id);
            if (txtSnackbarAction == null) {
                break missingId;
            }

            id = R.id.txt_snackbar_subtitle;
            TextView txtSnackbarSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (txtSnackbarSubtitle == null) {
                break missingId;
            }

            id = R.id.txt_snackbar_title;
            TextView txtSnackbarTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtSnackbarTitle == null) {
                break missingId;
            }

            return new SnackbarTimerBinding((ConstraintLayout) rootView, txtSnackbarAction,
                    txtSnackbarSubtitle, txtSnackbarTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
