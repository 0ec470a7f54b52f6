/*
 * Holds typed references to the list and title views of an inflated layout whose root is a
 * ConstraintLayout. Both inflate overloads end in bind. bind looks up the two children and throws
 * a NullPointerException naming the first one missing, so a built binding never holds null views.
 */
package com.taltelin.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.taltelin.mobile.R;

/**
 * View binding for the what's next view layout.
 */
public final class WhatsNextViewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView whatsNextTitle;

    private WhatsNextViewBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView recyclerView, @NonNull TextView whatsNextTitle) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.whatsNextTitle = whatsNextTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WhatsNextViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WhatsNextViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches. When attachToParent is true, the root is added to parent
        // here, and parent must then be non-null.
        View root = inflater.inflate(R.layout.whats_next_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WhatsNextViewBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before each lookup, so after a break it identifies the view that failed.
        // The recycler view id is taken from a different package's R class than the title id.
        missingId: {
            id = net.foodsco.mobile.R.id.recycler_view;
            RecyclerView recyclerView = rootView.findViewById(net.foodsco.mobile.R.id.recycler_view);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.whats_next_title;
            TextView whatsNextTitle = rootView.findViewById(R.id.whats_next_title);
            if (whatsNextTitle == null) {
                break missingId;
            }

            // This cast throws a ClassCastException if the given root is not a ConstraintLayout,
            // even when both children were found.
            return new WhatsNextViewBinding((ConstraintLayout) rootView, recyclerView,
                    whatsNextTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
