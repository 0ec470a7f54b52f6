/*
 * Wraps a LinearLayout row from the item_suggestion_recipe layout, with one required TextView
 * under the txt_suggestion id. inflate creates the tree from that resource, optionally attaches it
 * to a parent, and hands the root to bind, which returns a binding or throws NullPointerException
 * naming the missing id.
 */
package com.dralenix.android.app.eretail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralenix.android.app.eretail.R;

public final class ItemSuggestionRecipeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView txtSuggestion;

    private ItemSuggestionRecipeBinding(@NonNull LinearLayout rootView, @NonNull TextView txtSuggestion) {
        this.rootView = rootView;
        this.txtSuggestion = txtSuggestion;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSuggestionRecipeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSuggestionRecipeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attachment is split from inflation: parent only supplies layout parameters here, and the
        // root is added below when attachToParent is true, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.item_suggestion_recipe, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSuggestionRecipeBinding bind(@NonNull View rootView) {
        // The id of the last looked-up view is kept so a missing one can be reported by name.
        int id;
        missingId: {
            id = R.id.txt_suggestion;
            TextView txtSuggestion = ViewBindings.findChildViewById(rootView, id);
            if (txtSuggestion == null) {
                break missingId;
            }

            // The LinearLayout cast happens only once the child is found; a root of another type
            // throws ClassCastException here.
            return new ItemSuggestionRecipeBinding((LinearLayout) rootView, txtSuggestion);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
