package com.allatix.app.data.repository

import com.allatix.app.data.remote.api.OrderApi
import com.allatix.app.data.remote.dto.CreateOrderRequest
import com.allatix.app.data.remote.dto.OrderDto
import com.allatix.app.data.remote.dto.RazorpayOrderDto
import com.allatix.app.domain.model.Order
import com.allatix.app.domain.model.OrderItem
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class OrderRepository @Inject constructor(
    private val api: OrderApi
) {
    suspend fun createOrder(
        addressId: String,
        paymentMethod: String,
        couponCode: String? = null
    ): Result<RazorpayOrderDto> = runCatching {
        val response = api.createOrder(CreateOrderRequest(addressId, paymentMethod, couponCode))
        // A successful status with a missing body or null data still fails, because the !! throws
        // and runCatching captures that as well.
        if (!response.isSuccessful) throw Exception(response.message())
        // Only the data field of the body is returned, not the body itself.
        response.body()!!.data!!
    }

    suspend fun confirmPayment(
        orderId: String,
        razorpayPaymentId: String,
        razorpaySignature: String
    ): Result<Order> = runCatching {
        // The payment id and signature are passed with the order id as a two-entry map.
        val response = api.confirmPayment(
            orderId,
            mapOf(
                "razorpay_payment_id" to razorpayPaymentId,
                "razorpay_signature" to razorpaySignature
            )
        )
        if (!response.isSuccessful) throw Exception(response.message())
        response.body()!!.data!!.toDomain()
    }

    suspend fun getMyOrders(page: Int = 1, status: String? = null): Result<List<Order>> = runCatching {
        // Both page and status are passed through unchanged, so a null status goes to the API as
        // null.
        val response = api.getMyOrders(page, status = status)
        if (!response.isSuccessful) throw Exception(response.message())
        // data is mapped without !!, so an empty list yields an empty successful result.
        response.body()!!.data.map { it.toDomain() }
    }

    suspend fun getOrderById(orderId: String): Result<Order> = runCatching {
        val response = api.getOrderById(orderId)
        if (!response.isSuccessful) throw Exception(response.message())
        response.body()!!.data!!.toDomain()
    }

    suspend fun cancelOrder(orderId: String, reason: String): Result<Order> = runCatching {
        val response = api.cancelOrder(orderId, mapOf("reason" to reason))
        if (!response.isSuccessful) throw Exception(response.message())
        response.body()!!.data!!.toDomain()
    }

    /**
     * Copies fields one-to-one, and each item becomes an OrderItem with the same seven values, so
     * nothing is converted or defaulted here.
     */
    private fun OrderDto.toDomain() = Order(
        id = id, orderNumber = orderNumber, status = status,
        items = items.map { item ->
            OrderItem(
                productId = item.productId,
                title = item.title,
                image = item.image,
                size = item.size,
                color = item.color,
                quantity = item.quantity,
                price = item.price
            )
        },
        subTotal = subTotal, discount = discount, deliveryFee = deliveryFee, total = total,
        paymentMethod = paymentMethod, paymentStatus = paymentStatus,
        trackingId = trackingId, createdAt = createdAt
    )
}
