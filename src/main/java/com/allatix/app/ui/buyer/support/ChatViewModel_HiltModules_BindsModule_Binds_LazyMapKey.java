package com.allatix.app.ui.buyer.support;

public final class ChatViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /** Unused field to preserve the type. */
  static ChatViewModel keepFieldType;

  /**
   * Must match ChatViewModel's fully qualified class name, which keys the map.
   */
  public static String lazyClassKeyName = "com.allatix.app.ui.buyer.support.ChatViewModel";
}
