/*
 * Gives typed access to the five children of the item_picker_date layout, whose root is a
 * RelativeLayout. inflate creates the view tree and passes it to bind. bind looks up indicator,
 * linear_date_container and three text views in that order, and returns a binding only if all five
 * are present. Otherwise it throws a NullPointerException naming the first missing id.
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

public final class ItemPickerDateBinding implements ViewBinding {
    /**
     * Private; getRoot returns it typed as RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Uses the same R.id.indicator constant as ItemPickerTimeBinding, but each binding searches
     * only its own root's descendants, so neither picks up the other's view.
     */
    @NonNull
    public final ImageView indicator;

    @NonNull
    public final LinearLayout linearDateContainer;

    @NonNull
    public final TextView txtDateChosen;

    @NonNull
    public final TextView txtDatePicker;

    @NonNull
    public final TextView txtDayPicker;

    /**
     * Private, so only bind creates instances, after all five lookups have succeeded.
     */
    private ItemPickerDateBinding(@NonNull RelativeLayout rootView, @NonNull ImageView indicator,
            @NonNull LinearLayout linearDateContainer, @NonNull TextView txtDateChosen,
            @NonNull TextView txtDatePicker, @NonNull TextView txtDayPicker) {
        this.rootView = rootView;
        this.indicator = indicator;
        this.linearDateContainer = linearDateContainer;
        this.txtDateChosen = txtDateChosen;
        this.txtDatePicker = txtDatePicker;
        this.txtDayPicker = txtDayPicker;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPickerDateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPickerDateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_picker_date, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPickerDateBinding bind(@NonNull View rootView) {
        // The first missing child view breaks out with its id for the error below.
        int id;
        missingId: {
            id = R.id.indicator;
            ImageView indicator = ViewBindings.findChildViewById(rootView, id);
            if (indicator == null) {
                break missingId;
            }

            id = R.id.linear_date_container;
            LinearLayout linearDateContainer = ViewBindings.findChildViewById(rootView, id);
            if (linearDateContainer == null) {
                break missingId;
            }

            id = R.id.txt_date_chosen;
            TextView txtDateChosen = ViewBindings.findChildViewById(rootView, id);
            if (txtDateChosen == null) {
                break missingId;
            }

            id = R.id.txt_date_picker;
            TextView txtDatePicker = ViewBindings.findChildViewById(rootView, id);
            if (txtDatePicker == null) {
                break missingId;
            }

            id = R.id.txt_day_picker;
            TextView txtDayPicker = ViewBindings.findChildViewById(rootView, id);
            if (txtDayPicker == null) {
                break missingId;
            }

            // Unlike the order-history binding, the root is cast only here, after the lookups. A
            // root that is not a RelativeLayout therefore throws ClassCastException only once all
            // five children were found.
            return new ItemPickerDateBinding((RelativeLayout) rootView, indicator,
                    linearDateContainer, txtDateChosen, txtDatePicker, txtDayPicker);
        }
        // The resource name has the package:type/entry form, for example ending in
        // ":id/txt_day_picker" when only the last check failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
