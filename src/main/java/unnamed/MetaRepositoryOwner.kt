package unnamed

/** An owner of the meta repository whose suspending [execute] resumes on a [SuspendResultContinuation]. */
interface MetaRepositoryOwner {
    suspend fun execute(action: Function1<*, *>?): Any?
}
