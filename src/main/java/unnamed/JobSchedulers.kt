package unnamed

import android.app.job.JobInfo
import android.app.job.JobScheduler

/** The app's job-scheduler calls; neither lets a scheduler failure escape. */
object JobSchedulers {
	/**
	 * Any throwable from getPendingJob is reported as no pending job rather than propagated.
	 */
	@JvmStatic
	fun hasPendingJob(scheduler: JobScheduler, jobId: Int): Boolean =
		try {
			scheduler.getPendingJob(jobId) != null
		} catch (_: Throwable) {
			false
		}

	/**
	 * True only when schedule returns 1 (JobScheduler.RESULT_SUCCESS). A failure result or any
	 * throwable gives false.
	 */
	@JvmStatic
	fun scheduleJob(scheduler: JobScheduler, job: JobInfo): Boolean =
		try {
			scheduler.schedule(job) == 1
		} catch (_: Throwable) {
			false
		}
}
