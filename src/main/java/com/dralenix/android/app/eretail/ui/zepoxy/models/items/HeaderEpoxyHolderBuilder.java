/*
 * Lists the chained setters used to build a header item of an Epoxy list: ids, layout, span size,
 * a title, a click callback and lifecycle listeners typed to HeaderEpoxyHolder_ and HeaderHolder.
 * Each setter returns the builder, so calls can be chained.
 */
package com.dralenix.android.app.eretail.ui.zepoxy.models.items;

import android.view.View;

import com.airbnb.epoxy.EpoxyBuildScope;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

@EpoxyBuildScope
public interface HeaderEpoxyHolderBuilder {

  /**
   * The six id overloads accept text, numeric or mixed keys for the item's identity.
   */
  HeaderEpoxyHolderBuilder id(CharSequence charSequence);

  HeaderEpoxyHolderBuilder id(CharSequence charSequence, long l);

  HeaderEpoxyHolderBuilder id(CharSequence charSequence, CharSequence... charSequences);

  HeaderEpoxyHolderBuilder id(long l);

  HeaderEpoxyHolderBuilder id(long l, long l2);

  HeaderEpoxyHolderBuilder id(Number... numbers);

  HeaderEpoxyHolderBuilder layout(int i);

  HeaderEpoxyHolderBuilder onBind(
      OnModelBoundListener<HeaderEpoxyHolder_, HeaderHolder> onModelBoundListener);

  HeaderEpoxyHolderBuilder onUnbind(
      OnModelUnboundListener<HeaderEpoxyHolder_, HeaderHolder> onModelUnboundListener);

  HeaderEpoxyHolderBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<HeaderEpoxyHolder_, HeaderHolder> onModelVisibilityChangedListener);

  HeaderEpoxyHolderBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<HeaderEpoxyHolder_, HeaderHolder> onModelVisibilityStateChangedListener);

  HeaderEpoxyHolderBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverrideCallback);

  HeaderEpoxyHolderBuilder title(String title);

  HeaderEpoxyHolderBuilder mCallback(
      OnModelClickListener<HeaderEpoxyHolder_, HeaderHolder> listener);

  /**
   * This overload takes a plain view click listener, which gets no model; the overload above
   * receives the model.
   */
  HeaderEpoxyHolderBuilder mCallback(View.OnClickListener mOnClickListener);
}
