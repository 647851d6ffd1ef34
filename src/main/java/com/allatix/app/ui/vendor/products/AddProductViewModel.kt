/*
 * Holds an add-product form in one StateFlow that the UI edits through field, variant and image
 * updaters. removeBackground reads one chosen image, posts it with OkHttp as multipart, and stores
 * the returned background presets. selectBackground decodes a chosen preset into bytes tied to
 * that image's index. submit validates the form, converts prices to paise, writes the variants as
 * JSON, and uploads everything through VendorApi. When it uploads, the processed bytes take the
 * place of the image they were made from.
 */
package com.allatix.app.ui.vendor.products

import android.content.Context
import android.net.Uri
import android.util.Base64
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.allatix.app.data.remote.api.VendorApi
import com.allatix.app.util.ApiConfig
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlin.math.roundToLong
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

@HiltViewModel
class AddProductViewModel @Inject constructor(
    private val vendorApi: VendorApi,
    private val okHttpClient: OkHttpClient,
    @ApplicationContext private val context: Context
) : ViewModel() {

    /**
     * The UI reads only the read-only state below, so every change goes through these updater
     * methods.
     */
    private val _state = MutableStateFlow(AddProductState())
    val state: StateFlow<AddProductState> = _state.asStateFlow()

    /**
     * update may run the block more than once if the state changes at the same moment, so callers
     * should pass a block without side effects.
     */
    fun updateField(block: (AddProductState) -> AddProductState) = _state.update { block(it) }

    fun addVariant() = _state.update { it.copy(variants = it.variants + ProductVariant()) }
    /**
     * At least one variant always stays: with a single variant the list is left as is. With more
     * than one, an out-of-range index throws.
     */
    fun removeVariant(index: Int) = _state.update { s ->
        val list = s.variants.toMutableList().also { if (it.size > 1) it.removeAt(index) }
        s.copy(variants = list)
    }
    /**
     * The index must already exist, or set throws.
     */
    fun updateVariant(index: Int, variant: ProductVariant) = _state.update { s ->
        s.copy(variants = s.variants.toMutableList().apply { set(index, variant) })
    }

    /**
     * Images are capped at 8. With 6 present and 5 picked, take(2) adds only two. Any presets and
     * processed bytes are cleared, so a background has to be chosen again.
     */
    fun addImages(uris: List<Uri>) {
        _state.update { s ->
            s.copy(
                imageUris = (s.imageUris + uris.take(8 - s.imageUris.size)),
                bgVariants = emptyList(),
                selectedBgName = null,
                processedImageBytes = null
            )
        }
    }

    /**
     * Removing an image shifts the later indices. Clearing processedImageBytes stops submit from
     * attaching processed bytes to whatever image now sits at processedImageIndex.
     */
    fun removeImage(index: Int) {
        _state.update { s ->
            s.copy(
                imageUris = s.imageUris.toMutableList().also { it.removeAt(index) },
                bgVariants = emptyList(),
                selectedBgName = null,
                processedImageBytes = null
            )
        }
    }

    // Background removal via POST /api/v1/images/process
    fun removeBackground(imageIndex: Int) {
        // An out-of-range index returns without touching the state.
        val uri = _state.value.imageUris.getOrNull(imageIndex) ?: return
        // bgIndex marks the image being processed. Every completion path resets it to -1.
        // processedImageIndex keeps which image a chosen background will replace.
        _state.update { it.copy(bgIndex = imageIndex, error = null, bgVariants = emptyList(), selectedBgName = null, processedImageBytes = null, processedImageIndex = imageIndex) }

        viewModelScope.launch {
            try {
                val bytes = withContext(Dispatchers.IO) {
                    // An unreadable uri gives an empty array, which is still posted.
                    context.contentResolver.openInputStream(uri)?.use { it.readBytes() } ?: ByteArray(0)
                }
                val body = MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("image", "image.jpg", bytes.toRequestBody("image/jpeg".toMediaType()))
                    .build()

                // The path is joined straight onto ApiConfig.baseUrl, with no separator added.
                val request = Request.Builder()
                    .url("${ApiConfig.baseUrl}images/process")
                    .post(body)
                    .build()

                // execute blocks the thread, so it runs on the IO dispatcher.
                val response = withContext(Dispatchers.IO) {
                    okHttpClient.newCall(request).execute()
                }

                // A missing body parses as an empty object, so success reads false and the default
                // message is shown. A body that is not JSON throws and ends in the catch.
                val json = JSONObject(response.body?.string() ?: "{}")
                if (json.optBoolean("success")) {
                    // If success is true but data is missing, getJSONObject throws and the catch
                    // reports it.
                    val data = json.getJSONObject("data")
                    val variantsArr = data.optJSONArray("variants")
                    val variants = mutableListOf<BgVariant>()
                    if (variantsArr != null) {
                        for (i in 0 until variantsArr.length()) {
                            val v = variantsArr.getJSONObject(i)
                            // Entries without a name are numbered by position, so a nameless third
                            // entry becomes preset_2. A missing preview becomes an empty string.
                            variants.add(BgVariant(
                                name    = v.optString("name", "preset_$i"),
                                preview = v.optString("preview", "")
                            ))
                        }
                    }
                    // When no variants array comes back, an empty list is published.
                    _state.update { it.copy(bgIndex = -1, bgVariants = variants) }
                } else {
                    _state.update { it.copy(bgIndex = -1, error = json.optString("message", "Background removal failed")) }
                }
            } catch (e: Exception) {
                _state.update { it.copy(bgIndex = -1, error = "BG removal: ${e.message}") }
            }
        }
    }

    /**
     * Malformed base64 makes decode throw out of update, and the state stays unchanged.
     */
    fun selectBackground(name: String, base64: String) {
        _state.update { s ->
            val bytes = Base64.decode(base64, Base64.DEFAULT)
            s.copy(selectedBgName = name, processedImageBytes = bytes)
        }
    }

    fun submit() {
        // The coroutine uses this snapshot, so edits made after submit starts are not uploaded.
        val s = _state.value
        // Only the first failing check sets the error.
        if (s.title.isBlank() || s.mrp.isBlank() || s.sellingPrice.isBlank()) {
            _state.update { it.copy(error = "Fill required fields") }; return
        }
        if (s.imageUris.isEmpty()) {
            _state.update { it.copy(error = "Add at least one image") }; return
        }
        _state.update { it.copy(isSubmitting = true, error = null) }

        viewModelScope.launch {
            try {
                val textType = "text/plain".toMediaType()
                // Rupee text becomes paise, rounded, so "499" gives 49900 and "19.99" 1999. Blank or
                // unparseable text gives 0.
                val mrpPaise = (s.mrp.toDoubleOrNull() ?: 0.0) * 100
                val spPaise  = (s.sellingPrice.toDoubleOrNull() ?: 0.0) * 100

                // Strings are escaped with JSONObject.quote. A stock value that is not a number
                // becomes 0. additionalPrice is sent in paise, so "25.5" becomes 2550.
                val variantsJson = buildString {
                    append("[")
                    s.variants.forEachIndexed { i, v ->
                        if (i > 0) append(",")
                        val ap = ((v.additionalPrice.toDoubleOrNull() ?: 0.0) * 100).roundToLong()
                        append("""{"size":${JSONObject.quote(v.size)},"color":${JSONObject.quote(v.color)},"colorHex":${JSONObject.quote(v.colorHex)},"stock":${v.stock.toIntOrNull() ?: 0},"additionalPrice":$ap}""")
                    }
                    append("]")
                }

                val imageParts = s.imageUris.mapIndexed { i, uri ->
                    // Use the processed image for the image it was made from, if available
                    val bytes = if (i == s.processedImageIndex && s.processedImageBytes != null) {
                        s.processedImageBytes
                    } else {
                        withContext(Dispatchers.IO) {
                            context.contentResolver.openInputStream(uri)?.use { it.readBytes() } ?: ByteArray(0)
                        }
                    }
                    val rb = bytes.toRequestBody("image/*".toMediaType())
                    MultipartBody.Part.createFormData("images", "image_$i.jpg", rb)
                }

                // The prices go as paise text: "19.99" times 100 gives 1998.99…, and roundToLong
                // makes it "1999".
                val response = vendorApi.addProduct(
                    title         = s.title.toRequestBody(textType),
                    description   = s.description.toRequestBody(textType),
                    brand         = s.brand.toRequestBody(textType),
                    categoryId    = s.categoryId.toRequestBody(textType),
                    mrp           = mrpPaise.roundToLong().toString().toRequestBody(textType),
                    sellingPrice  = spPaise.roundToLong().toString().toRequestBody(textType),
                    gender        = s.gender.toRequestBody(textType),
                    material      = s.material.toRequestBody(textType),
                    variants      = variantsJson.toRequestBody(textType),
                    images        = imageParts
                )

                // For a non-success HTTP status, isSuccess stays false and the status message is
                // shown.
                if (response.isSuccessful)
                    _state.update { it.copy(isSubmitting = false, isSuccess = true) }
                else
                    _state.update { it.copy(isSubmitting = false, error = "Failed: ${response.message()}") }
            } catch (e: Exception) {
                // An exception without a message falls back to "Upload failed".
                _state.update { it.copy(isSubmitting = false, error = e.message ?: "Upload failed") }
            }
        }
    }
}
