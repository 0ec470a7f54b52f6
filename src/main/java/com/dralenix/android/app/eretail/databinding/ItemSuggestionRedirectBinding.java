/*
 * Wraps a LinearLayout row with two required TextViews, a title and a subtitle. inflate builds the
 * tree from its layout resource, optionally attaches it, and passes the root to bind, which looks
 * each view up in turn and returns a binding only when both are present.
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

public final class ItemSuggestionRedirectBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView txtRedirectSubtitle;

    @NonNull
    public final TextView txtRedirectTitle;

    private ItemSuggestionRedirectBinding(@NonNull LinearLayout rootView,
            @NonNull TextView txtRedirectSubtitle, @NonNull TextView txtRedirectTitle) {
        this.rootView = rootView;
        this.txtRedirectSubtitle = txtRedirectSubtitle;
        this.txtRedirectTitle = txtRedirectTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSuggestionRedirectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSuggestionRedirectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only shapes the layout parameters here; adding to it is done next and only on
        // request, with a non-null parent then required.
        View root = inflater.inflate(R.layout.item_suggestion_redirect, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSuggestionRedirectBinding bind(@NonNull View rootView) {
        // The id of the last looked-up view is kept so a missing one can be reported by name.
        int id;
        missingId: {
            // Subtitle is looked up before title, so if both are missing the error names
            // txt_redirect_subtitle, the first failure.
            id = R.id.txt_redirect_subtitle;
            TextView txtRedirectSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (txtRedirectSubtitle == null) {
                break missingId;
            }

            // id is overwritten only after the previous lookup succeeded, so it always holds the
            // id that failed when the block is left.
            id = R.id.txt_redirect_title;
            TextView txtRedirectTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtRedirectTitle == null) {
                break missingId;
            }

            return new ItemSuggestionRedirectBinding((LinearLayout) rootView, txtRedirectSubtitle,
                    txtRedirectTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
