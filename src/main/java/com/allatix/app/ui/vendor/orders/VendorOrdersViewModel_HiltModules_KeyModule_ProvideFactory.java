/*
 * Exposes KeyModule.provide() as a Factory<Boolean>, with get() boxing the constant. create()
 * returns the single instance in InstanceHolder, which the JVM creates lazily on first access; one
 * instance serves all callers since the factory has no fields.
 */
package com.allatix.app.ui.vendor.orders;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class VendorOrdersViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static VendorOrdersViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return VendorOrdersViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final VendorOrdersViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new VendorOrdersViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
