/*
 * Registers VendorProductsViewModel in two maps keyed by its class. BindsModule contributes the
 * view model as a ViewModel value, and KeyModule contributes true under the same key to mark the
 * class as present.
 */
package com.allatix.app.ui.vendor.products;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class VendorProductsViewModel_HiltModules {
  /**
   * Never instantiated, because it only groups the two nested modules.
   */
  private VendorProductsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(VendorProductsViewModel.class)
    public abstract ViewModel binds(VendorProductsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(VendorProductsViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
