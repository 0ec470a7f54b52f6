/*
 * Holds typed references to the views of the account-credits layout. Either inflate overload
 * creates the view tree and passes its root to bind. bind finds each required child by id in a
 * fixed order and wraps the view under toolbar_layout in its own ToolbarMainBinding. It builds the
 * binding only after every lookup has succeeded. The fields are final and set once, so a binding
 * stays tied to one tree, and a missing view stops binding with a NullPointerException that names
 * its resource.
 */
package com.dralenix.android.app.eretail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralenix.android.app.eretail.R;
import com.dralenix.android.app.eretail.ui.util.LoadingAndMessageView;

public final class FragmentAccountCreditsBinding implements ViewBinding {
  /**
   * Root of the bound tree and the value getRoot returns. bind casts the view it is given to
   * ConstraintLayout, so a layout with another root type fails there with ClassCastException
   * instead of the missing-view message.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout containerAvailableCredit;

  @NonNull
  public final View divider1Credits;

  @NonNull
  public final LinearLayout linearTransactions;

  @NonNull
  public final LoadingAndMessageView loadingCredits;

  @NonNull
  public final ScrollView scrollPayment;

  @NonNull
  public final Toolbar toolbarCredits;

  @NonNull
  public final ToolbarMainBinding toolbarLayout;

  @NonNull
  public final TextView txtAvailableBalance;

  @NonNull
  public final TextView txtAvailableBalanceGuide;

  @NonNull
  public final TextView txtTransactionsEmpty;

  @NonNull
  public final TextView txtTransactionsHeader;

  private FragmentAccountCreditsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout containerAvailableCredit, @NonNull View divider1Credits,
      @NonNull LinearLayout linearTransactions, @NonNull LoadingAndMessageView loadingCredits,
      @NonNull ScrollView scrollPayment, @NonNull Toolbar toolbarCredits,
      @NonNull ToolbarMainBinding toolbarLayout, @NonNull TextView txtAvailableBalance,
      @NonNull TextView txtAvailableBalanceGuide, @NonNull TextView txtTransactionsEmpty,
      @NonNull TextView txtTransactionsHeader) {
    this.rootView = rootView;
    this.containerAvailableCredit = containerAvailableCredit;
    this.divider1Credits = divider1Credits;
    this.linearTransactions = linearTransactions;
    this.loadingCredits = loadingCredits;
    this.scrollPayment = scrollPayment;
    this.toolbarCredits = toolbarCredits;
    this.toolbarLayout = toolbarLayout;
    this.txtAvailableBalance = txtAvailableBalance;
    this.txtAvailableBalanceGuide = txtAvailableBalanceGuide;
    this.txtTransactionsEmpty = txtTransactionsEmpty;
    this.txtTransactionsHeader = txtTransactionsHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountCreditsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountCreditsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, because with attachment it would return the
    // parent instead of the inflated view, and bind would then search the wrong tree. The parent
    // is still passed so that the root's layout parameters are built for it.
    View root = inflater.inflate(R.layout.fragment_account_credits, parent, false);
    // Attachment is done here by hand after inflation; passing true with a null parent throws
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountCreditsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Every step stores its id before the lookup, so after a break id names the view that failed.
    // The success path returns from inside the block, so the code after it runs only on a miss.
    missingId: {
      id = R.id.container_available_credit;
      ConstraintLayout containerAvailableCredit = ViewBindings.findChildViewById(rootView, id);
      if (containerAvailableCredit == null) {
        break missingId;
      }

      id = R.id.divider_1_credits;
      View divider1Credits = ViewBindings.findChildViewById(rootView, id);
      if (divider1Credits == null) {
        break missingId;
      }

      id = R.id.linear_transactions;
      LinearLayout linearTransactions = ViewBindings.findChildViewById(rootView, id);
      if (linearTransactions == null) {
        break missingId;
      }

      id = R.id.loading_credits;
      LoadingAndMessageView loadingCredits = ViewBindings.findChildViewById(rootView, id);
      if (loadingCredits == null) {
        break missingId;
      }

      id = R.id.scroll_payment;
      ScrollView scrollPayment = ViewBindings.findChildViewById(rootView, id);
      if (scrollPayment == null) {
        break missingId;
      }

      id = R.id.toolbar_credits;
      Toolbar toolbarCredits = ViewBindings.findChildViewById(rootView, id);
      if (toolbarCredits == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // Hands the view found under toolbar_layout to ToolbarMainBinding.bind, which does its own
      // lookups on that subtree; any exception from there propagates out of this call.
      ToolbarMainBinding binding_toolbarLayout = ToolbarMainBinding.bind(toolbarLayout);

      id = R.id.txt_available_balance;
      TextView txtAvailableBalance = ViewBindings.findChildViewById(rootView, id);
      if (txtAvailableBalance == null) {
        break missingId;
      }

      id = R.id.txt_available_balance_guide;
      TextView txtAvailableBalanceGuide = ViewBindings.findChildViewById(rootView, id);
      if (txtAvailableBalanceGuide == null) {
        break missingId;
      }

      id = R.id.txt_transactions_empty;
      TextView txtTransactionsEmpty = ViewBindings.findChildViewById(rootView, id);
      if (txtTransactionsEmpty == null) {
        break missingId;
      }

      id = R.id.txt_transactions_header;
      TextView txtTransactionsHeader = ViewBindings.findChildViewById(rootView, id);
      if (txtTransactionsHeader == null) {
        break missingId;
      }

      // The lookup order fixes which id is reported. If both scroll_payment and
      // txt_transactions_header are absent, the break happens at scroll_payment, and only that
      // name appears in the message.
      return new FragmentAccountCreditsBinding((ConstraintLayout) rootView,
          containerAvailableCredit, divider1Credits, linearTransactions, loadingCredits,
          scrollPayment, toolbarCredits, binding_toolbarLayout, txtAvailableBalance,
          txtAvailableBalanceGuide, txtTransactionsEmpty, txtTransactionsHeader);
    }
    // getResourceName gives the full package:type/entry form, so a missing loading_credits view is
    // reported as the app package followed by ":id/loading_credits".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
