/*
 * Stores AddressViewModel's fully qualified class name as the lazy key for the KeyModule map
 * entry.
 */
package com.allatix.app.ui.buyer.address;

public final class AddressViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static AddressViewModel keepFieldType;

  public static String lazyClassKeyName = "com.allatix.app.ui.buyer.address.AddressViewModel";
}
