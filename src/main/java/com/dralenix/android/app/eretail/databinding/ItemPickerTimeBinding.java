/*
 * Gives typed access to the five children of the item_picker_time layout, whose root is a
 * RelativeLayout. inflate builds the tree and hands it to bind. bind looks up
 * img_restriction_badge, indicator, linear_time_container and two text views in that order. It
 * returns a binding only when all five are found, and otherwise throws a NullPointerException
 * naming the first missing id.
 */
package com.dralenix.android.app.eretail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralenix.android.app.eretail.R;

public final class ItemPickerTimeBinding implements ViewBinding {
    /**
     * Private; getRoot returns it typed as RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Checked first in bind, so when this badge view is absent the error names it, even if other
     * children are missing too.
     */
    @NonNull
    public final ImageView imgRestrictionBadge;

    @NonNull
    public final ImageView indicator;

    @NonNull
    public final LinearLayout linearTimeContainer;

    @NonNull
    public final TextView txtTimeChosen;

    @NonNull
    public final TextView txtTimePicker;

    /**
     * Private, so instances exist only after bind has found all five views; arguments are stored
     * unchanged.
     */
    private ItemPickerTimeBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView imgRestrictionBadge, @NonNull ImageView indicator,
            @NonNull LinearLayout linearTimeContainer, @NonNull TextView txtTimeChosen,
            @NonNull TextView txtTimePicker) {
        this.rootView = rootView;
        this.imgRestrictionBadge = imgRestrictionBadge;
        this.indicator = indicator;
        this.linearTimeContainer = linearTimeContainer;
        this.txtTimeChosen = txtTimeChosen;
        this.txtTimePicker = txtTimePicker;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPickerTimeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPickerTimeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_picker_time, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPickerTimeBinding bind(@NonNull View rootView) {
        // The first missing child view breaks out with its id for the error below.
        int id;
        missingId: {
            id = R.id.img_restriction_badge;
            ImageView imgRestrictionBadge = ViewBindings.findChildViewById(rootView, id);
            if (imgRestrictionBadge == null) {
                break missingId;
            }

            // R.id.indicator is also used by ItemPickerDateBinding; the search covers only this
            // root's descendants, so a view of the other layout is never picked up.
            id = R.id.indicator;
            ImageView indicator = ViewBindings.findChildViewById(rootView, id);
            if (indicator == null) {
                break missingId;
            }

            id = R.id.linear_time_container;
            LinearLayout linearTimeContainer = ViewBindings.findChildViewById(rootView, id);
            if (linearTimeContainer == null) {
                break missingId;
            }

            id = R.id.txt_time_chosen;
            TextView txtTimeChosen = ViewBindings.findChildViewById(rootView, id);
            if (txtTimeChosen == null) {
                break missingId;
            }

            id = R.id.txt_time_picker;
            TextView txtTimePicker = ViewBindings.findChildViewById(rootView, id);
            if (txtTimePicker == null) {
                break missingId;
            }

            // The root is cast to RelativeLayout only after every child lookup succeeded; a root
            // of another class throws ClassCastException here instead of the missing-view error.
            return new ItemPickerTimeBinding((RelativeLayout) rootView, imgRestrictionBadge,
                    indicator, linearTimeContainer, txtTimeChosen, txtTimePicker);
        }
        // The resource name has the package:type/entry form, for example ending in
        // ":id/txt_time_picker" when only the last lookup failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
