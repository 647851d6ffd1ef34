/*
 * Maps a list index to the content type computed for the item stored at that index.
 */
package com.allatix.app.ui.vendor.earnings

class ItemContentTypeLookup(
    private val contentType: Function1<Any?, Any?>,
    private val items: MutableList<Any?>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return contentType.invoke(items[index])
    }
}
