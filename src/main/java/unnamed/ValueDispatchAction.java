/*
 * Builds no-argument actions that each push one fixed value into the captured $onValue callback,
 * with $r8$classId picking the value. The values include null, media types, Boolean.TRUE,
 * sort-direction strings, playback targets, option singletons and TorrentSection entries. Every id
 * except 17 returns Unit.
 */
package unnamed;

import com.sysalin.tv.domain.model.FocusedPosterTrailerPlaybackTarget;
import com.sysalin.tv.domain.model.TmdbCollectionMediaType;

import io.ktor.http.parsing.ParserDslKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ValueDispatchAction implements Function0 {
    public final int $r8$classId;
    public final Function1 $onValue;

    public ValueDispatchAction(int i, Function1 function1) {
        this.$r8$classId = i;
        this.$onValue = function1;
    }

    @Override
    public final Object invoke() {
        // Several ids send the same value: 0 and 16 send null, 1 and 6 send MOVIE, 2 and 7 send
        // TV, and 3 and 8 send Boolean.TRUE.
        switch (this.$r8$classId) {
            case 0:
                this.$onValue.invoke(null);
                return Unit.INSTANCE;
            case 1:
                this.$onValue.invoke(TmdbCollectionMediaType.MOVIE);
                return Unit.INSTANCE;
            case 2:
                this.$onValue.invoke(TmdbCollectionMediaType.TV);
                return Unit.INSTANCE;
            case 3:
                this.$onValue.invoke(Boolean.TRUE);
                return Unit.INSTANCE;
            case 4:
                // Ids 4 and 5 send plain strings, so the callback given to these ids has to accept
                // a String.
                this.$onValue.invoke("asc");
                return Unit.INSTANCE;
            case 5:
                this.$onValue.invoke("desc");
                return Unit.INSTANCE;
            case 6:
                this.$onValue.invoke(TmdbCollectionMediaType.MOVIE);
                return Unit.INSTANCE;
            case 7:
                this.$onValue.invoke(TmdbCollectionMediaType.TV);
                return Unit.INSTANCE;
            case 8:
                this.$onValue.invoke(Boolean.TRUE);
                return Unit.INSTANCE;
            case 9:
                this.$onValue.invoke(ContentType2.TITLE);
                return Unit.INSTANCE;
            case 10:
                this.$onValue.invoke(OptionC.INSTANCE);
                return Unit.INSTANCE;
            case 11:
                Function1 function1 = this.$onValue;
                // Sends three values in a row, PresetA then PresetB then PresetC, so the callback
                // receives them in that order.
                function1.invoke(new PresetA(28));
                function1.invoke(new PresetB(10));
                function1.invoke(new PresetC(0));
                return Unit.INSTANCE;
            case 12:
                this.$onValue.invoke(OptionA.INSTANCE);
                return Unit.INSTANCE;
            case 13:
                this.$onValue.invoke(FocusedPosterTrailerPlaybackTarget.HERO_MEDIA);
                return Unit.INSTANCE;
            case 14:
                this.$onValue.invoke(FocusedPosterTrailerPlaybackTarget.EXPANDED_CARD);
                return Unit.INSTANCE;
            case 15:
                this.$onValue.invoke(OptionB.INSTANCE);
                return Unit.INSTANCE;
            case 16:
                this.$onValue.invoke(null);
                return Unit.INSTANCE;
            case 17:
                // The only branch that returns something other than Unit. It hands the callback to
                // ParserDslKt.a and returns that result, and it does not invoke $onValue itself.
                return ParserDslKt.a(this.$onValue);
            case 18:
                // Ids 18 to 28 each select one TorrentSection entry.
                this.$onValue.invoke(TorrentSection.AUDIO_LANGUAGE);
                return Unit.INSTANCE;
            case 19:
                this.$onValue.invoke(TorrentSection.DOWNMIX_LFE_LEVEL);
                return Unit.INSTANCE;
            case 20:
                this.$onValue.invoke(TorrentSection.SECONDARY_AUDIO_LANGUAGE);
                return Unit.INSTANCE;
            case 21:
                this.$onValue.invoke(TorrentSection.NIGHT_MODE);
                return Unit.INSTANCE;
            case 22:
                this.$onValue.invoke(TorrentSection.DECODER_PRIORITY);
                return Unit.INSTANCE;
            case 23:
                this.$onValue.invoke(TorrentSection.AUDIO_OUTPUT_CHANNELS);
                return Unit.INSTANCE;
            case 24:
                this.$onValue.invoke(TorrentSection.STREAM_AUTO_PLAY_MODE);
                return Unit.INSTANCE;
            case 25:
                this.$onValue.invoke(TorrentSection.STREAM_REGEX);
                return Unit.INSTANCE;
            case 26:
                this.$onValue.invoke(TorrentSection.STREAM_AUTO_PLAY_SOURCE);
                return Unit.INSTANCE;
            case 27:
                this.$onValue.invoke(TorrentSection.STREAM_AUTO_PLAY_ADDONS);
                return Unit.INSTANCE;
            case 28:
                this.$onValue.invoke(TorrentSection.STREAM_AUTO_PLAY_PLUGINS);
                return Unit.INSTANCE;
            // Any id above 28, or below 0, selects REUSE_LAST_LINK_CACHE.
            default:
                this.$onValue.invoke(TorrentSection.REUSE_LAST_LINK_CACHE);
                return Unit.INSTANCE;
        }
    }
}
