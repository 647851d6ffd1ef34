/*
 * Records AuthViewModel's fully qualified name as the KeyModule lazy map key string.
 */
package com.allatix.app.ui.auth;

public final class AuthViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static AuthViewModel keepFieldType;

  public static String lazyClassKeyName = "com.allatix.app.ui.auth.AuthViewModel";
}
