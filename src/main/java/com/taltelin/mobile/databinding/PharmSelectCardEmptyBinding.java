package com.taltelin.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.taltelin.mobile.R;

/**
 * A view binding implementation for <code>pharm_select_card_empty.xml</code> layout file.
 *
 * <p>This class implements <code>ViewBinding</code> interface and provides access to all views you
 * tagged with an <code>id</code> in the corresponding XML file.
 */
public final class PharmSelectCardEmptyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView emptyWalletAddCardBtn;

  @NonNull
  public final TextView emptyWalletBody;

  @NonNull
  public final TextView emptyWalletHeader;

  @NonNull
  public final ImageView emptyWalletLogo;

  private PharmSelectCardEmptyBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView emptyWalletAddCardBtn, @NonNull TextView emptyWalletBody,
      @NonNull TextView emptyWalletHeader, @NonNull ImageView emptyWalletLogo) {
    this.rootView = rootView;
    this.emptyWalletAddCardBtn = emptyWalletAddCardBtn;
    this.emptyWalletBody = emptyWalletBody;
    this.emptyWalletHeader = emptyWalletHeader;
    this.emptyWalletLogo = emptyWalletLogo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the {@code pharm_select_card_empty} layout and binds the new view.
   * @param inflater The LayoutInflater used to inflate the view
   * @return the newly created view binding
   */
  @NonNull
  public static PharmSelectCardEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the {@code pharm_select_card_empty} layout and binds the new view.
   *
   * @param inflater The LayoutInflater used to inflate the view
   * @param parent The parent to which the newly created view hierarchy is attached
   * @param attachToParent {@code true} to attach the newly created view hierarchy to the parent
   * @return the newly created view binding
   */
  @NonNull
  public static PharmSelectCardEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Although the parent doc says "attached", the inflater never attaches. Only the addView call
    // does, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.pharm_select_card_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds a view to a new {@link com.taltelin.mobile.databinding.PharmSelectCardEmptyBinding}.
   *
   * @param rootView valid root view that can be bound to a new view binding
   * @return a newly created instance of the binding class
   */
  @NonNull
  public static PharmSelectCardEmptyBinding bind(@NonNull View rootView) {
    int id;
    // Views are checked in field order, and the first null one ends the block with id still set to
    // it.
    missingId: {
      // This id comes from another R class and must equal the id the layout uses.
      id = net.foodsco.mobile.R.id.empty_wallet_add_card_btn;
      // The field type is TextView, so any TextView subclass in the layout satisfies the lookup.
      TextView emptyWalletAddCardBtn = rootView.findViewById(id);
      if (emptyWalletAddCardBtn == null) {
        break missingId;
      }

      id = R.id.empty_wallet_body;
      TextView emptyWalletBody = rootView.findViewById(id);
      if (emptyWalletBody == null) {
        break missingId;
      }

      id = R.id.empty_wallet_header;
      TextView emptyWalletHeader = rootView.findViewById(id);
      if (emptyWalletHeader == null) {
        break missingId;
      }

      id = R.id.empty_wallet_logo;
      ImageView emptyWalletLogo = rootView.findViewById(id);
      if (emptyWalletLogo == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new PharmSelectCardEmptyBinding((ConstraintLayout) rootView, emptyWalletAddCardBtn,
          emptyWalletBody, emptyWalletHeader, emptyWalletLogo);
    }
    // getResourceName returns the full form, e.g. "<package>:id/empty_wallet_body" for a missing
    // body view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
