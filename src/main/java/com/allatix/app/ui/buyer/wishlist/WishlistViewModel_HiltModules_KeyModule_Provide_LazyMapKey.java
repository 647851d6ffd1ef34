package com.allatix.app.ui.buyer.wishlist;

public final class WishlistViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /** Unused field to preserve the type. */
  static WishlistViewModel keepFieldType;

  /**
   * Must stay identical to the binds key name so both entries line up.
   */
  public static String lazyClassKeyName = "com.allatix.app.ui.buyer.wishlist.WishlistViewModel";
}
