/*
 * Supplies KeyModule's always-true marker for VendorProductsViewModel through the Factory
 * interface, boxed as a Boolean, from one shared instance.
 */
package com.allatix.app.ui.vendor.products;

import dagger.internal.Factory;

public final class VendorProductsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static VendorProductsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // InstanceHolder is initialized on first access, so the single factory is created lazily and
    // only once.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return VendorProductsViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final VendorProductsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new VendorProductsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
