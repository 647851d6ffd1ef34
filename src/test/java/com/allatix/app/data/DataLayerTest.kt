package com.allatix.app.data

import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.allatix.app.data.local.AppDatabase
import com.allatix.app.data.local.CartEntity
import com.allatix.app.data.remote.interceptors.AuthInterceptor
import com.allatix.app.data.repository.AddressRepository
import com.allatix.app.data.repository.AuthRepository
import com.allatix.app.data.repository.CartRepository
import com.allatix.app.data.repository.ProductRepository
import com.allatix.app.di.DataStoreModule
import com.allatix.app.di.NetworkModule
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The repositories' rules over the real network module (OkHttp with AuthInterceptor, Gson Retrofit on
 * ApiConfig.baseUrl) and a Room database, against MockWebServer replies.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DataLayerTest {

    private val server = MockWebServer()
    private lateinit var db: AppDatabase
    private lateinit var auth: AuthRepository
    private lateinit var products: ProductRepository
    private lateinit var cart: CartRepository
    private lateinit var addresses: AddressRepository

    @Before
    fun setUp() {
        server.start()
        System.setProperty("allatix.api.base", server.url("/api/v1/").toString())
        val context = ApplicationProvider.getApplicationContext<Application>()
        val dataStore = DataStoreModule.provideDataStore(context)
        val client = NetworkModule.provideOkHttpClient(AuthInterceptor(dataStore))
        val retrofit = NetworkModule.provideRetrofit(client, NetworkModule.provideGson())
        db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).build()
        auth = AuthRepository(NetworkModule.provideAuthApi(retrofit), dataStore)
        products = ProductRepository(NetworkModule.provideProductApi(retrofit), db.productDao())
        cart = CartRepository(NetworkModule.provideCartApi(retrofit), db.cartDao())
        addresses = AddressRepository(
            NetworkModule.provideAddressApi(retrofit), NetworkModule.provideShippingApi(retrofit)
        )
    }

    @After
    fun tearDown() {
        db.close()
        server.shutdown()
        System.clearProperty("allatix.api.base")
    }

    private fun reply(body: String) = server.enqueue(MockResponse().setBody(body))
    private fun error(code: Int, reason: String) =
        server.enqueue(MockResponse().setStatus("HTTP/1.1 $code $reason"))

    private fun product(id: String, mrp: Double, sp: Double, discount: Int? = null) =
        """{"id":"$id","title":"T $id","mrp":$mrp,"selling_price":$sp,"stock":3,"vendor_id":"v1"""" +
            (discount?.let { ""","discount":$it""" } ?: "") + "}"

    @Test
    fun nonSuccessReplyBecomesFailedResultWithItsStatusMessage() = runBlocking {
        error(503, "Service Unavailable")
        val result = addresses.getAddresses()
        assertTrue(result.isFailure)
        assertEquals("Service Unavailable", result.exceptionOrNull()!!.message)
        assertEquals("/api/v1/addresses", server.takeRequest().path)
    }

    @Test
    fun bearerHeaderIsSentOnceATokenIsStored() = runBlocking {
        reply("""{"success":true,"message":null,"data":null}""")
        assertTrue(auth.sendOtp("9000000001").isSuccess)
        assertNull(server.takeRequest().getHeader("Authorization"))

        reply(
            """{"success":true,"data":{"token":"tok-1","user":{"id":"u1","phone":"9000000001",
            "role":"vendor","created_at":"2024-01-01"}}}"""
        )
        assertEquals("u1", auth.verifyOtp("9000000001", "123456").getOrThrow().id)
        server.takeRequest()
        assertEquals("vendor", auth.userRole.first())

        reply("""{"success":true,"data":{"id":"u1","role":"vendor","created_at":"2024-01-01"}}""")
        auth.getCurrentUser()
        assertEquals("Bearer tok-1", server.takeRequest().getHeader("Authorization"))
    }

    @Test
    fun cartRowChangesOnlyAfterTheServerCallReturns() = runBlocking {
        error(500, "Server Error")
        assertTrue(cart.addToCart("p1", "Kurta", null, 400.0, 500.0, "M", null).isFailure)
        assertTrue(db.cartDao().getCartItems().first().isEmpty())

        reply("""{"success":true,"data":null}""")
        assertTrue(cart.addToCart("p1", "Kurta", null, 400.0, 500.0, "M", null, quantity = 2).isSuccess)
        val sent = server.run { takeRequest(); takeRequest() }.body.readUtf8()
        assertTrue(sent, sent.contains("\"quantity\":2") && sent.contains("\"color\":\"\""))
        assertEquals(2, cart.getLocalCartItems().first().single().quantity)

        error(404, "Not Found")
        assertTrue(cart.updateQuantity("p1", 5).isFailure)
        assertEquals(2, db.cartDao().getCartItems().first().single().quantity)
        assertEquals(2, cart.getCartCount().first())
    }

    @Test
    fun syncCartReplacesTheLocalCart() = runBlocking {
        db.cartDao().upsertItem(CartEntity("gone", "Old", null, 10.0, 10.0, null, null, 1))
        reply(
            """{"success":true,"data":{"items":[{"id":"c1","product_id":"p2","title":"Saree",
            "image":null,"size":null,"color":"red","quantity":3,"price":900,"mrp":1200}],
            "sub_total":2700,"discount":0,"delivery_fee":0,"total":2700,"coupon_code":null}}"""
        )
        assertTrue(cart.syncCart().isSuccess)
        val item = cart.getLocalCartItems().first().single()
        assertEquals("p2" to 3, item.productId to item.quantity)
        assertEquals(900.0, item.savings, 0.0)

        // An unsuccessful reply leaves the local cart as it is.
        error(500, "Server Error")
        cart.syncCart()
        assertEquals(listOf("p2"), cart.getLocalCartItems().first().map { it.productId })
    }

    @Test
    fun mapperDerivesAMissingDiscountAndKeepsAGivenOne() = runBlocking {
        reply("""{"success":true,"data":[${product("a", 1000.0, 799.0)},${product("b", 1000.0, 500.0, 10)},${product("c", 0.0, 500.0)}]}""")
        val list = products.getTrendingProducts().getOrThrow()
        // 20.1 % is cut to 20; a given discount stays; no positive mrp gives 0.
        assertEquals(listOf(20, 10, 0), list.map { it.discount })
        assertEquals(listOf(1000.0, 799.0), list[0].let { listOf(it.mrp, it.sellingPrice) })
    }

    @Test
    fun getProductByIdFallsBackToTheRoomCache() = runBlocking {
        reply("""{"success":true,"data":[${product("p9", 1000.0, 750.0, 25)}]}""")
        products.getNewArrivals().getOrThrow()

        error(404, "Not Found")
        val cached = products.getProductById("p9").getOrThrow()
        assertEquals(listOf("T p9", "25", "750.0"), cached.run { listOf(title, "$discount", "$sellingPrice") })
        assertEquals("/api/v1/products/p9", server.run { takeRequest(); takeRequest() }.path)

        error(404, "Not Found")
        assertEquals("Product not found", products.getProductById("nope").exceptionOrNull()!!.message)

        // Offline: no server answers at all.
        server.shutdown()
        assertEquals("T p9", products.getProductById("p9").getOrThrow().title)
    }
}
