/*
 * One Function0 class serves many click handlers. The actionIndex fixed at construction selects
 * the single value passed to $activeDetailSection$delegate on each invoke. That value is a
 * TorrentSection or HomeSection constant, an AvatarType value, a fresh SuspendTaskLambda2, or
 * null. Every branch calls the delegate exactly once and returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SettingsActionDispatcher implements Function0 {
    /**
     * Selects the branch in invoke. Indices 0 through 28 have fixed arguments, and every other
     * value, negative ones included, falls to the default.
     */
    public final int actionIndex;
    /**
     * Receives the chosen value; it is called with null in case 23 and in the default branch.
     */
    public final Function1 $activeDetailSection$delegate;

    public SettingsActionDispatcher(int i, Function1 function1) {
        this.actionIndex = i;
        this.$activeDetailSection$delegate = function1;
    }

    @Override
    public final Object invoke() {
        // For example, actionIndex 4 passes TorrentSection.TORRENT_CACHE_SIZE, 21 passes
        // AvatarType.Avatar, and 40 passes null.
        switch (this.actionIndex) {
            case 0:
                // Cases 0, 3 to 14 and 18 to 20 pass TorrentSection constants. Changing which
                // index maps to which constant changes what every existing caller with that index
                // passes.
                this.$activeDetailSection$delegate.invoke(TorrentSection.NEXT_EPISODE_THRESHOLD_MODE);
                return Unit.INSTANCE;
            case 1:
                // A new SuspendTaskLambda2 is built on each invocation, so repeated calls never
                // pass the same instance. Cases 1, 2, 15, 16 and 17 differ only in the second
                // constructor argument: 4, 5, 8, 9 and 10.
                this.$activeDetailSection$delegate.invoke(new SuspendTaskLambda2(2, 4, null));
                return Unit.INSTANCE;
            case 2:
                this.$activeDetailSection$delegate.invoke(new SuspendTaskLambda2(2, 5, null));
                return Unit.INSTANCE;
            case 3:
                this.$activeDetailSection$delegate.invoke(TorrentSection.TORRENT_PROFILE);
                return Unit.INSTANCE;
            case 4:
                this.$activeDetailSection$delegate.invoke(TorrentSection.TORRENT_CACHE_SIZE);
                return Unit.INSTANCE;
            case 5:
                this.$activeDetailSection$delegate.invoke(TorrentSection.PLAYER_PREFERENCE);
                return Unit.INSTANCE;
            case 6:
                this.$activeDetailSection$delegate.invoke(TorrentSection.INTERNAL_ENGINE);
                return Unit.INSTANCE;
            case 7:
                this.$activeDetailSection$delegate.invoke(TorrentSection.LIBASS_RENDER_MODE);
                return Unit.INSTANCE;
            case 8:
                this.$activeDetailSection$delegate.invoke(TorrentSection.LIBASS_RENDER_SCALE);
                return Unit.INSTANCE;
            case 9:
                this.$activeDetailSection$delegate.invoke(TorrentSection.SECONDARY_SUBTITLE_LANGUAGE);
                return Unit.INSTANCE;
            case 10:
                this.$activeDetailSection$delegate.invoke(TorrentSection.SUBTITLE_TEXT_COLOR);
                return Unit.INSTANCE;
            case 11:
                this.$activeDetailSection$delegate.invoke(TorrentSection.SUBTITLE_BACKGROUND_COLOR);
                return Unit.INSTANCE;
            case 12:
                this.$activeDetailSection$delegate.invoke(TorrentSection.SUBTITLE_LANGUAGE);
                return Unit.INSTANCE;
            case 13:
                this.$activeDetailSection$delegate.invoke(TorrentSection.SUBTITLE_OUTLINE_COLOR);
                return Unit.INSTANCE;
            case 14:
                this.$activeDetailSection$delegate.invoke(TorrentSection.SUBTITLE_HDR_TEXT_COLOR);
                return Unit.INSTANCE;
            case 15:
                this.$activeDetailSection$delegate.invoke(new SuspendTaskLambda2(2, 8, null));
                return Unit.INSTANCE;
            case 16:
                this.$activeDetailSection$delegate.invoke(new SuspendTaskLambda2(2, 9, null));
                return Unit.INSTANCE;
            case 17:
                this.$activeDetailSection$delegate.invoke(new SuspendTaskLambda2(2, 10, null));
                return Unit.INSTANCE;
            case 18:
                this.$activeDetailSection$delegate.invoke(TorrentSection.DV7_HANDLING_MODE);
                return Unit.INSTANCE;
            case 19:
                this.$activeDetailSection$delegate.invoke(TorrentSection.FRAME_RATE_MATCHING);
                return Unit.INSTANCE;
            case 20:
                this.$activeDetailSection$delegate.invoke(TorrentSection.MPV_HARDWARE_DECODE_MODE);
                return Unit.INSTANCE;
            case 21:
                // Cases 21 and 22 pass AvatarType.Avatar and AvatarType.Background.
                this.$activeDetailSection$delegate.invoke(AvatarType.Avatar);
                return Unit.INSTANCE;
            case 22:
                this.$activeDetailSection$delegate.invoke(AvatarType.Background);
                return Unit.INSTANCE;
            case 23:
                // This is the same call as the default branch, so index 23 and any index above 28
                // behave alike.
                this.$activeDetailSection$delegate.invoke(null);
                return Unit.INSTANCE;
            case 24:
                // Cases 24 to 28 pass HomeSection values in this order: Hub, MdbList, Debrid,
                // Tmdb, AnimeSkip.
                this.$activeDetailSection$delegate.invoke(HomeSection.Hub);
                return Unit.INSTANCE;
            case 25:
                this.$activeDetailSection$delegate.invoke(HomeSection.MdbList);
                return Unit.INSTANCE;
            case 26:
                this.$activeDetailSection$delegate.invoke(HomeSection.Debrid);
                return Unit.INSTANCE;
            case 27:
                this.$activeDetailSection$delegate.invoke(HomeSection.Tmdb);
                return Unit.INSTANCE;
            case 28:
                this.$activeDetailSection$delegate.invoke(HomeSection.AnimeSkip);
                return Unit.INSTANCE;
            default:
                this.$activeDetailSection$delegate.invoke(null);
                return Unit.INSTANCE;
        }
    }
}
