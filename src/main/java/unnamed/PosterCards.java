package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusProperties;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.ui.focus.FocusState;
import com.sysalin.tv.domain.model.MetaPreview;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * The poster card (HomePosterCard, which draws PosterCardContent) for callers that pass the composer: it takes
 * [focus], Up and Down move to [up] and [down], and [onFocus] runs as it gains focus. The flags and slot that no
 * line of the callers explains are not read.
 */
public final class PosterCards {
    private PosterCards() {
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void posterCard(MetaPreview preview, Function0 onClick, Modifier modifier, CardSize style, boolean flag4, boolean flag5,
            boolean watched, FocusRequester focus, FocusRequester up, FocusRequester down, Object slot10, boolean flag11, Function0 onLongPress,
            Function0 onFocus, Composer composer, int changed, int changed1, int defaults) {
        Modifier card = FocusModifiers.focusRequester(modifier != null ? modifier : Modifier.Companion, focus);
        card = FocusModifiers.focusProperties(card, (Function1<FocusProperties, Unit>) properties -> {
            properties.setUp(up);
            properties.setDown(down);
            return Unit.INSTANCE;
        });
        card = FocusModifiers.onFocusChanged(card, (Function1<FocusState, Unit>) state -> {
            if (state.isFocused()) onFocus.invoke();
            return Unit.INSTANCE;
        });
        HomeRowsKt.HomePosterCard(preview, style, watched, card, onClick, onLongPress, composer, 0);
    }
}
