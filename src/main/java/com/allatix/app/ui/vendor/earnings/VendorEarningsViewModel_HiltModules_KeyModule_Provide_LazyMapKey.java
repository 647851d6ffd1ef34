package com.allatix.app.ui.vendor.earnings;

/**
 * lazyClassKeyName must match the view model's fully qualified name; update both if the class
 * moves.
 */
public final class VendorEarningsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Places a reference to the key type of
   * {@link VendorEarningsViewModel_HiltModules.KeyModule#provide} in the compiled class.
   */
  static VendorEarningsViewModel keepFieldType;

  /**
   * Text reference to the key type's fully qualified name.
   */
  public static String lazyClassKeyName = "com.allatix.app.ui.vendor.earnings.VendorEarningsViewModel";
}
