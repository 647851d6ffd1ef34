package com.allatix.app.ui.buyer.support

/**
 * The buyer's support room; its id is sent with every message.
 */
data class ChatRoom(val id: String)
