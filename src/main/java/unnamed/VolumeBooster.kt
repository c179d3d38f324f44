package unnamed

/** Software gain applied to the audio output; 1 leaves the volume unchanged. */
class VolumeBooster {
    var gain: Float = 1.0f
}
