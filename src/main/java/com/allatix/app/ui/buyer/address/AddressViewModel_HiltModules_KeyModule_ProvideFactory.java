/*
 * Exposes KeyModule.provide() as a Factory<Boolean>, so get() always returns true. The factory is
 * stateless, so create() returns one shared instance.
 */
package com.allatix.app.ui.buyer.address;

import dagger.internal.Factory;

public final class AddressViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AddressViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AddressViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Java initializes this holder class only on first access, so INSTANCE is built lazily the first
   * time create() runs.
   */
  private static final class InstanceHolder {
    static final AddressViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AddressViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
