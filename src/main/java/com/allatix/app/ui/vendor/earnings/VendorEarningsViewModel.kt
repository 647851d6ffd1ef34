/*
 * Loads a vendor's earnings summary, payouts and ledger once, when the view model is created, and
 * exposes them with the selected tab as one read-only state flow. The three requests run in order
 * in a single coroutine, and each merges its result into the current state by copy. A call that
 * fails or throws leaves its field unchanged. isLoading is set before the first request and
 * cleared after the last.
 */
package com.allatix.app.ui.vendor.earnings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.allatix.app.data.remote.api.VendorApi
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import retrofit2.Retrofit

@HiltViewModel
class VendorEarningsViewModel @Inject constructor(
    private val vendorApi: VendorApi,
    private val retrofit: Retrofit,
) : ViewModel() {

    /**
     * The finance endpoints are built from the injected Retrofit instance rather than injected
     * directly.
     */
    private val financeApi = retrofit.create(VendorFinanceApi::class.java)

    private val _state = MutableStateFlow(EarningsState())
    val state: StateFlow<EarningsState> = _state.asStateFlow()

    init { loadAll() }

    fun setTab(tab: String) { _state.value = _state.value.copy(tab = tab) }

    private fun loadAll() {
        viewModelScope.launch {
            _state.value = _state.value.copy(isLoading = true)

            // Earnings summary
            try {
                val resp = vendorApi.getEarnings()
                if (resp.isSuccessful) _state.value = _state.value.copy(earnings = resp.body()?.data)
            } catch (_: Exception) {}

            // Payouts
            try {
                val resp = financeApi.getPayouts()
                // A successful response with a missing body or data still gives an empty payout
                // list, not null.
                if (resp.isSuccessful) _state.value = _state.value.copy(payouts = resp.body()?.data ?: emptyList())
            } catch (_: Exception) {}

            // Ledger
            try {
                val resp = financeApi.getLedger()
                if (resp.isSuccessful) _state.value = _state.value.copy(ledger = resp.body()?.data ?: emptyList())
            } catch (_: Exception) {}

            _state.value = _state.value.copy(isLoading = false)
        }
    }
}
