/*
 * Registers VendorOrderDetailViewModel under its class key in two multibinding maps. BindsModule
 * maps the key to the view model as a ViewModel. KeyModule maps the same key to the constant true,
 * built without any view model instance.
 */
package com.allatix.app.ui.vendor.orders;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class VendorOrderDetailViewModel_HiltModules {
  private VendorOrderDetailViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(VendorOrderDetailViewModel.class)
    public abstract ViewModel binds(VendorOrderDetailViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(VendorOrderDetailViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
