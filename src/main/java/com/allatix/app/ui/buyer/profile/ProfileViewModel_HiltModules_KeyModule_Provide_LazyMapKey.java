/*
 * Holds the ProfileViewModel class name that serves as the key map's lazy key.
 */
package com.allatix.app.ui.buyer.profile;

public final class ProfileViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static ProfileViewModel keepFieldType;

  public static String lazyClassKeyName =
      "com.allatix.app.ui.buyer.profile.ProfileViewModel";
}
