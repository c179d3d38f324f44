package unnamed

/** A thing that [ResumeObserver] refreshes when its page resumes. */
interface RefreshTarget {
    fun refresh()
}
