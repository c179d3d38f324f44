package unnamed

/** What the startup gate shows: the splash may stay up only while Loading or on Home. */
enum class StartupDestination {
    Loading,
    Setup,
    ProfileSelection,
    Home,
    Content,
}
