package com.allatix.app.ui.vendor.orders;

/**
 * lazyClassKeyName must match the view model's fully qualified name; update both if the class
 * moves.
 */
public final class VendorOrderDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Places a reference to the key type of
   * {@link VendorOrderDetailViewModel_HiltModules.KeyModule#provide} in the compiled class.
   */
  static VendorOrderDetailViewModel keepFieldType;

  /**
   * Text reference to the key type's fully qualified name.
   */
  public static String lazyClassKeyName = "com.allatix.app.ui.vendor.orders.VendorOrderDetailViewModel";
}
