/*
 * Holds typed references to nineteen views inside a ConstraintLayout root: two AppCompatButtons,
 * an EditText, ImageViews, nested ConstraintLayouts, a ScrollView, several TextViews, an
 * ERetailMoneyView and plain Views, all as public final fields. inflate builds the tree from its
 * layout resource, optionally adds it to a parent, and passes the root to bind. bind looks up
 * every child by id in a fixed order and, only when each one is found, builds the binding through
 * one constructor that takes them all; the first missing id stops the search and is named in the
 * thrown exception.
 */
package com.dralenix.android.app.eretail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralenix.android.app.eretail.R;
import com.dralenix.android.app.eretail.ui.util.ERetailMoneyView;

public final class LayoutAddProductNoteBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatButton btnCancelNote;

    @NonNull
    public final AppCompatButton btnSaveNote;

    @NonNull
    public final ConstraintLayout containerBtnsNote;

    /**
     * Held as a plain View, so bind accepts any view type under divider_2_note.
     */
    @NonNull
    public final View divider2Note;

    @NonNull
    public final EditText editNote;

    @NonNull
    public final ImageView imgCloseNote;

    /**
     * Typed as a plain View despite its img prefix, so only View methods are available on it
     * without a cast.
     */
    @NonNull
    public final View imgCountCircle;

    @NonNull
    public final ImageView imgNote;

    @NonNull
    public final ConstraintLayout layoutNoteProductDetails;

    @NonNull
    public final ConstraintLayout notesTop;

    /**
     * A ScrollView can hold only one direct child; views nested inside it are still found by bind
     * because each lookup searches the whole subtree under the root.
     */
    @NonNull
    public final ScrollView scrollProductNotes;

    @NonNull
    public final TextView txtDescriptionNote;

    @NonNull
    public final TextView txtNoteHeader;

    @NonNull
    public final TextView txtNoteLengthCount;

    @NonNull
    public final TextView txtOrderUomNote;

    /**
     * A custom ERetailMoneyView, not a TextView; the layout must declare this type or a subclass
     * under txt_price_note, or bind fails with ClassCastException.
     */
    @NonNull
    public final ERetailMoneyView txtPriceNote;

    @NonNull
    public final TextView txtProductQuantity;

    @NonNull
    public final TextView txtProductQuantityEllipse;

    @NonNull
    public final View viewMargin;

    /**
     * Private so instances come only from bind; the argument order matches the field order, so
     * adding a view means updating the fields, this signature, the assignments and the call in
     * bind together.
     */
    private LayoutAddProductNoteBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatButton btnCancelNote, @NonNull AppCompatButton btnSaveNote,
            @NonNull ConstraintLayout containerBtnsNote, @NonNull View divider2Note,
            @NonNull EditText editNote, @NonNull ImageView imgCloseNote,
            @NonNull View imgCountCircle, @NonNull ImageView imgNote,
            @NonNull ConstraintLayout layoutNoteProductDetails, @NonNull ConstraintLayout notesTop,
            @NonNull ScrollView scrollProductNotes, @NonNull TextView txtDescriptionNote,
            @NonNull TextView txtNoteHeader, @NonNull TextView txtNoteLengthCount,
            @NonNull TextView txtOrderUomNote, @NonNull ERetailMoneyView txtPriceNote,
            @NonNull TextView txtProductQuantity, @NonNull TextView txtProductQuantityEllipse,
            @NonNull View viewMargin) {
        this.rootView = rootView;
        this.btnCancelNote = btnCancelNote;
        this.btnSaveNote = btnSaveNote;
        this.containerBtnsNote = containerBtnsNote;
        this.divider2Note = divider2Note;
        this.editNote = editNote;
        this.imgCloseNote = imgCloseNote;
        this.imgCountCircle = imgCountCircle;
        this.imgNote = imgNote;
        this.layoutNoteProductDetails = layoutNoteProductDetails;
        this.notesTop = notesTop;
        this.scrollProductNotes = scrollProductNotes;
        this.txtDescriptionNote = txtDescriptionNote;
        this.txtNoteHeader = txtNoteHeader;
        this.txtNoteLengthCount = txtNoteLengthCount;
        this.txtOrderUomNote = txtOrderUomNote;
        this.txtPriceNote = txtPriceNote;
        this.txtProductQuantity = txtProductQuantity;
        this.txtProductQuantityEllipse = txtProductQuantityEllipse;
        this.viewMargin = viewMargin;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutAddProductNoteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutAddProductNoteBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching keeps XML layout parameters; the root is
        // added next only on request, and then parent must be non-null.
        View root = inflater.inflate(R.layout.layout_add_product_note, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutAddProductNoteBinding bind(@NonNull View rootView) {
        // The id of the last looked-up view is kept so a missing one can be reported by name.
        int id;
        // Lookups run in field order and each continues only if the previous view was found; for
        // example, if img_close_note is absent, the first five lookups succeed, id is left at
        // R.id.img_close_note, and the block is left before img_count_circle is tried.
        missingId: {
            id = R.id.btn_cancel_note;
            AppCompatButton btnCancelNote = ViewBindings.findChildViewById(rootView, id);
            if (btnCancelNote == null) {
                break missingId;
            }

            id = R.id.btn_save_note;
            AppCompatButton btnSaveNote = ViewBindings.findChildViewById(rootView, id);
            if (btnSaveNote == null) {
                break missingId;
            }

            id = R.id.container_btns_note;
            ConstraintLayout containerBtnsNote = ViewBindings.findChildViewById(rootView, id);
            if (containerBtnsNote == null) {
                break missingId;
            }

            id = R.id.divider_2_note;
            View divider2Note = ViewBindings.findChildViewById(rootView, id);
            if (divider2Note == null) {
                break missingId;
            }

            id = R.id.edit_note;
            // findChildViewById is generic in its return type, so assigning to EditText inserts a
            // cast; a view of another type under edit_note throws ClassCastException here rather
            // than the missing-id error.
            EditText editNote = ViewBindings.findChildViewById(rootView, id);
            if (editNote == null) {
                break missingId;
            }

            id = R.id.img_close_note;
            ImageView imgCloseNote = ViewBindings.findChildViewById(rootView, id);
            if (imgCloseNote == null) {
                break missingId;
            }

            id = R.id.img_count_circle;
            View imgCountCircle = ViewBindings.findChildViewById(rootView, id);
            if (imgCountCircle == null) {
                break missingId;
            }

            id = R.id.img_note;
            ImageView imgNote = ViewBindings.findChildViewById(rootView, id);
            if (imgNote == null) {
                break missingId;
            }

            id = R.id.layout_note_product_details;
            ConstraintLayout layoutNoteProductDetails = ViewBindings.findChildViewById(rootView, id);
            if (layoutNoteProductDetails == null) {
                break missingId;
            }

            id = R.id.notes_top;
            ConstraintLayout notesTop = ViewBindings.findChildViewById(rootView, id);
            if (notesTop == null) {
                break missingId;
            }

            id = R.id.scroll_product_notes;
            ScrollView scrollProductNotes = ViewBindings.findChildViewById(rootView, id);
            if (scrollProductNotes == null) {
                break missingId;
            }

            id = R.id.txt_description_note;
            TextView txtDescriptionNote = ViewBindings.findChildViewById(rootView, id);
            if (txtDescriptionNote == null) {
                break missingId;
            }

            id = R.id.txt_note_header;
            TextView txtNoteHeader = ViewBindings.findChildViewById(rootView, id);
            if (txtNoteHeader == null) {
                break missingId;
            }

            id = R.id.txt_note_length_count;
            TextView txtNoteLengthCount = ViewBindings.findChildViewById(rootView, id);
            if (txtNoteLengthCount == null) {
                break missingId;
            }

            id = R.id.txt_order_uom_note;
            TextView txtOrderUomNote = ViewBindings.findChildViewById(rootView, id);
            if (txtOrderUomNote == null) {
                break missingId;
            }

            id = R.id.txt_price_note;
            ERetailMoneyView txtPriceNote = ViewBindings.findChildViewById(rootView, id);
            if (txtPriceNote == null) {
                break missingId;
            }

            id = R.id.txt_product_quantity;
            TextView txtProductQuantity = ViewBindings.findChildViewById(rootView, id);
            if (txtProductQuantity == null) {
                break missingId;
            }

            id = R.id.txt_product_quantity_ellipse;
            TextView txtProductQuantityEllipse = ViewBindings.findChildViewById(rootView, id);
            if (txtProductQuantityEllipse == null) {
                break missingId;
            }

            id = R.id.view_margin;
            View viewMargin = ViewBindings.findChildViewById(rootView, id);
            if (viewMargin == null) {
                break missingId;
            }

            // The root is cast only after all nineteen lookups succeed; a root that is not a
            // ConstraintLayout throws ClassCastException at this point.
            return new LayoutAddProductNoteBinding((ConstraintLayout) rootView, btnCancelNote,
                    btnSaveNote, containerBtnsNote, divider2Note, editNote, imgCloseNote,
                    imgCountCircle, imgNote, layoutNoteProductDetails, notesTop, scrollProductNotes,
                    txtDescriptionNote, txtNoteHeader, txtNoteLengthCount, txtOrderUomNote,
                    txtPriceNote, txtProductQuantity, txtProductQuantityEllipse, viewMargin);
        }
        // getResourceName gives the full package:type/entry form, so the message ends in id/ and
        // the missing entry name, such as id/edit_note.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
