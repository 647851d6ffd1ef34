/*
 * Hosts the Compose navigation graph and turns two kinds of outside input into flows that screens
 * collect. Razorpay calls the payment listener methods, which wrap each result in a RazorpayEvent
 * and emit it without suspending. Deep links are parsed by handleDeepLink, both at launch and
 * later through onNewIntent, and a token from an auth link goes into a buffered channel.
 */
package com.allatix.app

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import com.allatix.app.ui.navigation.AppNavGraph
import com.razorpay.PaymentData
import com.razorpay.PaymentResultWithDataListener
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.receiveAsFlow

@AndroidEntryPoint(ComponentActivity::class)
class MainActivity : Hilt_MainActivity(), PaymentResultWithDataListener {

    /**
     * The spare buffer slot lets tryEmit succeed while a collector is still busy; with no
     * collector and no replay, the event is dropped.
     */
    private val _razorpayEvents = MutableSharedFlow<RazorpayEvent>(extraBufferCapacity = 1)
    val razorpayEvents: SharedFlow<RazorpayEvent> = _razorpayEvents.asSharedFlow()

    private val _googleAuthToken = Channel<String>(Channel.BUFFERED)
    /**
     * Emits the token when the deep link `allatix://auth?token=…` is received. A token that arrives
     * before anyone collects, as on a cold start by the link, waits for the first collector.
     */
    val googleAuthToken: Flow<String> = _googleAuthToken.receiveAsFlow()

    // Razorpay callbacks → SharedFlow
    override fun onPaymentSuccess(razorpayPaymentId: String?, data: PaymentData?) {
        // A missing payment id becomes an empty string, while order id and signature stay null.
        _razorpayEvents.tryEmit(
            RazorpayEvent.Success(
                paymentId = razorpayPaymentId ?: "",
                orderId   = data?.orderId,
                signature = data?.signature
            )
        )
    }

    override fun onPaymentError(code: Int, response: String?, data: PaymentData?) {
        _razorpayEvents.tryEmit(RazorpayEvent.Error(code, response))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so the window is created with it.
        setTheme(R.style.Theme_AllaTix)
        super.onCreate(savedInstanceState)
        // A link that started the activity is read here, on a cold start.
        handleDeepLink(intent)
        enableEdgeToEdge()
        setContent { AppNavGraph() }
    }

    /**
     * A link sent to the already running activity arrives here instead of through onCreate.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleDeepLink(intent)
    }

    private fun handleDeepLink(intent: Intent?) {
        val uri = intent?.data ?: return
        if (uri.scheme == "allatix" && uri.host == "auth") {
            val token = uri.getQueryParameter("token")
            if (!token.isNullOrBlank()) {
                _googleAuthToken.trySend(token)
            }
        }
    }
}
