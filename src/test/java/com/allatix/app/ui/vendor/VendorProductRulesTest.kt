/*
 * Tests AddProductViewModel's local rules directly, with no screen. It covers the cap on images,
 * the minimum of one variant row, and the order in which submit reports missing input.
 */
package com.allatix.app.ui.vendor

import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.allatix.app.data.remote.api.VendorApi
import com.allatix.app.ui.vendor.products.AddProductViewModel
import com.allatix.app.ui.vendor.products.ProductVariant
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import retrofit2.Retrofit

/** The add-product form's own rules, which hold before anything is sent. */
@RunWith(AndroidJUnit4::class)
class VendorProductRulesTest {
    /**
     * The API points at a local address with no server started behind it; these rules must hold
     * without any request succeeding.
     */
    private val vm = AddProductViewModel(
        Retrofit.Builder().baseUrl("http://127.0.0.1/").build().create(VendorApi::class.java),
        OkHttpClient(),
        ApplicationProvider.getApplicationContext(),
    )

    /**
     * picked(from, n) gives n distinct URIs numbered from to from+n-1, so lists can be compared by
     * value.
     */
    private fun picked(from: Int, n: Int) = (from until from + n).map { Uri.parse("content://picked/$it") }

    @Test
    fun imagesAreCappedAtEight() {
        vm.addImages(picked(0, 6))
        // Six plus five is eleven images; only the first eight, 0 to 7, are kept, and a later
        // image is dropped once the list is full.
        vm.addImages(picked(6, 5))
        assertEquals(picked(0, 8), vm.state.value.imageUris)
        vm.addImages(picked(20, 1))
        assertEquals(picked(0, 8), vm.state.value.imageUris)
    }

    @Test
    fun variantListKeepsOneRow() {
        // Removing the only row leaves one empty default row in its place.
        vm.removeVariant(0)
        assertEquals(listOf(ProductVariant()), vm.state.value.variants)
        vm.addVariant()
        vm.updateVariant(1, ProductVariant(size = "XL"))
        vm.removeVariant(0)
        assertEquals(listOf(ProductVariant(size = "XL")), vm.state.value.variants)
    }

    @Test
    fun submitNamesWhatIsMissing() {
        // With nothing filled in, the required-fields error comes first; the image error shows
        // only once title, MRP and selling price are set.
        vm.submit()
        assertEquals("Fill required fields", vm.state.value.error)
        vm.updateField { it.copy(title = "Shirt", mrp = "999", sellingPrice = "799") }
        vm.submit()
        assertEquals("Add at least one image", vm.state.value.error)
    }
}
