package unnamed

/** A task with one suspending [execute] step, run by [SuspendTaskLambda3]. */
interface SuspendTask {
    suspend fun execute()
}
