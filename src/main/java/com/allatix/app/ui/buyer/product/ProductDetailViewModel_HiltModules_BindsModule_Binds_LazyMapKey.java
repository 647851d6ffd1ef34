/*
 * Holds the ProductDetailViewModel class name that serves as the binds map's lazy key.
 */
package com.allatix.app.ui.buyer.product;

public final class ProductDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static ProductDetailViewModel keepFieldType;

  public static String lazyClassKeyName =
      "com.allatix.app.ui.buyer.product.ProductDetailViewModel";
}
