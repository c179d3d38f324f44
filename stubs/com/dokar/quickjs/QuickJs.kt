// Stand-in for the QuickJS engine com.dokar.quickjs (not served by Maven Central): runs no script.
package com.dokar.quickjs

import kotlinx.coroutines.Job

class QuickJs : AutoCloseable {
    var isClosed = false
        private set

    override fun close() {
        isClosed = true
    }

    companion object {
        /** Called when the job that used [quickJs] completes: the engine is closed. */
        @JvmStatic
        fun i(quickJs: QuickJs, job: Job, cause: Throwable?) = quickJs.close()
    }
}
