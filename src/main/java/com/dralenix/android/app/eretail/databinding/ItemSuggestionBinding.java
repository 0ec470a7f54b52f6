/*
 * Wraps a LinearLayout row holding one required TextView. inflate builds the views from the layout
 * resource, optionally adds the root to a parent, and passes it to bind. bind looks the text view
 * up by id and either returns a binding over the root and that view or throws an exception naming
 * the missing id.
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

public final class ItemSuggestionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView txtSuggestion;

    private ItemSuggestionBinding(@NonNull LinearLayout rootView, @NonNull TextView txtSuggestion) {
        this.rootView = rootView;
        this.txtSuggestion = txtSuggestion;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSuggestionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSuggestionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent while leaving attach off lets the inflater build layout parameters from
        // the XML; the root is then added by hand only when asked, which needs parent to be
        // non-null.
        View root = inflater.inflate(R.layout.item_suggestion, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSuggestionBinding bind(@NonNull View rootView) {
        // The id of the last looked-up view is kept so a missing one can be reported by name.
        int id;
        missingId: {
            id = R.id.txt_suggestion;
            TextView txtSuggestion = ViewBindings.findChildViewById(rootView, id);
            if (txtSuggestion == null) {
                break missingId;
            }

            // The root cast comes after the lookup, so a root that is not a LinearLayout gives
            // ClassCastException, not the missing-id message.
            return new ItemSuggestionBinding((LinearLayout) rootView, txtSuggestion);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
