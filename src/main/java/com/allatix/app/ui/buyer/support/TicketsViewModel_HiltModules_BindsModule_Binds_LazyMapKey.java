package com.allatix.app.ui.buyer.support;

public final class TicketsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /** Unused field to preserve the type. */
  static TicketsViewModel keepFieldType;

  /**
   * Must match TicketsViewModel's fully qualified class name, which keys the map.
   */
  public static String lazyClassKeyName = "com.allatix.app.ui.buyer.support.TicketsViewModel";
}
