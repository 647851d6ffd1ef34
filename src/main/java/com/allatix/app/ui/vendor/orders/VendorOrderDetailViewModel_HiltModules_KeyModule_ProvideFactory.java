/*
 * Exposes KeyModule.provide() as a Factory<Boolean>, boxing the constant in get(). create()
 * returns the one instance held by InstanceHolder, which the JVM initialises only when create()
 * first touches it; sharing is possible because the factory keeps no state.
 */
package com.allatix.app.ui.vendor.orders;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class VendorOrderDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static VendorOrderDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return VendorOrderDetailViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final VendorOrderDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new VendorOrderDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
