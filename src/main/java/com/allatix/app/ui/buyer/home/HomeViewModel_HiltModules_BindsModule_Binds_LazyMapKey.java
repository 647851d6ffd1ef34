/*
 * Holds HomeViewModel's class name as the lazy key for its ViewModel binding.
 */
package com.allatix.app.ui.buyer.home;

public final class HomeViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.allatix.app.ui.buyer.home.HomeViewModel";

  static HomeViewModel keepFieldType;
}
