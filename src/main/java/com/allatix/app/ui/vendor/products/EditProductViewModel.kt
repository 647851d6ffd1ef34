package com.allatix.app.ui.vendor.products

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.allatix.app.data.remote.api.VendorApi
import dagger.hilt.android.lifecycle.HiltViewModel
import java.math.BigDecimal
import javax.inject.Inject
import kotlin.math.roundToLong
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
                    // A missing body or data ends loading with an error, as an error status does.
                    val p = resp.body()?.data ?: throw Exception("Product not found")
                    _state.update {
                        // Prices arrive in paise and show as rupees with their paise, e.g. 129950
                        // shows as 1299.5 and 129900 as 1299. The product has one stock for all
                        // sizes: the first size carries it and the others start at 0, so save's
                        // sum keeps it. With no sizes there is a single variant.
                        it.copy(
                            isLoading = false,
                            title = p.title,
                            description = p.description ?: "",
                            brand = p.brand ?: "",
                            material = "",
                            gender = "",
                            mrp = rupees(p.mrp),
                            sellingPrice = rupees(p.sellingPrice),
                            existingImages = p.images ?: listOfNotNull(p.thumbnail, p.imageUrl),
                            variants = p.sizes?.mapIndexed { i, size ->
                                EditVariant(size = size, stock = if (i == 0) p.stock.toString() else "0")
                            } ?: listOf(EditVariant(stock = p.stock.toString())),
                        )
                    }
                } else throw Exception(resp.message())
            } catch (e: Exception) {
                _state.update { it.copy(isLoading = false, error = e.message) }
            }
        }
    }

    private fun rupees(paise: Double) = BigDecimal.valueOf(paise.roundToLong(), 2).stripTrailingZeros().toPlainString()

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
                // Input "12.5" becomes 1250 paise, rounded so "19.99" gives 1999. Unparsable text
                // counts as 0.
                val mrpPaise = ((s.mrp.toDoubleOrNull() ?: 0.0) * 100).roundToLong().toString()
                val spPaise = ((s.sellingPrice.toDoubleOrNull() ?: 0.0) * 100).roundToLong().toString()

                // Title, description, brand, prices and total stock are sent; photos are not updated here
                val totalStock = s.variants.sumOf { it.stock.toIntOrNull() ?: 0 }

                // Use updateProduct endpoint for text fields
                val resp = vendorApi.updateProduct(
                    productId,
                    s.title.toRequestBody(tp),
                    s.description.toRequestBody(tp),
                    s.brand.toRequestBody(tp),
                    mrpPaise.toRequestBody(tp),
                    spPaise.toRequestBody(tp),
                    totalStock.toString().toRequestBody(tp),
                )
                // Saved only on a successful reply; an error status is shown like a thrown one.
                if (!resp.isSuccessful) throw Exception(resp.message())
                _state.update { it.copy(isSaving = false, saved = true) }
            } catch (e: Exception) {
                _state.update { it.copy(isSaving = false, error = e.message) }
            }
        }
    }
}
