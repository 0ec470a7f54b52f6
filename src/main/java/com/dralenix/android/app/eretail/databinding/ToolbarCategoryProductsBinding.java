/*
 * Holds a RelativeLayout with three required TextViews: title, txtFilter and txtSort. inflate
 * builds the tree from its layout resource, optionally attaches it, and passes the root to bind,
 * which finds each child by id and returns a binding only when all three are present.
 */
package com.dralenix.android.app.eretail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralenix.android.app.eretail.R;

public final class ToolbarCategoryProductsBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView txtFilter;

    @NonNull
    public final TextView txtSort;

    private ToolbarCategoryProductsBinding(@NonNull RelativeLayout rootView, @NonNull TextView title,
            @NonNull TextView txtFilter, @NonNull TextView txtSort) {
        this.rootView = rootView;
        this.title = title;
        this.txtFilter = txtFilter;
        this.txtSort = txtSort;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ToolbarCategoryProductsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToolbarCategoryProductsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent here only lets the inflater build layout parameters from the XML; the root is
        // added afterwards when attachToParent is true, and then parent must not be null.
        View root = inflater.inflate(R.layout.toolbar_category_products, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToolbarCategoryProductsBinding bind(@NonNull View rootView) {
        // The id of the last looked-up view is kept so a missing one can be reported by name.
        int id;
        missingId: {
            // Lookup order is title, txt_filter, txt_sort; the first one that returns null sets
            // the id named in the exception, so a layout missing both filter and sort reports
            // txt_filter.
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.txt_filter;
            TextView txtFilter = ViewBindings.findChildViewById(rootView, id);
            if (txtFilter == null) {
                break missingId;
            }

            id = R.id.txt_sort;
            TextView txtSort = ViewBindings.findChildViewById(rootView, id);
            if (txtSort == null) {
                break missingId;
            }

            // The RelativeLayout cast runs after all lookups pass; another root type fails here
            // with ClassCastException.
            return new ToolbarCategoryProductsBinding((RelativeLayout) rootView, title, txtFilter,
                    txtSort);
        }
        // getResourceName maps the int id back to its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
