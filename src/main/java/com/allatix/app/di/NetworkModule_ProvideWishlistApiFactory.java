/*
 * Provides WishlistApi objects to a Dagger graph by resolving Retrofit and calling
 * NetworkModule.INSTANCE.provideWishlistApi. This factory holds no instance, so repeated get()
 * calls reach the module each time.
 */
package com.allatix.app.di;

import com.allatix.app.data.remote.api.WishlistApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideWishlistApiFactory implements Factory<WishlistApi> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideWishlistApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public WishlistApi get() {
    return provideWishlistApi(retrofitProvider.get());
  }

  public static NetworkModule_ProvideWishlistApiFactory create(
      javax.inject.Provider<Retrofit> retrofitProvider) {
    // Converts the javax.inject provider into a Dagger provider; otherwise this matches the
    // overload that follows.
    return new NetworkModule_ProvideWishlistApiFactory(Providers.asDaggerProvider(retrofitProvider));
  }

  public static NetworkModule_ProvideWishlistApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideWishlistApiFactory(retrofitProvider);
  }

  public static WishlistApi provideWishlistApi(Retrofit retrofit) {
    // Fails with an exception if NetworkModule returns null for the wishlist API.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideWishlistApi(retrofit));
  }
}
