/*
 * Gives typed access to the views of the item_payment_custom layout, whose root is an
 * EasySwipeMenuLayout from the easyswipemenulibrary. inflate creates the tree and passes it to
 * bind. bind finds each required child by id in a fixed order and hands them to the private
 * constructor. A single missing id ends bind with a NullPointerException carrying that id's
 * resource name. The root is returned by getRoot and is also the itemPaymentMethod field.
 */
package com.dralenix.android.app.eretail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout;
import com.dralenix.android.app.eretail.R;

public final class ItemPaymentCustomBinding implements ViewBinding {
    @NonNull
    private final EasySwipeMenuLayout rootView;

    @NonNull
    public final AppCompatCheckBox checkbox;

    @NonNull
    public final ConstraintLayout containerPaymentMethod;

    @NonNull
    public final ImageView imgDrawerItem;

    @NonNull
    public final EasySwipeMenuLayout itemPaymentMethod;

    @NonNull
    public final FrameLayout itemPrimary;

    @NonNull
    public final FrameLayout itemRemove;

    @NonNull
    public final LinearLayout rightMenu;

    @NonNull
    public final TextView txtNameItem;

    @NonNull
    public final TextView txtTitleDrawerItem;

    @NonNull
    public final TextView txtValueDrawerItem;

    /**
     * Private, so only bind can create an instance, and only after its null checks; values are
     * stored unchanged.
     */
    private ItemPaymentCustomBinding(@NonNull EasySwipeMenuLayout rootView,
            @NonNull AppCompatCheckBox checkbox,
            @NonNull ConstraintLayout containerPaymentMethod, @NonNull ImageView imgDrawerItem,
            @NonNull EasySwipeMenuLayout itemPaymentMethod, @NonNull FrameLayout itemPrimary,
            @NonNull FrameLayout itemRemove, @NonNull LinearLayout rightMenu,
            @NonNull TextView txtNameItem, @NonNull TextView txtTitleDrawerItem,
            @NonNull TextView txtValueDrawerItem) {
        this.rootView = rootView;
        this.checkbox = checkbox;
        this.containerPaymentMethod = containerPaymentMethod;
        this.imgDrawerItem = imgDrawerItem;
        this.itemPaymentMethod = itemPaymentMethod;
        this.itemPrimary = itemPrimary;
        this.itemRemove = itemRemove;
        this.rightMenu = rightMenu;
        this.txtNameItem = txtNameItem;
        this.txtTitleDrawerItem = txtTitleDrawerItem;
        this.txtValueDrawerItem = txtValueDrawerItem;
    }

    @Override
    @NonNull
    public EasySwipeMenuLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPaymentCustomBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPaymentCustomBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_payment_custom, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPaymentCustomBinding bind(@NonNull View rootView) {
        // The first missing child view breaks out with its id for the error below.
        int id;
        missingId: {
            id = R.id.checkbox;
            AppCompatCheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
            if (checkbox == null) {
                break missingId;
            }

            id = R.id.container_payment_method;
            ConstraintLayout containerPaymentMethod = ViewBindings.findChildViewById(rootView, id);
            if (containerPaymentMethod == null) {
                break missingId;
            }

            id = R.id.img_drawer_item;
            ImageView imgDrawerItem = ViewBindings.findChildViewById(rootView, id);
            if (imgDrawerItem == null) {
                break missingId;
            }

            // The root is not searched by findChildViewById, so it is obtained by casting. A root
            // of another class throws ClassCastException here, before item_primary and the later
            // ids are checked.
            EasySwipeMenuLayout itemPaymentMethod = (EasySwipeMenuLayout) rootView;

            id = R.id.item_primary;
            FrameLayout itemPrimary = ViewBindings.findChildViewById(rootView, id);
            if (itemPrimary == null) {
                break missingId;
            }

            id = R.id.item_remove;
            FrameLayout itemRemove = ViewBindings.findChildViewById(rootView, id);
            if (itemRemove == null) {
                break missingId;
            }

            id = R.id.rightMenu;
            LinearLayout rightMenu = ViewBindings.findChildViewById(rootView, id);
            if (rightMenu == null) {
                break missingId;
            }

            id = R.id.txt_name_item;
            TextView txtNameItem = ViewBindings.findChildViewById(rootView, id);
            if (txtNameItem == null) {
                break missingId;
            }

            id = R.id.txt_title_drawer_item;
            TextView txtTitleDrawerItem = ViewBindings.findChildViewById(rootView, id);
            if (txtTitleDrawerItem == null) {
                break missingId;
            }

            id = R.id.txt_value_drawer_item;
            TextView txtValueDrawerItem = ViewBindings.findChildViewById(rootView, id);
            if (txtValueDrawerItem == null) {
                break missingId;
            }

            // Reached only when all nine child lookups are non-null; the root is passed both as
            // rootView and as itemPaymentMethod.
            return new ItemPaymentCustomBinding((EasySwipeMenuLayout) rootView, checkbox,
                    containerPaymentMethod, imgDrawerItem, itemPaymentMethod, itemPrimary,
                    itemRemove, rightMenu, txtNameItem, txtTitleDrawerItem, txtValueDrawerItem);
        }
        // Gives for example "com.dralenix.android.app.eretail:id/checkbox" for the message below.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown instead of returning a partial binding, so a caller gets either every view or
        // none.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
