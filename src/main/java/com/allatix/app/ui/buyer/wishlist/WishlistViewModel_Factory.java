/*
 * Builds a WishlistViewModel from two dependencies, a WishlistRepository and a CartRepository,
 * each read from its own stored provider when get() runs. Those values reach the constructor
 * through newInstance. The create overloads accept either provider type, and javax.inject
 * providers are wrapped before the constructor is used.
 */
package com.allatix.app.ui.buyer.wishlist;

import com.allatix.app.data.repository.CartRepository;
import com.allatix.app.data.repository.WishlistRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class WishlistViewModel_Factory implements Factory<WishlistViewModel> {
  private final Provider<WishlistRepository> wishlistRepositoryProvider;

  /**
   * Kept separate from the wishlist provider, so each dependency is resolved on its own.
   */
  private final Provider<CartRepository> cartRepositoryProvider;

  public WishlistViewModel_Factory(Provider<WishlistRepository> wishlistRepositoryProvider,
      Provider<CartRepository> cartRepositoryProvider) {
    this.wishlistRepositoryProvider = wishlistRepositoryProvider;
    this.cartRepositoryProvider = cartRepositoryProvider;
  }

  @Override
  public WishlistViewModel get() {
    // The providers are read in argument order, wishlist first and then cart. A new
    // WishlistViewModel is built on every call.
    return newInstance(wishlistRepositoryProvider.get(), cartRepositoryProvider.get());
  }

  public static WishlistViewModel_Factory create(
      javax.inject.Provider<WishlistRepository> wishlistRepositoryProvider,
      javax.inject.Provider<CartRepository> cartRepositoryProvider) {
    // Each provider is wrapped on its own. The arguments must keep the constructor's order, or the
    // build fails on type mismatch.
    return new WishlistViewModel_Factory(Providers.asDaggerProvider(wishlistRepositoryProvider), Providers.asDaggerProvider(cartRepositoryProvider));
  }

  public static WishlistViewModel_Factory create(
      Provider<WishlistRepository> wishlistRepositoryProvider,
      Provider<CartRepository> cartRepositoryProvider) {
    return new WishlistViewModel_Factory(wishlistRepositoryProvider, cartRepositoryProvider);
  }

  public static WishlistViewModel newInstance(WishlistRepository wishlistRepository,
      CartRepository cartRepository) {
    return new WishlistViewModel(wishlistRepository, cartRepository);
  }
}
