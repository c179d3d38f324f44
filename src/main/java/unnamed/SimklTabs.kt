package unnamed

/** One library tab built from a Simkl status. */
data class SimklTab(val key: String, val title: String, val status: SimklStatus, val contentTypes: Set<String>, val isDefault: Boolean = false)

/** The library tabs of a Simkl library, one per list status; watching is the default. */
object SimklTabs {
    private val both = setOf("movie", "series")

    val definitions: List<SimklTab> = listOf(
        SimklTab("simkl:watching", "Watching", SimklStatus.WATCHING, both, isDefault = true),
        SimklTab("simkl:plantowatch", "Plan to watch", SimklStatus.PLAN_TO_WATCH, both),
        SimklTab("simkl:completed", "Completed", SimklStatus.COMPLETED, both),
        SimklTab("simkl:hold", "On hold", SimklStatus.ON_HOLD, both),
        SimklTab("simkl:dropped", "Dropped", SimklStatus.DROPPED, both),
    )
}
