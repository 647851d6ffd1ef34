package com.allatix.app.ui.buyer.support;

public final class TicketsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /** Unused field to preserve the type. */
  static TicketsViewModel keepFieldType;

  /**
   * Must stay identical to the binds key name so both entries line up.
   */
  public static String lazyClassKeyName = "com.allatix.app.ui.buyer.support.TicketsViewModel";
}
