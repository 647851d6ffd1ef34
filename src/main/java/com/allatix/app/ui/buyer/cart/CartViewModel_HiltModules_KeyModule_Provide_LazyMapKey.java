/*
 * Holds the same class name, here keying KeyModule's true entry for CartViewModel.
 */
package com.allatix.app.ui.buyer.cart;

public final class CartViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.allatix.app.ui.buyer.cart.CartViewModel";

  static CartViewModel keepFieldType;
}
