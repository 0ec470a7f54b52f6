/*
 * Binds a swipeable list row whose root is an EasySwipeMenuLayout. It exposes two barriers, a
 * click region, a content ConstraintLayout, a remove FrameLayout, a RecyclerView, a menu
 * LinearLayout and two TextViews. inflate creates item_list and delegates to bind, which resolves
 * eight children by id in a fixed order and stops at the first missing one. The root is exposed
 * twice, through getRoot and through itemListView, and both refer to the same object.
 */
package com.dralenix.android.app.eretail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout;
import com.dralenix.android.app.eretail.R;

public final class ItemListBinding implements ViewBinding {
  @NonNull
  private final EasySwipeMenuLayout rootView;

  @NonNull
  public final Barrier barrierBottom;

  @NonNull
  public final Barrier barrierTop;

  /**
   * Typed only as View, so any view class carrying this id satisfies the lookup.
   */
  @NonNull
  public final View clickRegionList;

  @NonNull
  public final ConstraintLayout containerListItem;

  /**
   * Not found by id: bind fills this from the root itself, so it is the same reference getRoot
   * returns and can never be reported missing.
   */
  @NonNull
  public final EasySwipeMenuLayout itemListView;

  @NonNull
  public final FrameLayout itemRemove;

  @NonNull
  public final RecyclerView recyclerItems;

  @NonNull
  public final LinearLayout rightMenu;

  @NonNull
  public final TextView txtEmpty;

  @NonNull
  public final TextView txtLabelItems;

  private ItemListBinding(@NonNull EasySwipeMenuLayout rootView, @NonNull Barrier barrierBottom,
      @NonNull Barrier barrierTop, @NonNull View clickRegionList,
      @NonNull ConstraintLayout containerListItem, @NonNull EasySwipeMenuLayout itemListView,
      @NonNull FrameLayout itemRemove, @NonNull RecyclerView recyclerItems,
      @NonNull LinearLayout rightMenu, @NonNull TextView txtEmpty,
      @NonNull TextView txtLabelItems) {
    this.rootView = rootView;
    this.barrierBottom = barrierBottom;
    this.barrierTop = barrierTop;
    this.clickRegionList = clickRegionList;
    this.containerListItem = containerListItem;
    this.itemListView = itemListView;
    this.itemRemove = itemRemove;
    this.recyclerItems = recyclerItems;
    this.rightMenu = rightMenu;
    this.txtEmpty = txtEmpty;
    this.txtLabelItems = txtLabelItems;
  }

  @Override
  @NonNull
  public EasySwipeMenuLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against the parent for layout params only. Attachment is done by the
    // explicit addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListBinding bind(@NonNull View rootView) {
    // id is overwritten before each lookup, so the exception below always names the child whose
    // lookup just failed.
    int id;
    missingId: {
      id = R.id.barrier_bottom;
      // The generic result is cast to the declared type on assignment. A child with this id but
      // another class throws ClassCastException here instead of taking the break.
      Barrier barrierBottom = ViewBindings.findChildViewById(rootView, id);
      if (barrierBottom == null) {
        break missingId;
      }

      id = R.id.barrier_top;
      Barrier barrierTop = ViewBindings.findChildViewById(rootView, id);
      if (barrierTop == null) {
        break missingId;
      }

      id = R.id.click_region_list;
      View clickRegionList = ViewBindings.findChildViewById(rootView, id);
      if (clickRegionList == null) {
        break missingId;
      }

      id = R.id.container_list_item;
      ConstraintLayout containerListItem = ViewBindings.findChildViewById(rootView, id);
      if (containerListItem == null) {
        break missingId;
      }

      // This field gets no lookup: the root is cast to EasySwipeMenuLayout. If the root has
      // another type, the cast throws ClassCastException before the remaining children are
      // searched.
      EasySwipeMenuLayout itemListView = (EasySwipeMenuLayout) rootView;

      id = R.id.item_remove;
      FrameLayout itemRemove = ViewBindings.findChildViewById(rootView, id);
      if (itemRemove == null) {
        break missingId;
      }

      id = R.id.recycler_items;
      RecyclerView recyclerItems = ViewBindings.findChildViewById(rootView, id);
      if (recyclerItems == null) {
        break missingId;
      }

      id = R.id.rightMenu;
      LinearLayout rightMenu = ViewBindings.findChildViewById(rootView, id);
      if (rightMenu == null) {
        break missingId;
      }

      id = R.id.txt_empty;
      TextView txtEmpty = ViewBindings.findChildViewById(rootView, id);
      if (txtEmpty == null) {
        break missingId;
      }

      id = R.id.txt_label_items;
      TextView txtLabelItems = ViewBindings.findChildViewById(rootView, id);
      if (txtLabelItems == null) {
        break missingId;
      }

      // rootView is cast again here, so the first and sixth constructor arguments are the same
      // object.
      return new ItemListBinding((EasySwipeMenuLayout) rootView, barrierBottom, barrierTop,
          clickRegionList, containerListItem, itemListView, itemRemove, recyclerItems, rightMenu,
          txtEmpty, txtLabelItems);
    }
    // getResourceName turns the int id into its full resource name for the message. It throws
    // Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
