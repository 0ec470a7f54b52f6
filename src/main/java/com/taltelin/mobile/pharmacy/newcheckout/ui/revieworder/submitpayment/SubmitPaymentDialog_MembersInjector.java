/*
 * Fills the viewModelFactory field of a SubmitPaymentDialog that already exists. Dagger cannot
 * construct the dialog, so the dialog's own setup calls injectMembers. Until that call runs, the
 * field keeps whatever value it held before.
 */
package com.taltelin.mobile.pharmacy.newcheckout.ui.revieworder.submitpayment;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class SubmitPaymentDialog_MembersInjector implements MembersInjector<SubmitPaymentDialog> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public SubmitPaymentDialog_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<SubmitPaymentDialog> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new SubmitPaymentDialog_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SubmitPaymentDialog instance) {
    // Reads the provider once per injection, so each injected dialog receives whatever
    // ViewModelProvider.Factory the binding yields at that moment.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  @InjectedFieldSignature("com.taltelin.mobile.pharmacy.newcheckout.ui.revieworder.submitpayment.SubmitPaymentDialog.viewModelFactory")
  public static void injectViewModelFactory(SubmitPaymentDialog instance,
      ViewModelProvider.Factory viewModelFactory) {
    // Writes the field directly, so viewModelFactory must stay visible within this package; making
    // it private would break this line.
    instance.viewModelFactory = viewModelFactory;
  }
}
