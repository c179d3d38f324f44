package unnamed

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import com.sysalin.tv.updater.UpdateJobService

/**
 * The periodic update check that UpdateJobService runs, scheduled at app start (moved out of
 * ActionRunner.kt, which the build leaves out; its cancel, deferred-install and one-shot jobs stay
 * there, called by nothing).
 */
object UpdateJobScheduler {
    @JvmStatic
    fun getJobScheduler(context: Context): JobScheduler =
        context.getSystemService("jobscheduler") as JobScheduler

    // Periodic update check, every 12h through UpdateJobService
    @JvmStatic
    fun schedulePeriodicUpdateCheck(context: Context) {
        val js = getJobScheduler(context)
        // Scheduling an id already pending replaces that job, so the guard keeps an existing
        // periodic check, and its timing, in place.
        if (JobSchedulers.hasPendingJob(js, 10020)) return
        // Ids 10020, 10021 and 10022 are shared with the cancel methods in ActionRunner; changing one here
        // orphans jobs scheduled under the old id. 12 * 60 * 60 * 1000 = 43,200,000 ms.
        val job = JobInfo.Builder(10020, ComponentName(context, UpdateJobService::class.java))
            .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
            .setPeriodic(12 * 60 * 60 * 1000L)
            .setPersisted(true)
            .build()
        JobSchedulers.scheduleJob(js, job)
    }
}
