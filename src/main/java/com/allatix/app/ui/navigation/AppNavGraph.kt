/*
 * Gets AuthRepository through a Hilt entry point, because a composable can't receive constructor
 * injection. It then waits for the stored login flag and role before composing anything. Once both
 * are known it derives isVendor and lays out the Scaffold, passing the current route to
 * AppBottomBar.
 */
package com.allatix.app.ui.navigation

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.allatix.app.data.repository.AuthRepository
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.flow.combine

/**
 * Installed in SingletonComponent, so the repository handed out is the application-wide binding.
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface AppNavGraphEntryPoint {
    fun authRepository(): AuthRepository
}

/**
 * The app's root: holds the NavHostController, reads the stored login state and role and hands them
 * to AppNavigation, with the bottom bar below it.
 */
@Composable
fun AppNavGraph() {
    val context = LocalContext.current
    // Looked up once and kept across recompositions.
    val authRepository = remember {
        EntryPointAccessors.fromApplication(context.applicationContext, AppNavGraphEntryPoint::class.java)
            .authRepository()
    }
    // Both values are read in one step. Nothing is drawn until they are known, because the splash
    // picks the landing screen from the values AppNavigation was first given.
    val stored by remember {
        // combine emits only after both flows have emitted, then again whenever either changes;
        // remember keeps the combined flow stable, so collection isn't restarted on recomposition.
        authRepository.isLoggedIn.combine(authRepository.userRole) { loggedIn, role -> loggedIn to role }
    }.collectAsState(initial = null)
    val navController = rememberNavController()
    val currentRoute = navController.currentBackStackEntryAsState().value?.destination?.route
    val (isLoggedIn, role) = stored ?: return
    // Only the exact role "vendor" gives vendor items; null or any other role gets the buyer
    // items.
    val isVendor = role == "vendor"

    // With zero insets, the padding passed below comes from the bottom bar alone.
    Scaffold(
        contentWindowInsets = WindowInsets(0, 0, 0, 0),
        bottomBar = { AppBottomBar(navController, isVendor, currentRoute) },
    ) { padding ->
        Box(Modifier.padding(padding)) {
            AppNavigation(navController, isLoggedIn, isVendor)
        }
    }
}
