package com.allatix.app.ui.vendor.products

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.allatix.app.data.remote.api.VendorApi
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Retrofit

@HiltViewModel
class EditProductViewModel @Inject constructor(
    private val vendorApi: VendorApi,
    private val retrofit: Retrofit,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * Read from the saved-state key "productId". It is empty when the key is absent.
     */
    val productId: String = savedStateHandle["productId"] ?: ""
    private val detailApi = retrofit.create(ProductDetailApi::class.java)

    private val _state = MutableStateFlow(EditProductState())
    val state: StateFlow<EditProductState> = _state.asStateFlow()

    init { load() }

    private fun load() {
        viewModelScope.launch {
            try {
                val resp = detailApi.getProduct(productId)
                if (resp.isSuccessful) {
                    // A missing body or data leaves the state unchanged.
                    val p = resp.body()?.data ?: return@launch
                    _state.update {
                        // Prices arrive in paise and are cut to whole rupees, e.g. 129950 shows as
                        // 1299. Each size becomes a variant carrying the product's full stock.
                        // With no sizes there is a single variant.
                        it.copy(
                            isLoading = false,
                            title = p.title,
                            description = p.description ?: "",
                            brand = p.brand ?: "",
                            material = "",
                            gender = "",
                            mrp = (p.mrp / 100).toInt().toString(),
                            sellingPrice = (p.sellingPrice / 100).toInt().toString(),
                            existingImages = p.images ?: listOfNotNull(p.thumbnail, p.imageUrl),
                            variants = p.sizes?.map { size ->
                                EditVariant(size = size, stock = p.stock.toString())
                            } ?: listOf(EditVariant(stock = p.stock.toString())),
                        )
                    }
                }
            } catch (e: Exception) {
                _state.update { it.copy(isLoading = false, error = e.message) }
            }
        }
    }

    fun updateField(block: EditProductState.() -> EditProductState) = _state.update { it.block() }

    fun updateVariant(index: Int, variant: EditVariant) = _state.update {
        // An index at or past the end is ignored, leaving the list as it was.
        val list = it.variants.toMutableList().also { l -> if (index < l.size) l[index] = variant }
        it.copy(variants = list)
    }

    fun addVariant() = _state.update {
        it.copy(variants = it.variants + EditVariant())
    }

    fun removeVariant(index: Int) = _state.update {
        // At least one variant always remains, so removing the only one does nothing.
        val list = it.variants.toMutableList().also { l -> if (l.size > 1) l.removeAt(index) }
        it.copy(variants = list)
    }

    fun save() {
        // This snapshot is what gets sent, so edits made while saving are not included.
        val s = _state.value
        _state.update { it.copy(isSaving = true, error = null) }
        viewModelScope.launch {
            try {
                val tp = "text/plain".toMediaType()
                // Input "12.5" becomes 1250 paise. Unparsable text counts as 0.
                val mrpPaise = ((s.mrp.toDoubleOrNull() ?: 0.0) * 100).toLong().toString()
                val spPaise = ((s.sellingPrice.toDoubleOrNull() ?: 0.0) * 100).toLong().toString()

                // Only title, selling price and total stock are sent; photos are not updated here
                val totalStock = s.variants.sumOf { it.stock.toIntOrNull() ?: 0 }

                // Use updateProduct endpoint for text fields
                vendorApi.updateProduct(
                    productId,
                    s.title.toRequestBody(tp),
                    spPaise.toRequestBody(tp),
                    totalStock.toString().toRequestBody(tp),
                )
                // Set whenever the call returns without throwing.
                _state.update { it.copy(isSaving = false, saved = true) }
            } catch (e: Exception) {
                _state.update { it.copy(isSaving = false, error = e.message) }
            }
        }
    }
}
