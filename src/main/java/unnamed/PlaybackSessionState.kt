package unnamed

class PlaybackSessionState
