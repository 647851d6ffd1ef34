/*
 * Supplies AddressApi instances to a Dagger graph. get() pulls a Retrofit from the stored provider
 * and passes it to NetworkModule.INSTANCE.provideAddressApi. Nothing is cached here, so each get()
 * runs the module method again.
 */
package com.allatix.app.di;

import com.allatix.app.data.remote.api.AddressApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideAddressApiFactory implements Factory<AddressApi> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideAddressApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AddressApi get() {
    return provideAddressApi(retrofitProvider.get());
  }

  public static NetworkModule_ProvideAddressApiFactory create(
      javax.inject.Provider<Retrofit> retrofitProvider) {
    // This overload wraps a javax.inject provider with Providers.asDaggerProvider; the other
    // overload takes a Dagger provider as it is.
    return new NetworkModule_ProvideAddressApiFactory(Providers.asDaggerProvider(retrofitProvider));
  }

  public static NetworkModule_ProvideAddressApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideAddressApiFactory(retrofitProvider);
  }

  public static AddressApi provideAddressApi(Retrofit retrofit) {
    // checkNotNullFromProvides throws if the module method returns null, so a null AddressApi
    // never reaches callers.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideAddressApi(retrofit));
  }
}
