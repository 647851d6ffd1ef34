/*
 * Builds a SearchViewModel for Dagger by reading a ProductRepository from the stored provider and
 * handing it to the constructor through newInstance. The two create overloads differ only in the
 * provider type they accept, and the javax.inject one is adapted first.
 */
package com.allatix.app.ui.buyer.search;

import com.allatix.app.data.repository.ProductRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class SearchViewModel_Factory implements Factory<SearchViewModel> {
  private final Provider<ProductRepository> productRepositoryProvider;

  public SearchViewModel_Factory(Provider<ProductRepository> productRepositoryProvider) {
    this.productRepositoryProvider = productRepositoryProvider;
  }

  @Override
  public SearchViewModel get() {
    // Each call builds a new SearchViewModel. Whether the repository instance is shared between
    // calls depends on how its provider is scoped.
    return newInstance(productRepositoryProvider.get());
  }

  public static SearchViewModel_Factory create(
      javax.inject.Provider<ProductRepository> productRepositoryProvider) {
    // Providers.asDaggerProvider wraps the javax.inject provider, so both overloads reach the same
    // constructor.
    return new SearchViewModel_Factory(Providers.asDaggerProvider(productRepositoryProvider));
  }

  public static SearchViewModel_Factory create(
      Provider<ProductRepository> productRepositoryProvider) {
    return new SearchViewModel_Factory(productRepositoryProvider);
  }

  public static SearchViewModel newInstance(ProductRepository productRepository) {
    return new SearchViewModel(productRepository);
  }
}
