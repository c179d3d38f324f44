/*
 * A no-argument callback that, when invoked, stores the captured profile's id into the captured
 * Compose MutableState and returns Unit.
 */
package unnamed;

import com.sysalin.tv.domain.model.UserProfile;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.MutableState;

public final class ProfileIdSetter implements Function0 {
    public final int kind;
    public final UserProfile profile;
    public final MutableState state;

    public ProfileIdSetter(UserProfile userProfile, MutableState mutableState, int i) {
        this.kind = i;
        this.profile = userProfile;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        // Both branches do the same write, so kind does not change the result.
        switch (kind) {
            case 0:
                this.state.setValue(this.profile.getId());
                return Unit.INSTANCE;
            default:
                this.state.setValue(this.profile.getId());
                return Unit.INSTANCE;
        }
    }
}
