package com.allatix.app.ui.vendor.dashboard;

/**
 * lazyClassKeyName must match the view model's fully qualified name; update both if the class
 * moves.
 */
public final class VendorDashboardViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Places a reference to the key type of
   * {@link VendorDashboardViewModel_HiltModules.KeyModule#provide} in the compiled class.
   */
  static VendorDashboardViewModel keepFieldType;

  /**
   * Text reference to the key type's fully qualified name.
   */
  public static String lazyClassKeyName = "com.allatix.app.ui.vendor.dashboard.VendorDashboardViewModel";
}
