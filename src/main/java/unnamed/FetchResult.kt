package unnamed

/** What a [NotificationHelper]'s fetch gives. */
interface FetchResult
