package unnamed

/** Something the Discover screen can reload. */
interface DiscoverController {
    fun refresh()
}
