/*
 * Loads the vendor dashboard once, when the view model is created, and exposes it as a read-only
 * state flow for the UI to collect. The request runs in viewModelScope, so it is cancelled if the
 * view model is cleared before the response arrives.
 */
package com.allatix.app.ui.vendor.dashboard

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.allatix.app.data.remote.api.VendorApi
import com.allatix.app.data.remote.dto.VendorDashboardDto
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class VendorDashboardViewModel @Inject constructor(
    private val vendorApi: VendorApi
) : ViewModel() {
    private val _dashboard = MutableStateFlow<VendorDashboardDto?>(null)
    /**
     * Read-only view of the private flow. Only the init block writes to it, and the dashboard is
     * never reloaded after that first request.
     */
    val dashboard: StateFlow<VendorDashboardDto?> = _dashboard.asStateFlow()

    init {
        viewModelScope.launch {
            try {
                val res = vendorApi.getDashboard()
                // The value stays null both before the response and after an unsuccessful call, an
                // empty body or a network failure.
                if (res.isSuccessful) _dashboard.value = res.body()?.data
            } catch (_: IOException) {}
        }
    }
}
