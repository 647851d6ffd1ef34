/*
 * Holds CheckoutViewModel's class name as the lazy key for its KeyModule true entry.
 */
package com.allatix.app.ui.buyer.checkout;

public final class CheckoutViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.allatix.app.ui.buyer.checkout.CheckoutViewModel";

  static CheckoutViewModel keepFieldType;
}
