/*
 * Outcome of placing an order; NONE is the state before any attempt.
 */
package com.allatix.app.ui.buyer.checkout

enum class CheckoutResult { NONE, SUCCESS, FAILURE }
