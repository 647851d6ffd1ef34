/*
 * Holds CategoryViewModel's class name as the lazy key of its ViewModel map entry.
 */
package com.allatix.app.ui.buyer.category;

public final class CategoryViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.allatix.app.ui.buyer.category.CategoryViewModel";

  static CategoryViewModel keepFieldType;
}
