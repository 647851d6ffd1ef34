/*
 * Builds VendorOrderDetailViewModel objects from a Retrofit instance and a SavedStateHandle, each
 * taken from its own provider. get() reads the Retrofit provider first, then the SavedStateHandle
 * provider, and passes both to newInstance, which calls the constructor with them in that order.
 * The create overloads differ only in taking javax.inject providers, wrapped by
 * Providers.asDaggerProvider, or Dagger providers used as given.
 */
package com.allatix.app.ui.vendor.orders;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import retrofit2.Retrofit;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class VendorOrderDetailViewModel_Factory implements Factory<VendorOrderDetailViewModel> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public VendorOrderDetailViewModel_Factory(Provider<Retrofit> retrofitProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.retrofitProvider = retrofitProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public VendorOrderDetailViewModel get() {
    // Values are fetched per call and never stored, so one factory can serve several view models,
    // each with the handle its provider returns at that time.
    return newInstance(retrofitProvider.get(), savedStateHandleProvider.get());
  }

  public static VendorOrderDetailViewModel_Factory create(
      javax.inject.Provider<Retrofit> retrofitProvider,
      javax.inject.Provider<SavedStateHandle> savedStateHandleProvider) {
    return new VendorOrderDetailViewModel_Factory(Providers.asDaggerProvider(retrofitProvider),
        Providers.asDaggerProvider(savedStateHandleProvider));
  }

  public static VendorOrderDetailViewModel_Factory create(Provider<Retrofit> retrofitProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new VendorOrderDetailViewModel_Factory(retrofitProvider, savedStateHandleProvider);
  }

  public static VendorOrderDetailViewModel newInstance(Retrofit retrofit,
      SavedStateHandle savedStateHandle) {
    return new VendorOrderDetailViewModel(retrofit, savedStateHandle);
  }
}
