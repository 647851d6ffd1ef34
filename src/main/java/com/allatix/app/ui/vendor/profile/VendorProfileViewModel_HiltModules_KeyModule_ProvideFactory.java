/*
 * Wraps KeyModule.provide as a Dagger Factory of Boolean, where get delegates to the static
 * provide and create hands out one shared instance.
 */
package com.allatix.app.ui.vendor.profile;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class VendorProfileViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static VendorProfileViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return VendorProfileViewModel_HiltModules.KeyModule.provide();
  }

  // The holder class loads on the first create call, so INSTANCE is built once under
  // class-initialization locking.
  private static final class InstanceHolder {
    static final VendorProfileViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new VendorProfileViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
