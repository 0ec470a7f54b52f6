package com.dralenix.android.app.eretail.ui.products.details.carousel;

import com.airbnb.epoxy.EpoxyBuildScope;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

/**
 * A builder interface to generate {@link PDPImageModelModel_} models.
 */
@EpoxyBuildScope
public interface PDPImageModelModelBuilder {

  /**
   * Sets the id for this model.
   */
  PDPImageModelModelBuilder id(long id);

  /**
   * Sets the id for this model.
   */
  PDPImageModelModelBuilder id(long id, long secondaryId);

  /**
   * Sets the id for this model.
   */
  PDPImageModelModelBuilder id(CharSequence key);

  /**
   * Sets the id for this model.
   */
  PDPImageModelModelBuilder id(CharSequence key, long secondaryId);

  /**
   * Sets the id for this model.
   */
  PDPImageModelModelBuilder id(CharSequence key, CharSequence... otherKeys);

  /**
   * Sets the id for this model.
   */
  PDPImageModelModelBuilder id(Number... ids);

  /**
   * Required. The model rejects null with IllegalArgumentException, and adding it to a controller
   * without a url throws IllegalStateException.
   */
  PDPImageModelModelBuilder mUrl(String mUrl);

  /**
   * Optional and may be null. For equality and rebinding it counts only when it switches between
   * null and non-null.
   */
  PDPImageModelModelBuilder mCallback(PDPImageCallback mCallback);

  /**
   * Set an onBind listener that will be set on all built models.
   */
  PDPImageModelModelBuilder onBind(OnModelBoundListener<PDPImageModelModel_, PDPImageModel> onBind);

  /**
   * Set an onUnbind listener that will be set on all built models.
   */
  PDPImageModelModelBuilder onUnbind(OnModelUnboundListener<PDPImageModelModel_, PDPImageModel> onUnbind);

  /**
   * Set an onVisibilityChanged listener that will be set on all built models.
   */
  PDPImageModelModelBuilder onVisibilityChanged(OnModelVisibilityChangedListener<PDPImageModelModel_, PDPImageModel> onVisibilityChanged);

  /**
   * Set an onVisibilityStateChanged listener that will be set on all built models.
   */
  PDPImageModelModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<PDPImageModelModel_, PDPImageModel> onVisibilityStateChanged);

  /**
   * Set a SpanSizeOverrideCallback to configure how this model sizes itself in a grid.
   *
   * @see EpoxyModel#getSpanSize(int, int, int)
   */
  PDPImageModelModelBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

}
