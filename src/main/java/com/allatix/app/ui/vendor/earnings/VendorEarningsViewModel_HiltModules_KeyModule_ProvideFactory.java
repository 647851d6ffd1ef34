/*
 * Exposes KeyModule.provide() as a Factory<Boolean> whose get() boxes the constant result.
 * create() always hands back the single instance held in InstanceHolder, which the JVM creates
 * lazily on first access; one instance suffices because the factory carries no fields.
 */
package com.allatix.app.ui.vendor.earnings;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class VendorEarningsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static VendorEarningsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return VendorEarningsViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final VendorEarningsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new VendorEarningsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
