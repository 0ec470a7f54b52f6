/*
 * Lets subclass injectors set the android injector that AbstractFragment inherits, by writing the
 * field directly.
 */
package com.taltelin.mobile.fragments.common;

import dagger.android.DispatchingAndroidInjector;

/**
 * Sets AbstractFragment's injected field, its base class's android injector, for the injectors of
 * its subclasses.
 */
public final class AbstractFragment_MembersInjector {
  /**
   * Private, since only the static method is used.
   */
  private AbstractFragment_MembersInjector() {
  }

  public static void injectAndroidInjector(AbstractFragment instance,
      DispatchingAndroidInjector<Object> androidInjector) {
    instance.androidInjector = androidInjector;
  }
}
