package com.allatix.app.ui.buyer.support

// Default content type for list items: none.
internal object NoContentType : (Any?) -> Any? {
    /**
     * Returns null for any input, so every item gets the same content type.
     */
    override fun invoke(it: Any?): Any? = null
}
