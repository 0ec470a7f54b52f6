/*
 * Holds a ConstraintLayout whose required children are a RecyclerView and two TextViews. inflate
 * builds the tree from its layout resource, optionally attaches it to a parent, and passes the
 * root to bind; bind checks the three ids in order and returns a binding only if all are found,
 * otherwise it throws with the first missing id's resource name.
 */
package com.dralenix.android.app.eretail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralenix.android.app.eretail.R;

public final class ProductCarouselViewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * bind sets neither an adapter nor a layout manager on this RecyclerView; it only stores the
     * reference.
     */
    @NonNull
    public final RecyclerView recyclerProductCarousel;

    @NonNull
    public final TextView txtTitleCarouselHeader;

    @NonNull
    public final TextView txtViewAllCarouselHeader;

    private ProductCarouselViewBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView recyclerProductCarousel,
            @NonNull TextView txtTitleCarouselHeader, @NonNull TextView txtViewAllCarouselHeader) {
        this.rootView = rootView;
        this.recyclerProductCarousel = recyclerProductCarousel;
        this.txtTitleCarouselHeader = txtTitleCarouselHeader;
        this.txtViewAllCarouselHeader = txtViewAllCarouselHeader;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProductCarouselViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProductCarouselViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is given to the inflater only for XML layout parameters; the root is attached
        // separately when attachToParent is true, which needs a non-null parent.
        View root = inflater.inflate(R.layout.product_carousel_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProductCarouselViewBinding bind(@NonNull View rootView) {
        // The id of the last looked-up view is kept so a missing one can be reported by name.
        int id;
        missingId: {
            // The RecyclerView is checked first, then the title, then the view-all text; with both
            // text views missing, the message names txt_title_carousel_header.
            id = R.id.recycler_product_carousel;
            RecyclerView recyclerProductCarousel = ViewBindings.findChildViewById(rootView, id);
            if (recyclerProductCarousel == null) {
                break missingId;
            }

            id = R.id.txt_title_carousel_header;
            TextView txtTitleCarouselHeader = ViewBindings.findChildViewById(rootView, id);
            if (txtTitleCarouselHeader == null) {
                break missingId;
            }

            id = R.id.txt_view_all_carousel_header;
            TextView txtViewAllCarouselHeader = ViewBindings.findChildViewById(rootView, id);
            if (txtViewAllCarouselHeader == null) {
                break missingId;
            }

            // The root cast to ConstraintLayout runs only once all three children exist.
            return new ProductCarouselViewBinding((ConstraintLayout) rootView,
                    recyclerProductCarousel, txtTitleCarouselHeader, txtViewAllCarouselHeader);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
