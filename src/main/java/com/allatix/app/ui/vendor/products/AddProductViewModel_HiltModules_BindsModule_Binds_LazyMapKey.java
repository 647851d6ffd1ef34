/*
 * Holds the class-name string that serves as the map key for the binds entry.
 */
package com.allatix.app.ui.vendor.products;

public final class AddProductViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.allatix.app.ui.vendor.products.AddProductViewModel";

  static AddProductViewModel keepFieldType;
}
