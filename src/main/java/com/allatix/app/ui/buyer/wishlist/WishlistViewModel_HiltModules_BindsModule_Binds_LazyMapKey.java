package com.allatix.app.ui.buyer.wishlist;

public final class WishlistViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /** Unused field to preserve the type. */
  static WishlistViewModel keepFieldType;

  /**
   * Must match WishlistViewModel's fully qualified class name, which keys the map.
   */
  public static String lazyClassKeyName = "com.allatix.app.ui.buyer.wishlist.WishlistViewModel";
}
