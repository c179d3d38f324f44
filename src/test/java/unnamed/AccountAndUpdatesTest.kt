package unnamed

import android.app.job.JobParameters
import android.app.job.JobScheduler
import com.sysalin.tv.domain.model.AuthState
import com.sysalin.tv.updater.UpdateJobService
import io.github.jan.supabase.auth.Auth
import io.github.jan.supabase.auth.user.UserInfo
import io.github.jan.supabase.auth.user.UserSession
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Account leftovers: the home catalog settings push to the account when they change (I6), and the
 * background update check that the app start schedules (N2), run through the job scheduler.
 */
@RunWith(RobolectricTestRunner::class)
class AccountAndUpdatesTest {
    companion object {
        private val homeSettingsPushes = java.util.concurrent.CopyOnWriteArrayList<String>()
        private val backend = LocalServer("chataka.server.url", trailingSlash = false) { request ->
            when (request.path) {
                "/rest/v1/rpc/sync_push_home_catalog_settings" -> {
                    homeSettingsPushes += request.body.readUtf8()
                    MockResponse().setResponseCode(204)
                }
                else -> MockResponse().setResponseCode(404)
            }
        }

        @JvmStatic
        @BeforeClass
        fun pointTheBackendHere() = backend.start()

        @JvmStatic
        @AfterClass
        fun restore() = backend.stop()
    }

    @Test
    fun hidingAHomeCatalogPushesTheHomeSettingsToTheAccount() {
        val graph = appGraph()
        val auth = graph.auth.get() as Auth
        val user = UserInfo(aud = "authenticated", id = "user-1", email = "ann@example.org")
        runBlocking { auth.importSession(UserSession("access", "refresh", expiresIn = 3600, tokenType = "bearer", user = user), autoRefresh = false) }
        try {
            waitFor { (graph.authManager.get() as AuthManager).authState.value is AuthState.FullAccount }
            val homeSettings = graph.viewModel<HomeSettingsViewModel>()
            homeSettings.onEvent(SetHideUnreleasedContent(true))
            homeSettings.toggleCatalog("org.first/movie/top")

            waitFor { homeSettingsPushes.any { "org.first/movie/top" in it } }
            val body = homeSettingsPushes.first { "org.first/movie/top" in it }
            assertTrue(body, "\"hide_unreleased_content\":true" in body)
            assertTrue(body, "\"items\":[{\"key\":\"org.first/movie/top\",\"enabled\":false}]" in body)
        } finally {
            // Auth keeps its session in the JVM's user preferences, which outlive this test.
            runBlocking { auth.clearSession() }
        }
    }

    @Test
    fun theStartSchedulesTheUpdateCheckWhoseRunFindsTheRelease() {
        val context = appGraphContext()
        val job = context.getSystemService(JobScheduler::class.java)!!.getPendingJob(10020)
        assertNotNull("the start scheduled no update check", job)
        assertEquals(UpdateJobService::class.java.name, job!!.service.className)
        assertTrue(job.isPeriodic)

        val server = bodyServer { request ->
            if (request.path == "/releases.json") """[{"version_name":"9.0.0","download_url":"${url("/app.apk")}"}]""" else null
        }
        try {
            System.setProperty("chataka.tmdb.url", server.url("/").toString())
            val service = Robolectric.buildService(UpdateJobService::class.java).create().get()
            assertTrue(service.onStartJob(jobParameters(job.id)))
            waitFor { shadowOf(service).isJobFinished }
            assertFalse(shadowOf(service).isRescheduleNeeded)

            // The banner shows the release the job found, without a check of its own.
            val updates = appGraph().viewModel<UpdatePackage>()
            waitFor { updates.uiState.value.showBanner }
            assertEquals("9.0.0", updates.uiState.value.update?.versionName)
            assertEquals(1, server.requestCount)
        } finally {
            server.shutdown()
        }
    }

    /** The scheduler's parameters for a run of job [id] (the platform builds them; its constructor is hidden). */
    private fun jobParameters(id: Int): JobParameters {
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
