/*
 * Gson model of one chat message: SerializedName maps the snake_case JSON keys, and the nullable
 * fields may be absent.
 */
package com.allatix.app.ui.buyer.support

import com.google.gson.annotations.SerializedName

data class ChatMessage(
    val id: String, @SerializedName("room_id") val roomId: String?,
    @SerializedName("sender_role") val senderRole: String, val message: String,
    @SerializedName("is_bot") val isBot: Boolean?, @SerializedName("sender_name") val senderName: String?,
    @SerializedName("created_at") val createdAt: String?
)
