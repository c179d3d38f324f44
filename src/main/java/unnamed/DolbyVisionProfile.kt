package unnamed

/** The engine that converts Dolby Vision profiles for playback (declaration order is shown in settings). */
enum class DolbyVisionProfile { DISABLED, DV81_LIBDOVI, DV81_MEDIA_CODEC, DV81_HDR10, DV81_SDR }
