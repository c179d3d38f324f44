/*
 * Robolectric tests that run against the app graph with a signed-in account and a local backend.
 * The class rule's server records every sync_push_ call in pushes, and pushed waits for one whose
 * body matches. The home settings and debrid tests act through view models and then read those
 * bodies. The update test checks the job that the app start scheduled, runs UpdateJobService
 * itself against a second server, then reads the update view model.
 */
package unnamed

import android.app.job.JobParameters
import android.app.job.JobScheduler
import com.sysalin.tv.SignedIn
import com.sysalin.tv.domain.model.AuthState
import com.sysalin.tv.updater.UpdateJobService
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Account leftovers: the home catalog settings and the debrid keys sync with the account, and the
 * background update check that the app start schedules runs through the job scheduler.
 */
@RunWith(RobolectricTestRunner::class)
class AccountAndUpdatesTest {
    companion object {
        /**
         * Filled from the server's thread and read by the test thread; it is never cleared, so one
         * class run accumulates the pushes of every test.
         */
        private val pushes = java.util.concurrent.CopyOnWriteArrayList<Pair<String, String>>()
        @ClassRule @JvmField val backend = LocalServer("chataka.server.url", trailingSlash = false) { request ->
            val path = request.path.orEmpty()
            when {
                // Each push is stored under its RPC name, which is the path's last segment, and
                // answered with 204.
                path.startsWith("/rest/v1/rpc/sync_push_") -> {
                    pushes += path.substringAfterLast('/') to request.body.readUtf8()
                    MockResponse().setResponseCode(204)
                }
                // The account holds three credentials; the tests expect only premiumize and torbox
                // among the linked ones.
                path.startsWith("/rest/v1/provider_credentials") -> MockResponse().setBody(
                    """[{"provider":"premiumize","credential_json":{"api_key":"pm-account"}},
                    {"provider":"torbox","credential_json":{"api_key":"tb-account"}},
                    {"provider":"mdblist","credential_json":{"api_key":"md-account"}}]"""
                )
                else -> MockResponse().setResponseCode(404)
            }
        }

        /** The body of the first push to [rpc] whose body passes [check] (30 s at most). */
        private fun pushed(rpc: String, check: (String) -> Boolean): String {
            waitFor { pushes.any { it.first == rpc && check(it.second) } }
            // Because pushes accumulate, the check rather than the order selects the body; this
            // returns the earliest body that passes it.
            return pushes.first { it.first == rpc && check(it.second) }.second
        }
    }

    @get:Rule
    val account = SignedIn()

    /** The graph once the imported session has made the account a full one. */
    private fun signedInGraph(): AppComponent = appGraph().also { graph ->
        waitFor { (graph.authManager.get() as AuthManager).authState.value is AuthState.FullAccount }
    }

    @Test
    fun hidingAHomeCatalogPushesTheHomeSettingsToTheAccount() {
        val graph = signedInGraph()
        val homeSettings = graph.viewModel<HomeSettingsViewModel>()
        homeSettings.onEvent(SetHideUnreleasedContent(true))
        // Toggling the catalog turns it off, so it is pushed with enabled false in the same body
        // as the hide flag.
        homeSettings.toggleCatalog("org.first/movie/top")

        val body = pushed("sync_push_home_catalog_settings") { "org.first/movie/top" in it }
        assertTrue(body, "\"hide_unreleased_content\":true" in body)
        assertTrue(body, "\"items\":[{\"key\":\"org.first/movie/top\",\"enabled\":false}]" in body)
    }

    @Test
    fun theStartSyncAppliesTheAccountsCredentialsAndARemovedKeyIsPushed() {
        val graph = signedInGraph()
        (graph.pairProcessor.get() as StartupSyncService).start()
        val debrid = graph.viewModel<DebridAuthViewModel>()
        // Waits until the start sync has applied the account's credentials.
        waitFor { debrid.state.value.premiumizeApiKey == "pm-account" && debrid.state.value.linkedCredentials == setOf("premiumize", "torbox") }
        assertEquals("tb-account", debrid.state.value.torboxApiKey)

        // A blank key removes premiumize; the next push lists the two remaining keys in the
        // account's order.
        debrid.saveProviderApiKey("premiumize", " ") {}
        val body = pushed("sync_push_provider_credentials") { "premiumize" !in it }
        assertTrue(body, "\"p_credentials\":[{\"provider\":\"torbox\",\"credential_json\":{\"api_key\":\"tb-account\"}}," +
            "{\"provider\":\"mdblist\",\"credential_json\":{\"api_key\":\"md-account\"}}]" in body)
    }

    @Test
    fun theStartSchedulesTheUpdateCheckWhoseRunFindsTheRelease() {
        val context = appGraphContext()
        val job = context.getSystemService(JobScheduler::class.java)!!.getPendingJob(10020)
        // getPendingJob gives null when no job with that id is pending, and this assertion reports
        // that case.
        assertNotNull("the start scheduled no update check", job)
        assertEquals(UpdateJobService::class.java.name, job!!.service.className)
        assertTrue(job.isPeriodic)

        val server = bodyServer { request ->
            if (request.path == "/releases.json") """[{"version_name":"9.0.0","download_url":"${url("/app.apk")}"}]""" else null
        }
        try {
            // Set before the service is built, so the job's release check goes to this server.
            System.setProperty("chataka.tmdb.url", server.url("/").toString())
            val service = Robolectric.buildService(UpdateJobService::class.java).create().get()
            // onStartJob returning true means the work goes on after the call, so the test waits
            // for the job to report itself finished.
            assertTrue(service.onStartJob(jobParameters(job.id)))
            waitFor { shadowOf(service).isJobFinished }
            assertFalse(shadowOf(service).isRescheduleNeeded)

            // The banner shows the release the job found, without a check of its own.
            val updates = appGraph().viewModel<UpdatePackage>()
            waitFor { updates.uiState.value.showBanner }
            assertEquals("9.0.0", updates.uiState.value.update?.versionName)
            // requestCount 1 is the job's single fetch of the release list.
            assertEquals(1, server.requestCount)
        } finally {
            server.shutdown()
        }
    }

    /** The scheduler's parameters for a run of job [id] (the platform builds them; its constructor is hidden). */
    private fun jobParameters(id: Int): JobParameters {
        // The widest constructor is chosen; its first int parameter gets the job id, later ints
        // get 0, booleans get false and all other parameters get null.
        val constructor = JobParameters::class.java.declaredConstructors.maxBy { it.parameterCount }
        var idGiven = false
        val args = constructor.parameterTypes.map { type ->
            when (type) {
                Int::class.javaPrimitiveType -> if (idGiven) 0 else id.also { idGiven = true }
                Boolean::class.javaPrimitiveType -> false
                else -> null
            }
        }
        return constructor.newInstance(*args.toTypedArray()) as JobParameters
    }
}
