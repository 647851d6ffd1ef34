/*
 * Pairs a chat room with its messages, as getRoom returns them.
 */
package com.allatix.app.ui.buyer.support

data class ChatRoomData(val room: ChatRoom, val messages: List<ChatMessage>)
