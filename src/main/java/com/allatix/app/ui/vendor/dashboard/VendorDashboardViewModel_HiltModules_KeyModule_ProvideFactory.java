/*
 * Exposes KeyModule.provide() as a Factory<Boolean>, with get() autoboxing the result. create()
 * returns one shared instance kept in InstanceHolder, which the JVM initialises only on first
 * access; sharing one instance works because the factory holds no state.
 */
package com.allatix.app.ui.vendor.dashboard;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class VendorDashboardViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static VendorDashboardViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return VendorDashboardViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final VendorDashboardViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new VendorDashboardViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
