/*
 * Yields VendorApi objects for dependency injection by handing a Retrofit to
 * NetworkModule.INSTANCE.provideVendorApi. get() fetches a fresh Retrofit from the provider on
 * every call and caches nothing.
 */
package com.allatix.app.di;

import com.allatix.app.data.remote.api.VendorApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideVendorApiFactory implements Factory<VendorApi> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideVendorApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public VendorApi get() {
    return provideVendorApi(retrofitProvider.get());
  }

  public static NetworkModule_ProvideVendorApiFactory create(
      javax.inject.Provider<Retrofit> retrofitProvider) {
    // Wraps the javax.inject provider before storing it; the Dagger-typed overload below stores
    // its argument unchanged.
    return new NetworkModule_ProvideVendorApiFactory(Providers.asDaggerProvider(retrofitProvider));
  }

  public static NetworkModule_ProvideVendorApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideVendorApiFactory(retrofitProvider);
  }

  public static VendorApi provideVendorApi(Retrofit retrofit) {
    // Throws instead of returning when the module produces null.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideVendorApi(retrofit));
  }
}
