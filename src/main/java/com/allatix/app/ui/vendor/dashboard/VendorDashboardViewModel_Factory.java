/*
 * Builds VendorDashboardViewModel objects: get() asks the stored VendorApi provider for an
 * instance and hands it to newInstance, which calls the view model constructor. Each create
 * overload just wraps a provider in a new factory.
 */
package com.allatix.app.ui.vendor.dashboard;

import com.allatix.app.data.remote.api.VendorApi;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class VendorDashboardViewModel_Factory implements Factory<VendorDashboardViewModel> {
  private final Provider<VendorApi> vendorApiProvider;

  public VendorDashboardViewModel_Factory(Provider<VendorApi> vendorApiProvider) {
    this.vendorApiProvider = vendorApiProvider;
  }

  @Override
  public VendorDashboardViewModel get() {
    // The provider is queried on every call rather than once in the constructor, so whether view
    // models share a VendorApi depends on the provider's own scope.
    return newInstance(vendorApiProvider.get());
  }

  public static VendorDashboardViewModel_Factory create(
      javax.inject.Provider<VendorApi> vendorApiProvider) {
    // A javax.inject provider is adapted with Providers.asDaggerProvider so both create overloads
    // end up storing the same provider type.
    return new VendorDashboardViewModel_Factory(Providers.asDaggerProvider(vendorApiProvider));
  }

  public static VendorDashboardViewModel_Factory create(Provider<VendorApi> vendorApiProvider) {
    return new VendorDashboardViewModel_Factory(vendorApiProvider);
  }

  public static VendorDashboardViewModel newInstance(VendorApi vendorApi) {
    return new VendorDashboardViewModel(vendorApi);
  }
}
