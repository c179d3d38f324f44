/*
 * Immutable snapshot of four playback flags, with equality, hashing and text form over all four.
 * The toString label for the second flag reads isManualDv81Mode2Active, while the field is
 * manualDv81Mode2Active.
 */
package unnamed;

public final class VideoPlaybackInput {
    public final boolean playWhenReady;
    public final boolean manualDv81Mode2Active;
    public final boolean dv7Mode1AlreadyForced;
    public final boolean currentVideoTrackIsLikelyVc1;

    public VideoPlaybackInput(boolean playWhenReady, boolean manualDv81Mode2Active, boolean dv7Mode1AlreadyForced, boolean currentVideoTrackIsLikelyVc1) {
        this.playWhenReady = playWhenReady;
        this.manualDv81Mode2Active = manualDv81Mode2Active;
        this.dv7Mode1AlreadyForced = dv7Mode1AlreadyForced;
        this.currentVideoTrackIsLikelyVc1 = currentVideoTrackIsLikelyVc1;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof VideoPlaybackInput)) {
            return false;
        }
        VideoPlaybackInput videoPlaybackInput = (VideoPlaybackInput)other;
        // Fields are compared in declaration order and the method returns false at the first
        // mismatch, so two inputs are equal only when all four flags match.
        if (this.playWhenReady != videoPlaybackInput.playWhenReady) {
            return false;
        }
        if (this.manualDv81Mode2Active != videoPlaybackInput.manualDv81Mode2Active) {
            return false;
        }
        if (this.dv7Mode1AlreadyForced != videoPlaybackInput.dv7Mode1AlreadyForced) {
            return false;
        }
        return this.currentVideoTrackIsLikelyVc1 == videoPlaybackInput.currentVideoTrackIsLikelyVc1;
    }

    @Override
    public final int hashCode() {
        // Uses the usual 31-multiplier hash over the fields in declaration order, written with the
        // last term first: ((p*31 + m)*31 + d)*31 + v. Boolean.hashCode is 1231 for true and 1237
        // for false. With all four true, the steps give 1231*31 + 1231 = 39392, then 39392*31 +
        // 1231 = 1222383, then 1222383*31 + 1231 = 37895104.
        return Boolean.hashCode(this.currentVideoTrackIsLikelyVc1) + ((Boolean.hashCode(this.playWhenReady) * 31 + Boolean.hashCode(this.manualDv81Mode2Active)) * 31 + Boolean.hashCode(this.dv7Mode1AlreadyForced)) * 31;
    }

    @Override
    public final String toString() {
        boolean bl = this.playWhenReady;
        boolean bl2 = this.manualDv81Mode2Active;
        boolean bl3 = this.dv7Mode1AlreadyForced;
        boolean bl4 = this.currentVideoTrackIsLikelyVc1;
        StringBuilder sb = new StringBuilder("Input(playWhenReady=");
        sb.append(bl);
        // This label differs from the field name, so a search for manualDv81Mode2Active in logged
        // text will not find this entry.
        sb.append(", isManualDv81Mode2Active=");
        sb.append(bl2);
        sb.append(", dv7Mode1AlreadyForced=");
        sb.append(bl3);
        sb.append(", currentVideoTrackIsLikelyVc1=");
        sb.append(bl4);
        sb.append(")");
        return sb.toString();
    }
}
