/*
 * Stores AddressViewModel's fully qualified class name as the lazy key for the BindsModule map
 * entry.
 */
package com.allatix.app.ui.buyer.address;

public final class AddressViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static AddressViewModel keepFieldType;

  public static String lazyClassKeyName = "com.allatix.app.ui.buyer.address.AddressViewModel";
}
