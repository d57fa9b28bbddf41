/*
 * Runs the app's ApiInteractor, taken from the Dagger component, against a BikeShareApiServer on
 * the loopback address. @Before starts the server and gives its base URL to the environment holder
 * before any API call is made. @After stops the server. Each test then asserts either on the
 * parsed model or on the PolarisException that an error status becomes.
 */
package com.garvatro.citibike.api

import androidx.test.core.app.ApplicationProvider
import com.garvatro.citibike.PolarisApplication
import com.garvatro.citibike.api.errors.PolarisException
import com.garvatro.citibike.api.model.SubscriptionRequest
import com.garvatro.citibike.awaitResult
import com.garvatro.citibike.dagger.AppComponent
import com.garvatro.citibike.stubs.api.BikeShareApiServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The app's own API layer (the ApiInteractor of the Dagger graph) against the bike-share API stand-in. */
@RunWith(RobolectricTestRunner::class)
class ApiLayerTest {

    /**
     * JUnit builds a new test object for each test method, so each test gets a freshly seeded
     * server and no sessions, rentals or billing carry over between tests.
     */
    private val server = BikeShareApiServer()
    private lateinit var component: AppComponent

    @Before
    fun pointTheAppAtTheStandIn() {
        component = PolarisApplication.getAppComponent(ApplicationProvider.getApplicationContext())
        // start() binds port 0, which lets the system pick a free port, and returns a URL ending
        // in "/".
        component.getApiEnvironmentHolder().changeEnvironment(ApiEnvironment(server.start()))
    }

    @After
    fun stopServer() = server.stop()

    @Test
    fun loginTakesTheMembersPasswordAndRefusesAWrongOne() {
        val api = component.getApiInteractor()

        val response = api.login("rider@example.com", "Bikes4All", "device-1").awaitResult().getOrThrow()
        assertEquals("10001", response.member?.id)
        assertNotNull(response.memberAccessToken?.accessToken)

        // The server compares the password exactly and answers a mismatch with 401 and an
        // invalid_grant body.
        val refused = api.login("rider@example.com", "wrong", "device-1").awaitResult().exceptionOrNull()
        assertTrue(refused is PolarisException)
        assertEquals(401, (refused as PolarisException).httpStatusCode)
    }

    @Test
    fun mapInventoryIsParsedIntoStations() {
        component.getDataManager().manualMapDataUpdate(null)
        // The cached (empty) bundle comes first; the network's follows.
        val stations = component.getStationDataProvider().getStationsMap().filter { it.isNotEmpty() }.awaitResult().getOrThrow()

        assertEquals("W 34 St & 11 Ave", stations["490"]?.name)
        assertTrue(stations.size > 10)
    }

    @Test
    fun aPurchaseIsAnsweredUnpaid() {
        val login = component.getApiInteractor().login("rider@example.com", "Bikes4All", "device-1").awaitResult().getOrThrow()
        component.getUserPreferences().logIn(login)
        val request = SubscriptionRequest().apply {
            memberAccessToken = login.memberAccessToken?.accessToken
            lines = listOf(SubscriptionRequest.Line().apply {
                memberId = "10001"
                subscription = SubscriptionRequest.Subscription().apply { typeId = "annual-membership" }
            })
        }

        // The server's buy reaches its 402 only after its product and stored-card checks pass;
        // purchasesPaid stays false because nothing here calls setPurchasesPaid.
        val unpaid = component.getApiInteractor().purchase(request).awaitResult().exceptionOrNull()

        assertEquals(402, (unpaid as PolarisException).httpStatusCode)
    }
}
