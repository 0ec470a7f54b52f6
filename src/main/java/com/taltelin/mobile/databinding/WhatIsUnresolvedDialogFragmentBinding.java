/*
 * Wraps the inflated dialog layout in an object whose public fields hold its checkbox, header
 * text, body text and dismiss button, so callers can reach them without repeated view lookups.
 * Both inflate overloads end in bind. bind looks up each required child under the given root and
 * throws if any is absent, so a constructed binding always holds four non-null views. The root
 * must be a ConstraintLayout, because bind casts it to that type.
 */
package com.taltelin.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.taltelin.mobile.R;

/**
 * View binding for the what is unresolved dialog fragment layout.
 */
public final class WhatIsUnresolvedDialogFragmentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CheckBox doNotShowThisAgain;

    @NonNull
    public final TextView header;

    @NonNull
    public final TextView whatIsUnresolvedBody;

    @NonNull
    public final Button whatIsUnresolvedDismissButton;

    /**
     * Private, so instances come only from bind, after every child lookup has succeeded.
     */
    private WhatIsUnresolvedDialogFragmentBinding(@NonNull ConstraintLayout rootView,
            @NonNull CheckBox doNotShowThisAgain, @NonNull TextView header,
            @NonNull TextView whatIsUnresolvedBody, @NonNull Button whatIsUnresolvedDismissButton) {
        this.rootView = rootView;
        this.doNotShowThisAgain = doNotShowThisAgain;
        this.header = header;
        this.whatIsUnresolvedBody = whatIsUnresolvedBody;
        this.whatIsUnresolvedDismissButton = whatIsUnresolvedDismissButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WhatIsUnresolvedDialogFragmentBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no parent-based layout params and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WhatIsUnresolvedDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always passes false to the inflater and attaches by hand below. When attachToParent is
        // true, parent must be non-null, or addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.what_is_unresolved_dialog_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WhatIsUnresolvedDialogFragmentBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block lets any failed lookup jump straight to the error path. id is set
        // before each lookup, so after a break it names the first view that was not found.
        missingId: {
            id = R.id.do_not_show_this_again;
            CheckBox doNotShowThisAgain = rootView.findViewById(R.id.do_not_show_this_again);
            if (doNotShowThisAgain == null) {
                break missingId;
            }

            // Unlike the other three ids, the header id comes from a separate package's R class.
            id = net.foodsco.mobile.R.id.header;
            TextView header = rootView.findViewById(net.foodsco.mobile.R.id.header);
            if (header == null) {
                break missingId;
            }

            id = R.id.what_is_unresolved_body;
            TextView whatIsUnresolvedBody = rootView.findViewById(R.id.what_is_unresolved_body);
            if (whatIsUnresolvedBody == null) {
                break missingId;
            }

            id = R.id.what_is_unresolved_dismiss_button;
            Button whatIsUnresolvedDismissButton =
                    rootView.findViewById(R.id.what_is_unresolved_dismiss_button);
            if (whatIsUnresolvedDismissButton == null) {
                break missingId;
            }

            return new WhatIsUnresolvedDialogFragmentBinding((ConstraintLayout) rootView,
                    doNotShowThisAgain, header, whatIsUnresolvedBody,
                    whatIsUnresolvedDismissButton);
        }
        // getResourceName turns the numeric id into a readable package:type/entry name for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
