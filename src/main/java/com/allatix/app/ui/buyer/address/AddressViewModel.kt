/*
 * Keeps a buyer's saved addresses and the state of the add/edit dialog in one immutable
 * AddressUiState, held in a StateFlow and replaced through copy on each event. The list loads at
 * construction and reloads after a successful save or default change, while a delete only removes
 * the entry from the list already held. The dialog form is edited field by field, and a pincode
 * lookup runs in the background and fills in city and state. Saving chooses update or add
 * depending on whether the form carries an id, and messages stay in the state until the screen
 * clears them.
 */
package com.allatix.app.ui.buyer.address

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.allatix.app.data.repository.AddressRepository
import com.allatix.app.domain.model.Address
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class AddressViewModel @Inject constructor(
    private val addressRepository: AddressRepository
) : ViewModel() {

    /**
     * Only this class writes the state; observers get the read-only view below.
     */
    private val _uiState = MutableStateFlow(AddressUiState())
    val uiState: StateFlow<AddressUiState> = _uiState.asStateFlow()

    /**
     * Because loading starts here, the first state collectors see after creation is already the
     * loading one.
     */
    init {
        loadAddresses()
    }

    fun loadAddresses() {
        viewModelScope.launch {
            // Clearing error before the suspending call means a retry doesn't keep showing the
            // previous failure.
            _uiState.update { it.copy(isLoading = true, error = null) }

            addressRepository.getAddresses()
                .onSuccess { addresses ->
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            addresses = addresses
                        )
                    }
                }
                .onFailure { e ->
                    _uiState.update {
                        // The current addresses list is kept on failure, and error takes
                        // e.message, which can be null, so the state may end with neither loading
                        // nor an error.
                        it.copy(
                            isLoading = false,
                            error = e.message
                        )
                    }
                }
        }
    }

    fun showAddDialog() {
        // A new AddressFormState drops values left from an earlier edit, so its id is null and
        // saveAddress will add rather than update.
        _uiState.update { it.copy(showDialog = true, formState = AddressFormState()) }
    }

    fun showEditDialog(address: Address) {
        _uiState.update {
            // The saved pincode is marked as checked and serviceable, so the dialog needs no new
            // lookup unless the pincode field is edited, which resets both flags.
            it.copy(
                showDialog = true,
                formState = AddressFormState(
                    id = address.id,
                    name = address.name,
                    phone = address.phone,
                    addressLine1 = address.addressLine1,
                    addressLine2 = address.addressLine2 ?: "",
                    city = address.city,
                    state = address.state,
                    pincode = address.pincode,
                    isServiceable = true,
                    showServiceCheck = true
                )
            )
        }
    }

    fun dismissDialog() {
        // Only hides the dialog; formState stays until the next show call replaces it.
        _uiState.update { it.copy(showDialog = false) }
    }

    fun updateFormField(field: String, value: String) {
        // Fields are matched by exact string key; an unknown key leaves the form unchanged but
        // still emits a copied state.
        _uiState.update { state ->
            val newForm = when (field) {
                "name" -> state.formState.copy(name = value)
                "phone" -> state.formState.copy(phone = value)
                "addressLine1" -> state.formState.copy(addressLine1 = value)
                "addressLine2" -> state.formState.copy(addressLine2 = value)
                "city" -> state.formState.copy(city = value)
                "state" -> state.formState.copy(state = value)
                // A changed pincode invalidates the previous serviceability check
                "pincode" -> state.formState.copy(
                    pincode = value,
                    showServiceCheck = false,
                    isServiceable = false
                )
                else -> state.formState
            }
            state.copy(formState = newForm)
        }
    }

    fun checkPincode() {
        val pincode = _uiState.value.formState.pincode
        // Only the length is tested; for example "56001" returns here with no state change and no
        // lookup.
        if (pincode.length != 6) return

        viewModelScope.launch {
            _uiState.update {
                it.copy(formState = it.formState.copy(isChecking = true))
            }

            // The pincode was read before launching, so after this suspending call it is compared
            // with the current form to detect edits made meanwhile.
            val lookup = addressRepository.checkPincode(pincode)
            // A result for a pincode the user has since changed only ends the check.
            if (_uiState.value.formState.pincode != pincode) {
                _uiState.update { it.copy(formState = it.formState.copy(isChecking = false)) }
                return@launch
            }
            lookup
                .onSuccess { result ->
                    _uiState.update {
                        // A null city or state from the lookup keeps what is already in the form.
                        it.copy(
                            formState = it.formState.copy(
                                isChecking = false,
                                showServiceCheck = true,
                                isServiceable = result.isServiceable,
                                city = result.city ?: it.formState.city,
                                state = result.state ?: it.formState.state
                            )
                        )
                    }
                }
                .onFailure {
                    // A failed lookup is shown as not serviceable rather than as a screen error.
                    _uiState.update {
                        it.copy(
                            formState = it.formState.copy(
                                isChecking = false,
                                showServiceCheck = true,
                                isServiceable = false
                            )
                        )
                    }
                }
        }
    }

    fun saveAddress() {
        // The form is read once, so the validation, the request and the success message all use
        // this snapshot even if fields change during the save.
        val form = _uiState.value.formState

        // Validate
        if (form.name.isBlank() || form.phone.isBlank() || form.addressLine1.isBlank() ||
            form.city.isBlank() || form.state.isBlank() || form.pincode.length != 6) {
            // The error is set while the dialog stays open, and no request is made; addressLine2
            // is the one text field allowed to be blank.
            _uiState.update { it.copy(error = "Please fill all required fields") }
            return
        }

        viewModelScope.launch {
            _uiState.update { it.copy(isSaving = true, error = null) }

            // A non-null id means the form was opened through showEditDialog, so the existing
            // address is updated.
            val result = if (form.id != null) {
                // A blank second line is sent as null, matching how showEditDialog turns a null
                // line into an empty string.
                addressRepository.updateAddress(
                    form.id,
                    form.name,
                    form.phone,
                    form.addressLine1,
                    form.addressLine2.ifBlank { null },
                    form.city,
                    form.state,
                    form.pincode
                )
            } else {
                addressRepository.addAddress(
                    form.name,
                    form.phone,
                    form.addressLine1,
                    form.addressLine2.ifBlank { null },
                    form.city,
                    form.state,
                    form.pincode
                )
            }

            result.onSuccess {
                _uiState.update {
                    // The message wording is chosen from the same snapshot id that picked update
                    // or add.
                    it.copy(
                        isSaving = false,
                        showDialog = false,
                        successMessage = if (form.id != null) "Address updated" else "Address added"
                    )
                }
                // The list is fetched again so it reflects the saved address; this sets isLoading
                // once more while it runs.
                loadAddresses()
            }.onFailure { e ->
                _uiState.update {
                    it.copy(
                        isSaving = false,
                        error = e.message
                    )
                }
            }
        }
    }

    fun deleteAddress(addressId: String) {
        viewModelScope.launch {
            addressRepository.deleteAddress(addressId)
                .onSuccess {
                    // Every entry with this id is filtered out locally and no reload follows.
                    _uiState.update { state ->
                        state.copy(
                            addresses = state.addresses.filter { it.id != addressId },
                            successMessage = "Address deleted"
                        )
                    }
                }
                .onFailure { e ->
                    _uiState.update { it.copy(error = e.message) }
                }
        }
    }

    fun setDefault(addressId: String) {
        viewModelScope.launch {
            addressRepository.setDefault(addressId)
                .onSuccess {
                    // The whole list is reloaded instead of being edited locally, so the values of
                    // every entry come from the repository.
                    loadAddresses()
                }
                .onFailure { e ->
                    _uiState.update { it.copy(error = e.message) }
                }
        }
    }

    fun clearError() {
        // error is also reset at the start of loadAddresses and of a save.
        _uiState.update { it.copy(error = null) }
    }

    fun clearSuccess() {
        // Nothing else in this class resets successMessage, so it stays in the state until this is
        // called.
        _uiState.update { it.copy(successMessage = null) }
    }
}
