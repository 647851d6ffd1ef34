/*
 * Supplies KeyModule's always-true marker for EditProductViewModel through the Factory interface,
 * boxed as a Boolean, from one shared instance.
 */
package com.allatix.app.ui.vendor.products;

import dagger.internal.Factory;

public final class EditProductViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static EditProductViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // InstanceHolder is initialized on first access, so the single factory is created lazily and
    // only once.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return EditProductViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final EditProductViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new EditProductViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
