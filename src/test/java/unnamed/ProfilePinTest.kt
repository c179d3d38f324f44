package unnamed

import androidx.compose.runtime.mutableStateOf
import androidx.datastore.preferences.core.edit
import com.sysalin.tv.domain.model.UserProfile
import io.github.jan.supabase.createSupabaseClient
import io.github.jan.supabase.postgrest.Postgrest
import io.github.jan.supabase.postgrest.postgrest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.ClassRule
import org.junit.Rule
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.sysalin.tv.MainActivity
import com.sysalin.tv.SignedIn
import com.sysalin.tv.click
import com.sysalin.tv.collect
import com.sysalin.tv.openSettings
import com.sysalin.tv.press
import com.sysalin.tv.roots
import kotlinx.coroutines.flow.Flow
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Choosing a profile that has a PIN: the picker asks for it when the PIN map says so, the backend checks it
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
 * Setting and removing a profile's PIN on Settings › Profiles: a profile without a PIN takes a new one, which the
 * backend stores (set_profile_pin); then the PIN map says the profile asks for it. Picked again, its PIN is typed once
 * more to remove it (remove_profile_pin): a wrong one keeps it. A class of its own: one PIN DataStore a class.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class ProfilePinSetTest {
    companion object {
        @ClassRule @JvmField val backend = LocalServer("chataka.server.url", trailingSlash = false) { request ->
            when (request.path) {
                "/rest/v1/rpc/set_profile_pin" -> MockResponse()
                "/rest/v1/rpc/remove_profile_pin" -> MockResponse().setHeader("Content-Type", "application/json")
                    .setBody("""{"unlocked":${"\"p_pin\":\"1234\"" in request.body.peek().readUtf8()}}""")
                else -> MockResponse().setResponseCode(404)
            }
        }
    }

    @get:Rule val account = SignedIn()

    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::all)

    private fun pinInput(activity: MainActivity) =
        roots(activity.window.decorView).flatMap(::all).firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == "profile_pin_input" }

    private fun type(activity: MainActivity, pin: String) = pinInput(activity)!!.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(pin))

    /** Opens the PIN step of Profile 1 on the profiles page (the sidebar shows the profile too, first). */
    private fun pick(activity: MainActivity) {
        press(activity, "profile-pin-profiles") { "Profile 1" in it }
        val card = roots(activity.window.decorView).flatMap(::all).last { SemanticsActions.OnClick in it.config && "Profile 1" in collect(it, ArrayList()) }
        card.config[SemanticsActions.OnClick].action!!.invoke()
        waitFor { pinInput(activity) != null }
    }

    @Test
    fun aSetPinIsAskedForUntilItIsRemoved() {
        val pins = appGraph().pinPreferences.get() as PinPreferences
        fun asksForPin() = runBlocking { (pins.pinEnabledFlow as Flow<*>).first() as Map<*, *> }[1]
        val activity = openSettings("profile-pin", "Profiles")
        press(activity, "profile-pin-pane") { "Name, avatar and PIN." in it }
        click(activity.window.decorView, "Name, avatar and PIN.")
        pick(activity)
        type(activity, "1234")
        val set = backend.awaitRequest("/rest/v1/rpc/set_profile_pin")!!.body.readUtf8()
        assertTrue(set, set.contains("\"p_profile_id\":1,\"p_pin\":\"1234\""))
        waitFor { asksForPin() == true }

        pick(activity)
        type(activity, "0000")
        press(activity, "profile-pin-wrong") { "Wrong PIN." in it }
        assertEquals(true, asksForPin())
        type(activity, "1234")
        waitFor { asksForPin() == false }
    }
}
