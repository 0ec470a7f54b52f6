/*
 * Connects the product details layout to a ProductDetailsViewModel, and the only value it binds is
 * the product name, written into the description text view. The public constructor has mapBindings
 * walk the inflated tree into a 49-slot array, using sViewsWithIds to put each id'd view at a
 * fixed index, and passes those views to the superclass. setModel and invalidateAll set bits in
 * mDirtyFlags and request a rebind. executeBindings later takes and clears those bits under the
 * lock and sets the text. Every other view is only held as a reference for the fragment to use.
 */
package com.dralenix.android.app.eretail.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.github.chrisbanes.photoview.PhotoView;
import com.dralenix.android.app.eretail.R;
import com.dralenix.android.app.eretail.model.response.product.ProductModule;
import com.dralenix.android.app.eretail.ui.account.AccountItemView;
import com.dralenix.android.app.eretail.ui.products.details.ProductDetailsConfigurations;
import com.dralenix.android.app.eretail.ui.products.details.ProductDetailsConflictsContainer;
import com.dralenix.android.app.eretail.ui.products.details.ProductDetailsTagsContainer;
import com.dralenix.android.app.eretail.ui.products.details.ProductDetailsToggle;
import com.dralenix.android.app.eretail.ui.products.details.ProductDetailsViewModel;
import com.dralenix.android.app.eretail.ui.util.ERetailAddButton;
import com.dralenix.android.app.eretail.ui.util.ERetailMoneyView;
import com.dralenix.android.app.eretail.ui.util.LoadingAndMessageView;

public class FragmentProductDetailsBindingImpl extends FragmentProductDetailsBinding  {

    /**
     * Null because this layout has no included sub-layouts to map.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slots 0 and 1 are not listed
        // because they hold the root and the description text view, which mapBindings places by
        // their binding tags instead of by id.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.sv_product_details, 2);
        sViewsWithIds.put(R.id.carousel_images_pdp, 3);
        sViewsWithIds.put(R.id.img_favorite_details, 4);
        sViewsWithIds.put(R.id.layout_tpr_container, 5);
        sViewsWithIds.put(R.id.txt_promo_product_details, 6);
        sViewsWithIds.put(R.id.txt_tpr_date, 7);
        sViewsWithIds.put(R.id.flow_tprs, 8);
        sViewsWithIds.put(R.id.txt_amount_product_details, 9);
        sViewsWithIds.put(R.id.txt_by_weight_disclaimer_details, 10);
        sViewsWithIds.put(R.id.txt_package_size, 11);
        sViewsWithIds.put(R.id.txt_price_per_product_details, 12);
        sViewsWithIds.put(R.id.txt_by_weight_disclaimer_details_large_font, 13);
        sViewsWithIds.put(R.id.txt_package_size_large_font, 14);
        sViewsWithIds.put(R.id.txt_price_per_product_details_large_font, 15);
        sViewsWithIds.put(R.id.barrier_price_uom, 16);
        sViewsWithIds.put(R.id.divider_product_details, 17);
        sViewsWithIds.put(R.id.linear_product_configurations, 18);
        sViewsWithIds.put(R.id.compose_product_configurations, 19);
        sViewsWithIds.put(R.id.linear_conflicts_product_details, 20);
        sViewsWithIds.put(R.id.btn_add_product_details, 21);
        sViewsWithIds.put(R.id.txt_add_note_details, 22);
        sViewsWithIds.put(R.id.linear_promo_container, 23);
        sViewsWithIds.put(R.id.linear_complex_container, 24);
        sViewsWithIds.put(R.id.linear_complex_container_error, 25);
        sViewsWithIds.put(R.id.txt_offer_limit_container, 26);
        sViewsWithIds.put(R.id.layout_tags_container, 27);
        sViewsWithIds.put(R.id.flow_product_aisle_details, 28);
        sViewsWithIds.put(R.id.txt_prefix_aisle_location_product_details, 29);
        sViewsWithIds.put(R.id.txt_aisle_location_product_details, 30);
        sViewsWithIds.put(R.id.divider_product_details_save_to_list, 31);
        sViewsWithIds.put(R.id.item_save_to_list, 32);
        sViewsWithIds.put(R.id.divider_product_details_previous, 33);
        sViewsWithIds.put(R.id.guide_existing_btn, 34);
        sViewsWithIds.put(R.id.btn_add_existing_details, 35);
        sViewsWithIds.put(R.id.txt_add_existing_quantity_details, 36);
        sViewsWithIds.put(R.id.view_coupon_divider_pdp, 37);
        sViewsWithIds.put(R.id.recycler_coupons_product_details, 38);
        sViewsWithIds.put(R.id.toggle_product_details, 39);
        sViewsWithIds.put(R.id.view_related_divider_pdp, 40);
        sViewsWithIds.put(R.id.compose_related_products, 41);
        sViewsWithIds.put(R.id.compose_product_qty, 42);
        sViewsWithIds.put(R.id.snackbar_order_updated, 43);
        sViewsWithIds.put(R.id.txt_order_updated_snackbar, 44);
        sViewsWithIds.put(R.id.txt_order_updated_amount_snackbar, 45);
        sViewsWithIds.put(R.id.container_image_zoom, 46);
        sViewsWithIds.put(R.id.img_zoomed, 47);
        // 48 is the highest slot, which is why the array at the constructor is sized 49.
        sViewsWithIds.put(R.id.loading_product_details, 48);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentProductDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 49 is the highest index 48 plus one. mapBindings fills every slot it finds a view for
        // before the private constructor casts them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 49, sIncludes, sViewsWithIds));
    }
    private FragmentProductDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observable fields tracked, which matches onFieldChange always
        // returning false. The casts that follow must line up index for index with sViewsWithIds,
        // or the constructor throws ClassCastException.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Barrier) bindings[16]
            , (androidx.appcompat.widget.AppCompatButton) bindings[35]
            , (com.dralenix.android.app.eretail.ui.util.ERetailAddButton) bindings[21]
            , (com.airbnb.epoxy.EpoxyRecyclerView) bindings[3]
            , (androidx.compose.ui.platform.ComposeView) bindings[19]
            , (androidx.compose.ui.platform.ComposeView) bindings[42]
            , (androidx.compose.ui.platform.ComposeView) bindings[41]
            , (android.widget.FrameLayout) bindings[46]
            , (android.view.View) bindings[17]
            , (android.view.View) bindings[33]
            , (android.view.View) bindings[31]
            , (androidx.constraintlayout.helper.widget.Flow) bindings[28]
            , (androidx.constraintlayout.helper.widget.Flow) bindings[8]
            , (android.widget.FrameLayout) bindings[34]
            , (android.widget.ImageView) bindings[4]
            , (com.github.chrisbanes.photoview.PhotoView) bindings[47]
            , (com.dralenix.android.app.eretail.ui.account.AccountItemView) bindings[32]
            , (com.dralenix.android.app.eretail.ui.products.details.ProductDetailsTagsContainer) bindings[27]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[25]
            , (com.dralenix.android.app.eretail.ui.products.details.ProductDetailsConflictsContainer) bindings[20]
            , (com.dralenix.android.app.eretail.ui.products.details.ProductDetailsConfigurations) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[23]
            , (com.dralenix.android.app.eretail.ui.util.LoadingAndMessageView) bindings[48]
            , (androidx.compose.ui.platform.ComposeView) bindings[38]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[43]
            , (android.widget.ScrollView) bindings[2]
            , (com.dralenix.android.app.eretail.ui.products.details.ProductDetailsToggle) bindings[39]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[30]
            , (com.dralenix.android.app.eretail.ui.util.ERetailMoneyView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.TextView) bindings[45]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.view.View) bindings[37]
            , (android.view.View) bindings[40]
            );
        // Slot 0 is the root ConstraintLayout, held here because the superclass is not given it.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the binding tag that mapBindings used to find the root, so the tag does not stay
        // on the view.
        this.mboundView0.setTag(null);
        // Same for the description view in slot 1, whose text executeBindings sets.
        this.txtDescriptionProductDetails.setTag(null);
        // Ties this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        // Schedules the first bind, so the description starts empty even before a model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate-all bit. It overwrites rather than ORs, so any earlier
                // bits are dropped, but 0x2 alone still passes the 0x3 test in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the model bit 0x1, means a rebind is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 1 is the model. Any other id returns false so the caller knows nothing was
        // set.
        if (1 == variableId) {
            setModel((com.dralenix.android.app.eretail.ui.products.details.ProductDetailsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.dralenix.android.app.eretail.ui.products.details.ProductDetailsViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x1 marks the model as changed. It is set under the same lock that
            // executeBindings uses to read and clear the flags.
            mDirtyFlags |= 0x1L;
        }
        // Tells property observers of this binding that variable 1 changed. The rebind request
        // then schedules executeBindings.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is never a change to react to here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot and clears it under the lock. A setModel that arrives during the bind
        // sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ProductDetailsViewModel model = mModel;
        boolean modelProductNull = false;
        java.lang.String modelProductName = null;
        java.lang.String modelProductNameString = null;
        ProductModule model_product = null;

        // 0x3 covers the model bit 0x1 and the invalidate-all bit 0x2. Either one makes the
        // product be read again.
        if ((dirtyFlags & 0x3L) != 0) {



                if (model != null) {
                    // read model.product
                    model_product = model.getProduct();
                }


                // Despite the name, this is true when the product is present.
                modelProductNull = (model_product) != (null);
            if((dirtyFlags & 0x3L) != 0) {

                    if(modelProductNull) {
                            // 0x8 marks the present-product case and 0x4 the absent one. Only 0x8
                            // is checked below, to decide whether the name is copied.
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
            }


                // read model.product.name
                modelProductName = ((model_product) != null) ? (model_product.getName()) : (null);
            // Example: a product named Milk gives flags 0x1|0x8, so modelProductNameString becomes
            // Milk and the view shows Milk. A null product sets 0x4 and leaves the string null.
            if((dirtyFlags & 0x8L) != 0) {
                if (modelProductNull) {
                        modelProductNameString = modelProductName;
                }
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // A null model or a null product shows the empty string. A product whose name is null
            // passes null to setText.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtDescriptionProductDetails, modelProductNull ? modelProductNameString : "");
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
