/*
 * Builds EditProductViewModel instances for dependency injection: the factory keeps providers for
 * a VendorApi, a Retrofit and a SavedStateHandle, and each get call pulls one value from each
 * provider and passes them to the view model's constructor. Nothing is requested from the
 * providers until get runs.
 */
package com.allatix.app.ui.vendor.products;

import androidx.lifecycle.SavedStateHandle;

import com.allatix.app.data.remote.api.VendorApi;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import retrofit2.Retrofit;

public final class EditProductViewModel_Factory implements Factory<EditProductViewModel> {
  private final Provider<VendorApi> vendorApiProvider;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public EditProductViewModel_Factory(Provider<VendorApi> vendorApiProvider,
      Provider<Retrofit> retrofitProvider, Provider<SavedStateHandle> savedStateHandleProvider) {
    this.vendorApiProvider = vendorApiProvider;
    this.retrofitProvider = retrofitProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public EditProductViewModel get() {
    // Every call asks all three providers again and constructs a new view model, and the arguments
    // follow the constructor's order of api, retrofit, then saved state.
    return newInstance(vendorApiProvider.get(), retrofitProvider.get(), savedStateHandleProvider.get());
  }

  public static EditProductViewModel_Factory create(Provider<VendorApi> vendorApiProvider,
      Provider<Retrofit> retrofitProvider, Provider<SavedStateHandle> savedStateHandleProvider) {
    return new EditProductViewModel_Factory(vendorApiProvider, retrofitProvider, savedStateHandleProvider);
  }

  /**
   * Accepts javax.inject providers and adapts each one to a Dagger provider, so both create
   * overloads reach the same constructor.
   */
  public static EditProductViewModel_Factory create(
      javax.inject.Provider<VendorApi> vendorApiProvider,
      javax.inject.Provider<Retrofit> retrofitProvider,
      javax.inject.Provider<SavedStateHandle> savedStateHandleProvider) {
    return new EditProductViewModel_Factory(Providers.asDaggerProvider(vendorApiProvider), Providers.asDaggerProvider(retrofitProvider), Providers.asDaggerProvider(savedStateHandleProvider));
  }

  public static EditProductViewModel newInstance(VendorApi vendorApi, Retrofit retrofit,
      SavedStateHandle savedStateHandle) {
    return new EditProductViewModel(vendorApi, retrofit, savedStateHandle);
  }
}
