/*
 * Supplies KeyModule's always-true marker through the Factory interface, boxing it as a Boolean,
 * and shares one instance for every caller.
 */
package com.allatix.app.ui.vendor.products;

import dagger.internal.Factory;

public final class AddProductViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AddProductViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // InstanceHolder is initialized on first access, so the single factory is created lazily and
    // only once.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AddProductViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final AddProductViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AddProductViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
