/*
 * caseIndex 0 calls MediaSessionService.d, and any other value, such as 1, calls c. Service and
 * session are fixed at construction, so running the same instance again repeats the same call on
 * the same pair.
 */
package unnamed;

import androidx.media3.session.MediaSession;
import androidx.media3.session.MediaSessionService;

// Runs one of two MediaSessionService callbacks for a session, chosen by caseIndex.
public final class MediaSessionRunnable implements Runnable {
    public final int caseIndex;
    public final MediaSessionService service;
    public final MediaSession session;

    public MediaSessionRunnable(MediaSessionService mediaSessionService, MediaSession session, int i) {
        this.caseIndex = i;
        this.service = mediaSessionService;
        this.session = session;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.caseIndex) {
            case 0:
                MediaSessionService.d(this.service, this.session);
                return;
            default:
                MediaSessionService.c(this.service, this.session);
        }
    }
}
