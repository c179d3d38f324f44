/*
 * Composable callback that stores the twelve arguments of one EpisodeOverlayKt.EpisodeInfo call.
 * It repeats that call with them, in the same order, each time the composer invokes it with
 * (composer, changed).
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.focus.FocusRequester;

import com.sysalin.tv.domain.model.Video;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class VideoActionLambda implements Function2 {
    public final Video video;
    public final boolean isSelected;
    public final boolean isFocused;
    public final boolean isEnabled;
    public final FocusRequester pressed;
    public final boolean isWatched;
    public final List recentItems;
    public final Integer episodeId;
    public final Function1 modifier;
    public final Function0 onClick;
    public final Function0 onLongClick;
    public final Function0 works;

    public VideoActionLambda(Video video, boolean isSelected, boolean isFocused, boolean isEnabled, FocusRequester pressed, boolean isWatched, List recentItems, Integer episodeId, Function1 modifier, Function0 onClick, Function0 onLongClick, Function0 works, int i) {
        // Each argument goes into the field of the same name. Among them, pressed holds a
        // FocusRequester, modifier holds a Function1 and works holds a third Function0.
        this.video = video;
        this.isSelected = isSelected;
        this.isFocused = isFocused;
        this.isEnabled = isEnabled;
        this.pressed = pressed;
        this.isWatched = isWatched;
        this.recentItems = recentItems;
        this.episodeId = episodeId;
        this.modifier = modifier;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.works = works;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // The casts expect a Composer and an Integer. The unboxed changed value is not used
        // afterwards.
        Composer it = (Composer) composer;
        ((Integer) changed).intValue();
        // The flag given to updateChangedFlags is fixed at 1, whatever changed the caller passes in.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
        // Arguments must follow EpisodeInfo's parameter order exactly. Neighbouring parameters
        // share types, with four booleans and three Function0s, so a swap would still compile
        // while passing the wrong values.
        EpisodeOverlayKt.EpisodeInfo(this.video, this.isSelected, this.isFocused, this.isEnabled, this.pressed, this.isWatched, this.recentItems, this.episodeId, this.modifier, this.onClick, this.onLongClick, this.works, it, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
