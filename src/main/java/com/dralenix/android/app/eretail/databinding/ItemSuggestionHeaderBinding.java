/*
 * Wraps a LinearLayout row with one required TextView found by the txt_suggestion id, the same id
 * name ItemSuggestionBinding looks for, though the views come from a different layout resource.
 * inflate builds and optionally attaches the tree, then bind finds the child and returns the
 * binding or throws naming the missing id.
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

public final class ItemSuggestionHeaderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView txtSuggestion;

    private ItemSuggestionHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView txtSuggestion) {
        this.rootView = rootView;
        this.txtSuggestion = txtSuggestion;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSuggestionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSuggestionHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater sees parent so XML layout parameters are kept, but attaching is done
        // separately; with attachToParent true a null parent fails at addView.
        View root = inflater.inflate(R.layout.item_suggestion_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSuggestionHeaderBinding bind(@NonNull View rootView) {
        // The id of the last looked-up view is kept so a missing one can be reported by name.
        int id;
        missingId: {
            id = R.id.txt_suggestion;
            TextView txtSuggestion = ViewBindings.findChildViewById(rootView, id);
            if (txtSuggestion == null) {
                break missingId;
            }

            return new ItemSuggestionHeaderBinding((LinearLayout) rootView, txtSuggestion);
        }
        // Reached only when the lookup above returned null; getResourceName turns the int id into
        // its package:type/entry name, ending in id/txt_suggestion here, for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
