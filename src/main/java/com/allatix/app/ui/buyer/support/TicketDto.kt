package com.allatix.app.ui.buyer.support

import com.google.gson.annotations.SerializedName

/**
 * Snake_case JSON keys map through SerializedName. The nullable fields may be absent from
 * responses.
 */
data class TicketDto(
    val id: String,
    @SerializedName("ticket_number") val ticketNumber: String,
    val subject: String,
    val category: String?,
    val priority: String?,
    val status: String,
    @SerializedName("message_count") val messageCount: Int?,
    @SerializedName("created_at") val createdAt: String?,
)
