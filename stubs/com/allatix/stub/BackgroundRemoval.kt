package com.allatix.stub

import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.util.Base64
import javax.imageio.ImageIO
import kotlin.math.abs

/**
 * STAND-IN for the background-removal service (POST images/process). Plain image work, no model:
 * the colour of the uploaded image's top-left corner is taken as its background, and every pixel
 * close to it is repainted with each of a few solid backgrounds. Each variant is a PNG, base64.
 */
private val BACKGROUNDS = listOf("white" to 0xFFFFFF, "light_grey" to 0xEEEEEE, "blush" to 0xFCE4EC, "black" to 0x000000)

fun removeBackground(bytes: ByteArray?): List<Any> {
    if (bytes == null || bytes.isEmpty()) throw ApiError(400, "No image uploaded")
    val img = ImageIO.read(bytes.inputStream()) ?: throw ApiError(400, "Unsupported image format")
    val bg = img.getRGB(0, 0)
    fun near(p: Int) = (0..16 step 8).all { abs((p shr it and 0xFF) - (bg shr it and 0xFF)) < 40 }
    return BACKGROUNDS.map { (name, colour) ->
        val out = BufferedImage(img.width, img.height, BufferedImage.TYPE_INT_RGB)
        for (y in 0 until img.height) for (x in 0 until img.width) img.getRGB(x, y).let { out.setRGB(x, y, if (near(it)) colour else it) }
        obj("name" to name, "preview" to Base64.getEncoder().encodeToString(png(out)))
    }
}

/** A small solid PNG, its colour from the name: the stub's picture for seeded products, banners, categories. */
fun placeholderPng(name: String) = png(BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB).apply {
    val c = name.hashCode() and 0x7F7F7F or 0x808080
    for (y in 0 until 48) for (x in 0 until 48) setRGB(x, y, c)
})

private fun png(img: BufferedImage) = ByteArrayOutputStream().also { ImageIO.write(img, "png", it) }.toByteArray()
