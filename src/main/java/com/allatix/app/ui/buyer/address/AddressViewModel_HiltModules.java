/*
 * Registers AddressViewModel in two class-keyed map multibindings. BindsModule binds
 * AddressViewModel itself as a ViewModel entry, and KeyModule adds a boolean entry under the same
 * key.
 */
package com.allatix.app.ui.buyer.address;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AddressViewModel_HiltModules {
  private AddressViewModel_HiltModules() {}

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @LazyClassKey(AddressViewModel.class)
    public abstract ViewModel binds(AddressViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(AddressViewModel.class)
    public static boolean provide() {
      // Always true; the entry's key, not this value, is what the map records.
      return true;
    }
  }
}
