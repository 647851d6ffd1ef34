/*
 * Builds CategoryViewModel objects for Dagger from a SavedStateHandle and a ProductRepository. The
 * constructor only stores the two providers. Each get call reads both providers and passes the
 * results to newInstance, so every call makes a new view model.
 */
package com.allatix.app.ui.buyer.category;

import androidx.lifecycle.SavedStateHandle;

import com.allatix.app.data.repository.ProductRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class CategoryViewModel_Factory implements Factory<CategoryViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<ProductRepository> productRepositoryProvider;

  public CategoryViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ProductRepository> productRepositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.productRepositoryProvider = productRepositoryProvider;
  }

  @Override
  public CategoryViewModel get() {
    // Reads the saved state before the repository, and each provider once per call; if either
    // provider throws, no view model is made.
    return newInstance(savedStateHandleProvider.get(), productRepositoryProvider.get());
  }

  /**
   * This overload takes javax.inject providers and wraps each with Providers.asDaggerProvider, so
   * the stored fields keep one type.
   */
  public static CategoryViewModel_Factory create(
      javax.inject.Provider<SavedStateHandle> savedStateHandleProvider,
      javax.inject.Provider<ProductRepository> productRepositoryProvider) {
    return new CategoryViewModel_Factory(Providers.asDaggerProvider(savedStateHandleProvider), Providers.asDaggerProvider(productRepositoryProvider));
  }

  public static CategoryViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ProductRepository> productRepositoryProvider) {
    return new CategoryViewModel_Factory(savedStateHandleProvider, productRepositoryProvider);
  }

  /**
   * Calls the constructor directly, for callers that already hold both dependencies.
   */
  public static CategoryViewModel newInstance(SavedStateHandle savedStateHandle,
      ProductRepository productRepository) {
    return new CategoryViewModel(savedStateHandle, productRepository);
  }
}
