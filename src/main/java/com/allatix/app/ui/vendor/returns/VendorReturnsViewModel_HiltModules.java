/*
 * Puts VendorReturnsViewModel into two Dagger map multibindings under its class as a lazy key: one
 * maps it to true, the other to the instance typed as an androidx ViewModel.
 */
package com.allatix.app.ui.vendor.returns;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class VendorReturnsViewModel_HiltModules {
  private VendorReturnsViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(VendorReturnsViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(VendorReturnsViewModel.class)
    public abstract ViewModel binds(VendorReturnsViewModel viewModel);
  }
}
