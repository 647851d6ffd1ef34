package com.allatix.app.ui.buyer.address

import com.allatix.app.domain.model.Address

/**
 * error holds both a failed request and the form's validation message; the dialog shows it while
 * open.
 */
data class AddressUiState(
    val isLoading: Boolean = false,
    val addresses: List<Address> = emptyList(),
    val showDialog: Boolean = false,
    val formState: AddressFormState = AddressFormState(),
    val isSaving: Boolean = false,
    val error: String? = null,
    val successMessage: String? = null,
)
