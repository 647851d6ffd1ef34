package com.allatix.app.ui.buyer.search;

public final class SearchViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /** Unused field to preserve the type. */
  static SearchViewModel keepFieldType;

  /**
   * Must stay identical to the binds key name so both entries line up.
   */
  public static String lazyClassKeyName = "com.allatix.app.ui.buyer.search.SearchViewModel";
}
