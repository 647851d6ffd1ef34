/*
 * Builds ProductDetailViewModel from three providers: a SavedStateHandle, a ProductRepository and
 * a CartRepository. The providers are stored once at construction. Every get() asks each of them
 * for a value and passes the results to newInstance in that order. The two create overloads differ
 * only in the provider type they accept: one adapts javax.inject providers first.
 */
package com.allatix.app.ui.buyer.product;

import androidx.lifecycle.SavedStateHandle;

import com.allatix.app.data.repository.CartRepository;
import com.allatix.app.data.repository.ProductRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class ProductDetailViewModel_Factory implements Factory<ProductDetailViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<ProductRepository> productRepositoryProvider;

  private final Provider<CartRepository> cartRepositoryProvider;

  public ProductDetailViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ProductRepository> productRepositoryProvider,
      Provider<CartRepository> cartRepositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.productRepositoryProvider = productRepositoryProvider;
    this.cartRepositoryProvider = cartRepositoryProvider;
  }

  /**
   * Each call constructs a new view model. Whether the repositories it receives are new or shared
   * depends on how their providers are scoped.
   */
  @Override
  public ProductDetailViewModel get() {
    return newInstance(savedStateHandleProvider.get(), productRepositoryProvider.get(), cartRepositoryProvider.get());
  }

  /**
   * Wraps each javax.inject provider with Providers.asDaggerProvider so the constructor receives
   * Dagger Provider instances.
   */
  public static ProductDetailViewModel_Factory create(javax.inject.Provider<SavedStateHandle> savedStateHandleProvider,
      javax.inject.Provider<ProductRepository> productRepositoryProvider,
      javax.inject.Provider<CartRepository> cartRepositoryProvider) {
    return new ProductDetailViewModel_Factory(Providers.asDaggerProvider(savedStateHandleProvider), Providers.asDaggerProvider(productRepositoryProvider), Providers.asDaggerProvider(cartRepositoryProvider));
  }

  /**
   * Stores the given Dagger providers as they are, without wrapping.
   */
  public static ProductDetailViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ProductRepository> productRepositoryProvider,
      Provider<CartRepository> cartRepositoryProvider) {
    return new ProductDetailViewModel_Factory(savedStateHandleProvider, productRepositoryProvider, cartRepositoryProvider);
  }

  /**
   * Constructs the view model from dependencies the caller has already resolved, with no providers
   * involved.
   */
  public static ProductDetailViewModel newInstance(SavedStateHandle savedStateHandle,
      ProductRepository productRepository, CartRepository cartRepository) {
    return new ProductDetailViewModel(savedStateHandle, productRepository, cartRepository);
  }
}
