package com.allatix.app.ui.vendor.profile

import com.allatix.app.data.repository.AuthRepository
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Gives the vendor profile screen the stored session, which its ViewModel does not hold, so that
 * logout can end it.
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface VendorSessionEntryPoint {
    fun authRepository(): AuthRepository
}
