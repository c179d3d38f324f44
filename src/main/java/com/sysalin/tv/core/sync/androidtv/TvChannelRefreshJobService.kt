/*
 * Runs one channel refresh each time the job starts, on the sync service's own scope. The finally
 * block reports the job done with no reschedule, even when the refresh fails or is cancelled.
 */
package com.sysalin.tv.core.sync.androidtv

import android.app.job.JobParameters
import android.app.job.JobService
import com.sysalin.tv.ChatakaApplication
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** The periodic job (id 10010) that the application schedules on leanback devices: one channel refresh per run. */
class TvChannelRefreshJobService : JobService() {
    private var job: Job? = null

    override fun onStartJob(params: JobParameters): Boolean {
        val channelSync = (application as ChatakaApplication).androidTvChannelSyncService
        job = channelSync.scope.launch {
            try {
                channelSync.refreshChannels()
            } finally {
                jobFinished(params, false)
            }
        }
        return true
    }

    override fun onStopJob(params: JobParameters): Boolean {
        job?.cancel()
        // True asks the system to reschedule the job that it stopped.
        return true
    }
}
