package unnamed

/** What a debrid provider can do for the app. */
enum class ResolverType {
    ClientResolve,
    LocalTorrentResolve,
    LocalTorrentCacheCheck,
    CloudLibrary,
}
