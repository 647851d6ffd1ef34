package com.allatix.app.ui.buyer.search;

public final class SearchViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /** Unused field to preserve the type. */
  static SearchViewModel keepFieldType;

  /**
   * Must match SearchViewModel's fully qualified class name, which keys the map.
   */
  public static String lazyClassKeyName = "com.allatix.app.ui.buyer.search.SearchViewModel";
}
