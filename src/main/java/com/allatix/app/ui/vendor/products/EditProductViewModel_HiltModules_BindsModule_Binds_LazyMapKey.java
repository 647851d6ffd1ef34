/*
 * Holds the fully qualified class-name string that serves as the map key for the binds entry.
 */
package com.allatix.app.ui.vendor.products;

public final class EditProductViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.allatix.app.ui.vendor.products.EditProductViewModel";

  static EditProductViewModel keepFieldType;
}
