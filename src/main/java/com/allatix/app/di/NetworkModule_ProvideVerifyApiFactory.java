/*
 * Produces VerifyApi instances: get() takes a Retrofit from retrofitProvider, hands it to
 * NetworkModule.INSTANCE.provideVerifyApi, and returns that result after a null check. Either
 * create overload yields an equivalent factory.
 */
package com.allatix.app.di;

import com.allatix.app.data.remote.api.VerifyApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideVerifyApiFactory implements Factory<VerifyApi> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideVerifyApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public VerifyApi get() {
    return provideVerifyApi(retrofitProvider.get());
  }

  public static NetworkModule_ProvideVerifyApiFactory create(
      javax.inject.Provider<Retrofit> retrofitProvider) {
    // Conversion through Providers.asDaggerProvider lets callers holding only a javax.inject
    // provider build this factory.
    return new NetworkModule_ProvideVerifyApiFactory(Providers.asDaggerProvider(retrofitProvider));
  }

  public static NetworkModule_ProvideVerifyApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideVerifyApiFactory(retrofitProvider);
  }

  public static VerifyApi provideVerifyApi(Retrofit retrofit) {
    // A null from provideVerifyApi is turned into an exception here, never returned.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideVerifyApi(retrofit));
  }
}
