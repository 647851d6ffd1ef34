/*
 * Holds a banner's image location with an optional link type and value, both nullable.
 */
package com.allatix.app.domain.model

data class Banner(
    val id: String,
    val imageUrl: String,
    val linkType: String?,
    val linkValue: String?,
)
