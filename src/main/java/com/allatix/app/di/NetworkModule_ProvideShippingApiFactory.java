/*
 * Builds ShippingApi values for injection. get() resolves Retrofit first, then calls
 * provideShippingApi. The static provideShippingApi can be called directly with a Retrofit,
 * bypassing the provider.
 */
package com.allatix.app.di;

import com.allatix.app.data.remote.api.ShippingApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideShippingApiFactory implements Factory<ShippingApi> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideShippingApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ShippingApi get() {
    return provideShippingApi(retrofitProvider.get());
  }

  public static NetworkModule_ProvideShippingApiFactory create(
      javax.inject.Provider<Retrofit> retrofitProvider) {
    // Adapts a javax.inject.Provider via Providers.asDaggerProvider so both create overloads end
    // up storing the same Dagger Provider type.
    return new NetworkModule_ProvideShippingApiFactory(Providers.asDaggerProvider(retrofitProvider));
  }

  public static NetworkModule_ProvideShippingApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideShippingApiFactory(retrofitProvider);
  }

  public static ShippingApi provideShippingApi(Retrofit retrofit) {
    // Rejects a null ShippingApi from NetworkModule with an exception, so injection sites never
    // receive null.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideShippingApi(retrofit));
  }
}
