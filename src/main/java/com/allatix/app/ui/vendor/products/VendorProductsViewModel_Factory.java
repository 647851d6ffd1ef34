/*
 * Builds VendorProductsViewModel instances for dependency injection from a single VendorApi
 * provider. The provider is read on every get call rather than when the factory is built.
 */
package com.allatix.app.ui.vendor.products;

import com.allatix.app.data.remote.api.VendorApi;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class VendorProductsViewModel_Factory implements Factory<VendorProductsViewModel> {
  private final Provider<VendorApi> vendorApiProvider;

  public VendorProductsViewModel_Factory(Provider<VendorApi> vendorApiProvider) {
    this.vendorApiProvider = vendorApiProvider;
  }

  @Override
  public VendorProductsViewModel get() {
    // Builds a new view model on each call around whatever the provider returns at that moment.
    return newInstance(vendorApiProvider.get());
  }

  public static VendorProductsViewModel_Factory create(Provider<VendorApi> vendorApiProvider) {
    return new VendorProductsViewModel_Factory(vendorApiProvider);
  }

  /**
   * Wraps a javax.inject provider as a Dagger provider before it reaches the constructor.
   */
  public static VendorProductsViewModel_Factory create(
      javax.inject.Provider<VendorApi> vendorApiProvider) {
    return new VendorProductsViewModel_Factory(Providers.asDaggerProvider(vendorApiProvider));
  }

  public static VendorProductsViewModel newInstance(VendorApi vendorApi) {
    return new VendorProductsViewModel(vendorApi);
  }
}
