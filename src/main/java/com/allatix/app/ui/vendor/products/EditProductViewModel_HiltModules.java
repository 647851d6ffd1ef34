/*
 * Registers EditProductViewModel in two maps keyed by its class. BindsModule contributes the view
 * model as a ViewModel value, and KeyModule contributes true under the same key to mark the class
 * as present.
 */
package com.allatix.app.ui.vendor.products;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class EditProductViewModel_HiltModules {
  /**
   * Never instantiated, because it only groups the two nested modules.
   */
  private EditProductViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(EditProductViewModel.class)
    public abstract ViewModel binds(EditProductViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(EditProductViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
