/*
 * Holds the class name used as the lazy map key for the Binds entry, plus a field that keeps the
 * view model type referenced.
 */
package com.allatix.app.ui.vendor.returns;

public final class VendorReturnsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  @SuppressWarnings("rawtypes")
  static VendorReturnsViewModel keepFieldType;

  public static String lazyClassKeyName = "com.allatix.app.ui.vendor.returns.VendorReturnsViewModel";
}
