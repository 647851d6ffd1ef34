/*
 * Registers AuthViewModel in two map multibindings, both keyed by AuthViewModel's class.
 * BindsModule maps the key to the AuthViewModel instance typed as ViewModel; KeyModule maps the
 * same key to true.
 */
package com.allatix.app.ui.auth;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AuthViewModel_HiltModules {
  private AuthViewModel_HiltModules() {}

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @LazyClassKey(AuthViewModel.class)
    public abstract ViewModel binds(AuthViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(AuthViewModel.class)
    public static boolean provide() {
      // The constant true is the whole map value; only the key's presence distinguishes
      // AuthViewModel.
      return true;
    }
  }
}
