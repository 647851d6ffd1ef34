/*
 * Records AuthViewModel's fully qualified name as the BindsModule lazy map key string.
 */
package com.allatix.app.ui.auth;

public final class AuthViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static AuthViewModel keepFieldType;

  public static String lazyClassKeyName = "com.allatix.app.ui.auth.AuthViewModel";
}
