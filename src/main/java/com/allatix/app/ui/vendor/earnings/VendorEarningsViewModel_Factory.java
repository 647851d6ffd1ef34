/*
 * Builds VendorEarningsViewModel objects from two dependencies, a VendorApi and a Retrofit
 * instance, each held in its own provider. get() reads both providers and passes the results to
 * newInstance, which calls the view model constructor with VendorApi first and Retrofit second.
 * The create overloads build a factory from either javax.inject or Dagger providers.
 */
package com.allatix.app.ui.vendor.earnings;

import com.allatix.app.data.remote.api.VendorApi;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import retrofit2.Retrofit;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class VendorEarningsViewModel_Factory implements Factory<VendorEarningsViewModel> {
  private final Provider<VendorApi> vendorApiProvider;

  private final Provider<Retrofit> retrofitProvider;

  public VendorEarningsViewModel_Factory(Provider<VendorApi> vendorApiProvider,
      Provider<Retrofit> retrofitProvider) {
    this.vendorApiProvider = vendorApiProvider;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public VendorEarningsViewModel get() {
    // Both providers are read on every call and nothing is cached here, so each view model
    // receives whatever instances the providers return at that moment.
    return newInstance(vendorApiProvider.get(), retrofitProvider.get());
  }

  public static VendorEarningsViewModel_Factory create(
      javax.inject.Provider<VendorApi> vendorApiProvider,
      javax.inject.Provider<Retrofit> retrofitProvider) {
    // Each javax.inject provider is wrapped separately by Providers.asDaggerProvider, keeping the
    // argument order the constructor expects.
    return new VendorEarningsViewModel_Factory(Providers.asDaggerProvider(vendorApiProvider),
        Providers.asDaggerProvider(retrofitProvider));
  }

  public static VendorEarningsViewModel_Factory create(Provider<VendorApi> vendorApiProvider,
      Provider<Retrofit> retrofitProvider) {
    return new VendorEarningsViewModel_Factory(vendorApiProvider, retrofitProvider);
  }

  public static VendorEarningsViewModel newInstance(VendorApi vendorApi, Retrofit retrofit) {
    return new VendorEarningsViewModel(vendorApi, retrofit);
  }
}
