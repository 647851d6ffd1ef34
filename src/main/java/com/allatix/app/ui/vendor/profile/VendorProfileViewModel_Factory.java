/*
 * Builds VendorProfileViewModel for Dagger: the factory keeps a VendorApi provider, and each get
 * pulls a VendorApi from it and hands it to the constructor through newInstance.
 */
package com.allatix.app.ui.vendor.profile;

import com.allatix.app.data.remote.api.VendorApi;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class VendorProfileViewModel_Factory implements Factory<VendorProfileViewModel> {
  private final Provider<VendorApi> vendorApiProvider;

  public VendorProfileViewModel_Factory(Provider<VendorApi> vendorApiProvider) {
    this.vendorApiProvider = vendorApiProvider;
  }

  @Override
  public VendorProfileViewModel get() {
    // The provider is asked on every call, so whether VendorApi is shared is decided by that
    // provider, not here.
    return newInstance(vendorApiProvider.get());
  }

  public static VendorProfileViewModel_Factory create(
      javax.inject.Provider<VendorApi> vendorApiProvider) {
    // Wraps the javax.inject provider in Dagger's Provider type, so both create overloads reach
    // the same constructor.
    return new VendorProfileViewModel_Factory(Providers.asDaggerProvider(vendorApiProvider));
  }

  public static VendorProfileViewModel_Factory create(Provider<VendorApi> vendorApiProvider) {
    return new VendorProfileViewModel_Factory(vendorApiProvider);
  }

  public static VendorProfileViewModel newInstance(VendorApi vendorApi) {
    return new VendorProfileViewModel(vendorApi);
  }
}
