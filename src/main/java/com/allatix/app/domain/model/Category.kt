/*
 * Holds a category's id and name, with an optional image and product count.
 */
package com.allatix.app.domain.model

data class Category(
    val id: String,
    val name: String,
    val imageUrl: String?,
    val productCount: Int?,
)
