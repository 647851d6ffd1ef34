/*
 * Registers VendorDashboardViewModel under its class key in two multibinding maps. BindsModule
 * maps the key to the view model itself, typed as ViewModel. KeyModule maps the same key to the
 * constant true, so that entry exists without constructing anything.
 */
package com.allatix.app.ui.vendor.dashboard;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class VendorDashboardViewModel_HiltModules {
  private VendorDashboardViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(VendorDashboardViewModel.class)
    public abstract ViewModel binds(VendorDashboardViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(VendorDashboardViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
