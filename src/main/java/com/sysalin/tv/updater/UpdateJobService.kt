package com.sysalin.tv.updater

import android.app.job.JobParameters
import android.app.job.JobService
import android.util.Log
import com.sysalin.tv.ChatakaApplication
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import unnamed.AppComponent
import unnamed.UpdateChannel
import unnamed.UpdateManager

/**
 * The background update check (job 10020, every 12 h): each run reads the release list again, so the
 * update banner finds the newest release without a check of its own. A failed check asks to be rescheduled.
 */
class UpdateJobService : JobService() {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private var job: Job? = null

    override fun onStartJob(params: JobParameters): Boolean {
        val graph = (application as ChatakaApplication).generatedComponent() as AppComponent
        val updateManager = graph.updateManager.get() as UpdateManager
        job = scope.launch {
            var failed = false
            try {
                val update = updateManager.checkForUpdate(UpdateChannel.STABLE, force = true)
                Log.d(TAG, "Background update check job=${params.jobId} found=${update?.versionName}")
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Log.w(TAG, "Background update check failed job=${params.jobId}", e)
                failed = true
            } finally {
                jobFinished(params, failed)
            }
        }
        return true
    }

    override fun onStopJob(params: JobParameters): Boolean {
        job?.cancel()
        return true
    }

    private companion object {
        const val TAG = "UpdateJobService"
    }
}
