/*
 * Content-type function that returns null for any item.
 */
package com.allatix.app.ui.vendor.earnings

object NullContentType : Function1<Any?, Nothing?> {
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
