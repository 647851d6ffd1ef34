/*
 * Holds the OrdersViewModel class name that serves as the binds map's lazy key.
 */
package com.allatix.app.ui.buyer.orders;

public final class OrdersViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static OrdersViewModel keepFieldType;

  public static String lazyClassKeyName =
      "com.allatix.app.ui.buyer.orders.OrdersViewModel";
}
