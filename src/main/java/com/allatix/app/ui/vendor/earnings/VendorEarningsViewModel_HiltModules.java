/*
 * Registers VendorEarningsViewModel under its class key in two multibinding maps. BindsModule maps
 * the key to the view model, typed as ViewModel. KeyModule maps the same key to the constant true,
 * an entry that needs no view model instance to build.
 */
package com.allatix.app.ui.vendor.earnings;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class VendorEarningsViewModel_HiltModules {
  private VendorEarningsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(VendorEarningsViewModel.class)
    public abstract ViewModel binds(VendorEarningsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(VendorEarningsViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
