/*
 * Creates CartApi instances by passing the Retrofit from retrofitProvider to
 * NetworkModule.INSTANCE.provideCartApi. A new result is requested from the module on every get().
 */
package com.allatix.app.di;

import com.allatix.app.data.remote.api.CartApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideCartApiFactory implements Factory<CartApi> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideCartApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CartApi get() {
    return provideCartApi(retrofitProvider.get());
  }

  public static NetworkModule_ProvideCartApiFactory create(
      javax.inject.Provider<Retrofit> retrofitProvider) {
    // The two create overloads differ only in provider type; here a javax.inject provider is first
    // wrapped into a Dagger provider.
    return new NetworkModule_ProvideCartApiFactory(Providers.asDaggerProvider(retrofitProvider));
  }

  public static NetworkModule_ProvideCartApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideCartApiFactory(retrofitProvider);
  }

  public static CartApi provideCartApi(Retrofit retrofit) {
    // A null return from the module method fails here with an exception rather than being handed
    // to the caller.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideCartApi(retrofit));
  }
}
