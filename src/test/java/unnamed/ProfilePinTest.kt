package unnamed

import androidx.compose.runtime.mutableStateOf
import androidx.datastore.preferences.core.edit
import com.sysalin.tv.domain.model.UserProfile
import io.github.jan.supabase.createSupabaseClient
import io.github.jan.supabase.postgrest.Postgrest
import io.github.jan.supabase.postgrest.postgrest
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Choosing a profile that has a PIN (A3): the picker asks for it when the PIN map says so, the backend checks it
 * (ProfileViewModel.submitPin) and PinCallback opens the profile only once it is unlocked.
 */
@RunWith(RobolectricTestRunner::class)
class ProfilePinTest {
    private val component = appGraph()
    private val server = MockWebServer().apply { start() }

    @After
    fun tearDown() = server.shutdown()

    private fun reply(body: String) = server.enqueue(MockResponse().setHeader("Content-Type", "application/json").setBody(body))

    @Test
    fun pinIsCheckedBeforeTheProfileOpens() {
        val pins = component.pinPreferences.get() as PinPreferences
        runBlocking { pins.dataStore.edit { it[pins.pinEnabledKey] = "2:true" } }
        val kids = UserProfile(2, "Kids")
        val client = createSupabaseClient(server.url("/").toString().trimEnd('/'), "anon") { install(Postgrest) }
        val viewModel = ProfileViewModel(component.profileManager.get() as ProfileManager, client.postgrest, pins)
        assertEquals(mapOf(2 to true), runBlocking { viewModel.pinEnabled.first() })

        val pending = mutableStateOf<Any?>(ProfilePinUnlock(kids))
        val error = mutableStateOf<String?>(null)
        val opened = mutableListOf<Any?>()
        val callback = PinCallback({ opened.add(it) }, ProfilePinUnlock(kids), appGraphContext(), pending, error, 11)

        reply("""{"unlocked":false,"retry_after_seconds":0}""")
        viewModel.submitPin("1234", 2, callback)
        waitFor { error.value == "Wrong PIN." }
        val request = server.takeRequest()
        assertEquals("/rest/v1/rpc/verify_profile_pin", request.path)
        val body = request.body.readUtf8()
        assertTrue(body, body.contains("\"p_profile_id\":2") && body.contains("\"p_pin\":\"1234\""))

        reply("""{"unlocked":false,"retry_after_seconds":30}""")
        viewModel.submitPin("1111", 2, callback)
        waitFor { error.value == "Too many tries. Try again in 30 seconds." }
        assertTrue(opened.isEmpty())

        reply("""{"unlocked":true}""")
        viewModel.submitPin("4321", 2, callback)
        waitFor { opened == listOf<Any?>(2) }
        assertEquals(null, error.value)
        assertEquals(null, pending.value)

        // The graph's own view model asks the app's backend, which answers nothing here: the check failed.
        component.viewModel<ProfileViewModel>().submitPin("4321", 2, callback)
        waitFor { error.value == "Could not check the PIN." }
        assertEquals(listOf<Any?>(2), opened)
    }
}

/**
 * Setting and removing a profile's PIN on the profile screen (H4), as ProfileSelectionContent runs them on its view
 * model: the backend stores the PIN, then the PIN map says the profile asks for it; removing needs the PIN again.
 * A class of its own: one PIN DataStore a class.
 */
@RunWith(RobolectricTestRunner::class)
class ProfilePinSetTest {
    private val component = appGraph()
    private val server = MockWebServer().apply { start() }

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun aSetPinIsAskedForUntilItIsRemoved() {
        val client = createSupabaseClient(server.url("/").toString().trimEnd('/'), "anon") { install(Postgrest) }
        val viewModel = ProfileViewModel(component.profileManager.get() as ProfileManager, client.postgrest, component.pinPreferences.get() as PinPreferences)
        val kids = UserProfile(2, "Kids")
        val step = mutableStateOf<Any?>(ProfilePinEntry(kids, null))
        val error = mutableStateOf<String?>(null)
        val typed = mutableStateOf("")
        fun asksForPin() = runBlocking { viewModel.pinEnabled.first() }[2]

        server.enqueue(MockResponse())
        viewModel.viewModelScope.launch(block = SavePinTask(viewModel, 2, "1234", null, PinResultHandler(appGraphContext(), ProfilePinEntry(kids, null), error, step, typed, 0)))
        waitFor { step.value == null }
        val request = server.takeRequest()
        assertEquals("/rest/v1/rpc/set_profile_pin", request.path)
        assertTrue(request.body.readUtf8().contains("\"p_profile_id\":2,\"p_pin\":\"1234\""))
        assertEquals(true, asksForPin())

        val removal = ProfilePinRemoval(kids)
        step.value = removal
        server.enqueue(MockResponse().setHeader("Content-Type", "application/json").setBody("""{"unlocked":false}"""))
        viewModel.viewModelScope.launch(block = RemovePinTask(viewModel, 2, "0000", PinResultHandler(appGraphContext(), removal, step, error, typed, 1)))
        waitFor { error.value == "Wrong PIN." }
        assertEquals(removal, step.value)
        assertEquals(true, asksForPin())

        server.enqueue(MockResponse().setHeader("Content-Type", "application/json").setBody("""{"unlocked":true}"""))
        viewModel.viewModelScope.launch(block = RemovePinTask(viewModel, 2, "1234", PinResultHandler(appGraphContext(), removal, step, error, typed, 1)))
        waitFor { step.value == null }
        assertEquals("/rest/v1/rpc/remove_profile_pin", server.takeRequest().path)
        assertEquals(false, asksForPin())
    }
}
