package unnamed

/** A helper that a [VideoRepository.loadVideo] call keeps across a suspension. */
interface VideoHelper
