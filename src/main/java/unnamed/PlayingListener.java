/*
 * Copies a Media3 player's playing state into the trailer pool's isPlaying state each time the
 * player reports that it started or stopped playing.
 */
package unnamed;

import androidx.media3.common.Player;

public final class PlayingListener implements Player.Listener {
    public final TrailerPlayerPool pool;

    public PlayingListener(TrailerPlayerPool trailerPlayerPool) {
        this.pool = trailerPlayerPool;
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onIsPlayingChanged(boolean playing) {
        this.pool.isPlaying.setValue(Boolean.valueOf(playing));
    }
}
