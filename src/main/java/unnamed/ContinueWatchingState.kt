package unnamed

/** Extra state of the home screen's continue-watching row. */
class ContinueWatchingState
