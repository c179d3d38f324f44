/*
 * Plain JUnit test of WatchPartyRpcClient against a MockWebServer, reached through a Supabase
 * client with Postgrest installed, so calls arrive on /rest/v1/rpc paths. Preview returns the code
 * only when the body holds the quoted ABC123, and otherwise a not_found error. Join answers
 * PGRST202 with 404 whenever the body names p_profile_index, so the join succeeds only with a body
 * that lacks that parameter.
 */
package unnamed

import io.github.jan.supabase.createSupabaseClient
import io.github.jan.supabase.postgrest.Postgrest
import io.github.jan.supabase.postgrest.postgrest
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** Joining by code: the preview tells an unknown code from a party, and the join makes this device a member of it. */
class WatchPartyJoinTest {
    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // Read once and reused for both paths, since reading consumes the recorded body.
                val body = request.body.readUtf8()
                return when (request.path) {
                    "/rest/v1/rpc/watch_party_preview" ->
                        MockResponse().setBody(if ("\"ABC123\"" in body) """{"code":"ABC123"}""" else """{"error":"not_found"}""")
                    // A server without the profile-index signature answers PGRST202, as for create.
                    "/rest/v1/rpc/watch_party_join" -> if ("p_profile_index" in body) {
                        MockResponse().setResponseCode(404).setBody("""{"code":"PGRST202","message":"no function","details":null,"hint":null}""")
                    } else {
                        MockResponse().setBody(
                            """{"member_id":"dev-2","room":{"id":"p1","code":"ABC123","controller_id":"dev-1","media":{"type":"movie","id":"tt1"}},"members":[{"id":"dev-1","display_name":"Host"},{"id":"dev-2","display_name":"Guest"}]}"""
                        )
                    }
                    else -> MockResponse().setResponseCode(404)
                }
            }
        }
        // Started inside the initializer so the server has a URL before the api field below, which
        // is initialized after it, asks for one.
        start()
    }

    /**
     * The trailing slash is trimmed from the server URL passed as the Supabase base URL.
     */
    private val api = WatchPartyRpcClient(
        createSupabaseClient(server.url("/").toString().trimEnd('/'), "anon") { install(Postgrest) }.postgrest
    )

    @After
    fun stop() = server.shutdown()

    @Test
    fun unknownCodeHasNoPartyAndKnownCodeJoinsIt() = runBlocking {
        val unknown = api.fetchWatchPartyPreview("ZZZ999")
        assertEquals("not_found", unknown.error)
        assertNull(unknown.code)

        val preview = api.fetchWatchPartyPreview("ABC123")
        assertNull(preview.error)
        // The join uses the code returned by the preview, not the code that was typed.
        val response = api.joinParty(preview.code!!, ParticipantInfo(2, "dev-2", "Guest", null, null))
        assertEquals("dev-2", response.memberId)
        assertEquals("ABC123", response.room?.code)
        assertEquals("tt1", response.room?.media?.id)
        assertTrue(response.members.any { it.id == "dev-1" })
    }
}
