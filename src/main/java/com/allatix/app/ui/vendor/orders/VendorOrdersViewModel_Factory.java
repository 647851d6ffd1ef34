/*
 * Builds VendorOrdersViewModel objects: get() takes a VendorApi from the stored provider and
 * passes it to newInstance, which calls the view model constructor. The create overloads wrap a
 * javax.inject or Dagger provider in a new factory.
 */
package com.allatix.app.ui.vendor.orders;

import com.allatix.app.data.remote.api.VendorApi;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class VendorOrdersViewModel_Factory implements Factory<VendorOrdersViewModel> {
  private final Provider<VendorApi> vendorApiProvider;

  public VendorOrdersViewModel_Factory(Provider<VendorApi> vendorApiProvider) {
    this.vendorApiProvider = vendorApiProvider;
  }

  @Override
  public VendorOrdersViewModel get() {
    // The provider is read on each call, so whether view models share one VendorApi is decided by
    // the provider's scope, not by this factory.
    return newInstance(vendorApiProvider.get());
  }

  public static VendorOrdersViewModel_Factory create(
      javax.inject.Provider<VendorApi> vendorApiProvider) {
    return new VendorOrdersViewModel_Factory(Providers.asDaggerProvider(vendorApiProvider));
  }

  public static VendorOrdersViewModel_Factory create(Provider<VendorApi> vendorApiProvider) {
    return new VendorOrdersViewModel_Factory(vendorApiProvider);
  }

  public static VendorOrdersViewModel newInstance(VendorApi vendorApi) {
    return new VendorOrdersViewModel(vendorApi);
  }
}
