package unnamed

/** How a Dolby Vision stream is played; the order is the one DolbyVisionModeDialog lists. Stored by name. */
enum class DolbyVisionMode {
    AUTO,
    HDR10_BASE_LAYER,
    DV81_LIBDOVI,
    STRIP_DV,
    OFF,
}
