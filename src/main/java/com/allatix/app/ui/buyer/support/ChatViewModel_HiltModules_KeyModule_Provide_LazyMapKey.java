package com.allatix.app.ui.buyer.support;

public final class ChatViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /** Unused field to preserve the type. */
  static ChatViewModel keepFieldType;

  /**
   * Must stay identical to the binds key name so both entries line up.
   */
  public static String lazyClassKeyName = "com.allatix.app.ui.buyer.support.ChatViewModel";
}
