/*
 * Gathers the views of the fragment_modify_cart_search layout into one object whose public fields
 * give typed access to each child. Creation goes through inflate, which inflates the layout and
 * passes its root to bind, or through bind on a view already inflated from that layout. bind
 * checks fifteen child ids one after another and builds the binding only if every one resolves, so
 * no field is ever null. The first id that cannot be found stops the process and is reported by
 * name in a NullPointerException.
 */
package com.dralenix.android.app.eretail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralenix.android.app.eretail.R;
import com.dralenix.android.app.eretail.ui.util.ERetailEmptyListView;
import com.dralenix.android.app.eretail.ui.util.ERetailSearchBox;
import com.dralenix.android.app.eretail.ui.util.LoadingAndMessageView;

/**
 * Immutable once built: final class with final fields assigned only in the private constructor.
 */
public final class FragmentModifyCartSearchBinding implements ViewBinding {
  /**
   * Reachable only through getRoot; the ConstraintLayout type matches the cast performed in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnCartSearch;

  /**
   * A ComposeView lets this view-based layout host Compose content; the binding only locates it
   * and sets no content.
   */
  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final LinearLayout containerAddDisclaimer;

  @NonNull
  public final LinearLayout containerBottomCartSearch;

  /**
   * Declared as plain View, as is shadeSearch, so the lookup accepts any view class with this id
   * and can fail only by being absent.
   */
  @NonNull
  public final View divider1ModifySearch;

  @NonNull
  public final ERetailEmptyListView emptyListSearch;

  @NonNull
  public final AppCompatImageView imgFilter;

  @NonNull
  public final LoadingAndMessageView loadingSearch;

  @NonNull
  public final RecyclerView recyclerSuggestions;

  @NonNull
  public final ERetailSearchBox search;

  @NonNull
  public final View shadeSearch;

  @NonNull
  public final Toolbar toolbarModifyCartSearch;

  @NonNull
  public final TextView txtAmountModifyCartSearch;

  @NonNull
  public final TextView txtTimeModifyCartSearch;

  @NonNull
  public final TextView txtToolbarModifyCart;

  /**
   * Private so that only bind, after confirming every view exists, can create an instance.
   */
  private FragmentModifyCartSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnCartSearch, @NonNull ComposeView composeView,
      @NonNull LinearLayout containerAddDisclaimer,
      @NonNull LinearLayout containerBottomCartSearch, @NonNull View divider1ModifySearch,
      @NonNull ERetailEmptyListView emptyListSearch, @NonNull AppCompatImageView imgFilter,
      @NonNull LoadingAndMessageView loadingSearch, @NonNull RecyclerView recyclerSuggestions,
      @NonNull ERetailSearchBox search, @NonNull View shadeSearch,
      @NonNull Toolbar toolbarModifyCartSearch, @NonNull TextView txtAmountModifyCartSearch,
      @NonNull TextView txtTimeModifyCartSearch, @NonNull TextView txtToolbarModifyCart) {
    this.rootView = rootView;
    this.btnCartSearch = btnCartSearch;
    this.composeView = composeView;
    this.containerAddDisclaimer = containerAddDisclaimer;
    this.containerBottomCartSearch = containerBottomCartSearch;
    this.divider1ModifySearch = divider1ModifySearch;
    this.emptyListSearch = emptyListSearch;
    this.imgFilter = imgFilter;
    this.loadingSearch = loadingSearch;
    this.recyclerSuggestions = recyclerSuggestions;
    this.search = search;
    this.shadeSearch = shadeSearch;
    this.toolbarModifyCartSearch = toolbarModifyCartSearch;
    this.txtAmountModifyCartSearch = txtAmountModifyCartSearch;
    this.txtTimeModifyCartSearch = txtTimeModifyCartSearch;
    this.txtToolbarModifyCart = txtToolbarModifyCart;
  }

  /**
   * Returns the root passed to bind, which is the inflated layout's root when the binding came
   * from inflate.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a container, so the root is neither attached nor given layout params from a
   * parent; the caller places it in a hierarchy.
   */
  @NonNull
  public static FragmentModifyCartSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentModifyCartSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater, because with attach set it would return the parent
    // instead of the layout root that bind needs; parent is still passed so the root gets layout
    // params generated by it.
    View root = inflater.inflate(R.layout.fragment_modify_cart_search, parent, false);
    // A true attachToParent requires a non-null parent, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects the root of a fragment_modify_cart_search inflation; if it is not a ConstraintLayout
   * the cast during construction throws ClassCastException.
   */
  @NonNull
  public static FragmentModifyCartSearchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Because id is updated just before each lookup, breaking out of this labelled block leaves it
    // holding the id that failed. Lookups run top to bottom and stop at the first missing view, so
    // later gaps go unreported until that one is restored.
    missingId: {
      id = R.id.btn_cart_search;
      AppCompatButton btnCartSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnCartSearch == null) {
        break missingId;
      }

      id = R.id.compose_view;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.container_add_disclaimer;
      LinearLayout containerAddDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (containerAddDisclaimer == null) {
        break missingId;
      }

      id = R.id.container_bottom_cart_search;
      LinearLayout containerBottomCartSearch = ViewBindings.findChildViewById(rootView, id);
      if (containerBottomCartSearch == null) {
        break missingId;
      }

      id = R.id.divider_1_modify_search;
      // With a View-typed local any class passes, whereas for the typed lookups a view of the
      // wrong class throws ClassCastException at assignment rather than reaching the null check.
      View divider1ModifySearch = ViewBindings.findChildViewById(rootView, id);
      if (divider1ModifySearch == null) {
        break missingId;
      }

      id = R.id.empty_list_search;
      ERetailEmptyListView emptyListSearch = ViewBindings.findChildViewById(rootView, id);
      if (emptyListSearch == null) {
        break missingId;
      }

      id = R.id.img_filter;
      AppCompatImageView imgFilter = ViewBindings.findChildViewById(rootView, id);
      if (imgFilter == null) {
        break missingId;
      }

      id = R.id.loading_search;
      LoadingAndMessageView loadingSearch = ViewBindings.findChildViewById(rootView, id);
      if (loadingSearch == null) {
        break missingId;
      }

      id = R.id.recycler_suggestions;
      RecyclerView recyclerSuggestions = ViewBindings.findChildViewById(rootView, id);
      if (recyclerSuggestions == null) {
        break missingId;
      }

      id = R.id.search;
      ERetailSearchBox search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.shade_search;
      View shadeSearch = ViewBindings.findChildViewById(rootView, id);
      if (shadeSearch == null) {
        break missingId;
      }

      id = R.id.toolbar_modify_cart_search;
      Toolbar toolbarModifyCartSearch = ViewBindings.findChildViewById(rootView, id);
      if (toolbarModifyCartSearch == null) {
        break missingId;
      }

      id = R.id.txt_amount_modify_cart_search;
      TextView txtAmountModifyCartSearch = ViewBindings.findChildViewById(rootView, id);
      if (txtAmountModifyCartSearch == null) {
        break missingId;
      }

      id = R.id.txt_time_modify_cart_search;
      TextView txtTimeModifyCartSearch = ViewBindings.findChildViewById(rootView, id);
      if (txtTimeModifyCartSearch == null) {
        break missingId;
      }

      id = R.id.txt_toolbar_modify_cart;
      TextView txtToolbarModifyCart = ViewBindings.findChildViewById(rootView, id);
      if (txtToolbarModifyCart == null) {
        break missingId;
      }

      // Only reached after all fifteen lookups returned views. Arguments must follow the
      // constructor's parameter order; views of the same type, such as the three TextViews, would
      // compile if swapped but be wired to the wrong fields.
      return new FragmentModifyCartSearchBinding((ConstraintLayout) rootView, btnCartSearch,
          composeView, containerAddDisclaimer, containerBottomCartSearch, divider1ModifySearch,
          emptyListSearch, imgFilter, loadingSearch, recyclerSuggestions, search, shadeSearch,
          toolbarModifyCartSearch, txtAmountModifyCartSearch, txtTimeModifyCartSearch,
          txtToolbarModifyCart);
    }
    // Maps the failing integer id to a readable resource name, for example
    // package:id/compose_view, so the message names the missing layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    // The binding is all-or-nothing: instead of returning an object with a null field, bind aborts
    // with this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
