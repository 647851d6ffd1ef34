/*
 * Holds the class name used as the lazy map key for the KeyModule entry, plus a field that keeps
 * the view model type referenced.
 */
package com.allatix.app.ui.vendor.profile;

public final class VendorProfileViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  @SuppressWarnings("rawtypes")
  static VendorProfileViewModel keepFieldType;

  public static String lazyClassKeyName = "com.allatix.app.ui.vendor.profile.VendorProfileViewModel";
}
