/*
 * Builds VendorReturnsViewModel for Dagger: the factory keeps a VendorApi provider, and each get
 * pulls a VendorApi from it and hands it to the constructor through newInstance.
 */
package com.allatix.app.ui.vendor.returns;

import com.allatix.app.data.remote.api.VendorApi;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class VendorReturnsViewModel_Factory implements Factory<VendorReturnsViewModel> {
  private final Provider<VendorApi> vendorApiProvider;

  public VendorReturnsViewModel_Factory(Provider<VendorApi> vendorApiProvider) {
    this.vendorApiProvider = vendorApiProvider;
  }

  @Override
  public VendorReturnsViewModel get() {
    // The provider is asked on every call, so whether VendorApi is shared is decided by that
    // provider, not here.
    return newInstance(vendorApiProvider.get());
  }

  public static VendorReturnsViewModel_Factory create(
      javax.inject.Provider<VendorApi> vendorApiProvider) {
    // Wraps the javax.inject provider in Dagger's Provider type, so both create overloads reach
    // the same constructor.
    return new VendorReturnsViewModel_Factory(Providers.asDaggerProvider(vendorApiProvider));
  }

  public static VendorReturnsViewModel_Factory create(Provider<VendorApi> vendorApiProvider) {
    return new VendorReturnsViewModel_Factory(vendorApiProvider);
  }

  public static VendorReturnsViewModel newInstance(VendorApi vendorApi) {
    return new VendorReturnsViewModel(vendorApi);
  }
}
