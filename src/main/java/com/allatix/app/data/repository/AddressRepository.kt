/*
 * Wraps the address and shipping API calls in Result values, so callers get a failure instead of
 * an exception. Every method calls its API once, turns an unsuccessful response into a failure
 * carrying the response's message, and otherwise reads the body's data field. Address DTOs are
 * mapped into domain Address objects. Pincode checks return the DTO unmapped.
 */
package com.allatix.app.data.repository

import com.allatix.app.data.remote.api.AddressApi
import com.allatix.app.data.remote.api.PincodeCheckDto
import com.allatix.app.data.remote.api.ShippingApi
import com.allatix.app.data.remote.dto.AddressDto
import com.allatix.app.domain.model.Address
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AddressRepository @Inject constructor(
    private val addressApi: AddressApi,
    private val shippingApi: ShippingApi,
) {
    /**
     * A null body or null data makes the !! throw a NullPointerException, which runCatching also
     * returns as a failure.
     */
    suspend fun getAddresses(): Result<List<Address>> = runCatching {
        val response = addressApi.getAddresses()
        if (!response.isSuccessful) throw Exception(response.message())
        response.body()!!.data!!.map { it.toDomain() }
    }

    suspend fun addAddress(
        name: String,
        phone: String,
        addressLine1: String,
        addressLine2: String?,
        city: String,
        state: String,
        pincode: String,
    ): Result<Address> = runCatching {
        // address_line2 is only put when non-null, so a null second line leaves the key out
        // instead of sending null. For example, addressLine2 = null gives six keys, and "Flat 4"
        // gives seven.
        val body = buildMap {
            put("name", name)
            put("phone", phone)
            put("address_line1", addressLine1)
            put("city", city)
            put("state", state)
            put("pincode", pincode)
            addressLine2?.let { put("address_line2", it) }
        }
        val response = addressApi.addAddress(body)
        if (!response.isSuccessful) throw Exception(response.message())
        response.body()!!.data!!.toDomain()
    }

    suspend fun updateAddress(
        id: String,
        name: String,
        phone: String,
        addressLine1: String,
        addressLine2: String?,
        city: String,
        state: String,
        pincode: String,
    ): Result<Address> = runCatching {
        // The body matches the one built in addAddress, with the same omission rule for
        // address_line2; the id goes to the API as a separate argument.
        val body = buildMap {
            put("name", name)
            put("phone", phone)
            put("address_line1", addressLine1)
            put("city", city)
            put("state", state)
            put("pincode", pincode)
            addressLine2?.let { put("address_line2", it) }
        }
        val response = addressApi.updateAddress(id, body)
        if (!response.isSuccessful) throw Exception(response.message())
        response.body()!!.data!!.toDomain()
    }

    /**
     * The body is never read, so a successful response with no body still yields success.
     */
    suspend fun deleteAddress(id: String): Result<Unit> = runCatching {
        val response = addressApi.deleteAddress(id)
        if (!response.isSuccessful) throw Exception(response.message())
    }

    suspend fun setDefault(id: String): Result<Address> = runCatching {
        val response = addressApi.setDefaultAddress(id)
        if (!response.isSuccessful) throw Exception(response.message())
        response.body()!!.data!!.toDomain()
    }

    /**
     * Unlike the address methods, the data is returned as the API's own PincodeCheckDto, with no
     * domain mapping.
     */
    suspend fun checkPincode(pincode: String): Result<PincodeCheckDto> = runCatching {
        val response = shippingApi.checkPincode(pincode)
        if (!response.isSuccessful) throw Exception(response.message())
        response.body()!!.data!!
    }

    /**
     * Copies every field one to one, including the isDefault flag.
     */
    private fun AddressDto.toDomain() = Address(
        id = id,
        name = name,
        phone = phone,
        addressLine1 = addressLine1,
        addressLine2 = addressLine2,
        city = city,
        state = state,
        pincode = pincode,
        isDefault = isDefault,
    )
}
