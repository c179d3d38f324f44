/*
 * Runnable that defers one call on a BasePreloadManager for a single MediaSource; the three
 * constructor arguments are kept unchanged for run to use.
 */
package unnamed;

import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.preload.BasePreloadManager;

public final class PreloadTask implements Runnable {
    public final int caseIndex;
    public final BasePreloadManager manager;
    public final MediaSource source;

    public PreloadTask(BasePreloadManager manager, MediaSource source, int caseIndex) {
        this.caseIndex = caseIndex;
        this.manager = manager;
        this.source = source;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // caseIndex 0 calls the static method a and every other value, negatives included, calls
        // b, each with the same manager and source.
        switch (this.caseIndex) {
            case 0:
                BasePreloadManager.a(this.manager, this.source);
                break;
            default:
                BasePreloadManager.b(this.manager, this.source);
                break;
        }
    }
}
