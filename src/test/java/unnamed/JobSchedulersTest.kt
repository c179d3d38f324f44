/*
 * Checks JobSchedulers against the platform JobScheduler in Robolectric: a freshly built
 * channel-refresh job is not pending, scheduling it succeeds, and then it is found under its own
 * id but not under another.
 */
package unnamed

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The channel refresh job: once scheduled, it is pending under its id, so the start leaves it alone. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class JobSchedulersTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    /**
     * A periodic job with any network; 900000L ms is 15 minutes.
     */
    private fun channelJob() = JobInfo.Builder(10010, ComponentName(context, "com.sysalin.tv.core.sync.androidtv.TvChannelRefreshJobService"))
        .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
        .setPeriodic(900000L)
        .build()

    @Test
    fun scheduledJobIsPendingUnderItsId() {
        val scheduler = context.getSystemService(JobScheduler::class.java)!!
        // Checked before scheduling, so a true after scheduling comes from this call.
        assertFalse(JobSchedulers.hasPendingJob(scheduler, 10010))
        assertTrue(JobSchedulers.scheduleJob(scheduler, channelJob()))
        assertTrue(JobSchedulers.hasPendingJob(scheduler, 10010))
        // A different id stays false, so the lookup matches the id and does not report just any
        // job.
        assertFalse(JobSchedulers.hasPendingJob(scheduler, 10020))
    }
}
