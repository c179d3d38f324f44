/*
 * Renders or restarts the navigation sidebar for the profile screen, choosing by caseId. Case 0 is
 * a composable body. It reads the back-overlay state from the activity, derives the display name,
 * the avatar color and whether more than one profile exists, and remembers a setter callback. It
 * then calls SidebarDrawer on TV and SidebarContent otherwise. Case 1 replays SidebarDrawer with
 * values its caller already resolved. The two constructors reuse the same Object fields for
 * different types, so activity, profile and onBack must be read with the case in mind.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import com.sysalin.tv.MainActivity;
import com.sysalin.tv.domain.model.UserProfile;

import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.navigation.NavHostController;

public final class ProfileEditLambda implements Function2 {
    /**
     * The first constructor sets this to 0 and the second to 1; any value other than 0 takes the
     * replay branch.
     */
    public final int caseId;
    /**
     * Holds a MainActivity in case 0 and the profile name string in case 1.
     */
    public final Object activity;
    public final NavHostController navController;
    public final String profileId;
    public final Set selectedIds;
    public final List items;
    public final String title;
    public final NavigationActions callbackState;
    public final boolean isTv;
    public final boolean isCompact;
    public final boolean isLoading;
    public final String subtitle;
    /**
     * Holds a UserProfile, possibly null, in case 0 and the avatar color hex string in case 1.
     */
    public final Object profile;
    /**
     * Holds a MutableState that receives the chosen string in case 0, and a Function1 passed
     * straight through in case 1.
     */
    public final Object onBack;
    public final boolean isEditing;
    public final Function0 onSave;
    public final Function0 onDelete;
    /**
     * In case 0 its value is read as the List of profiles; in case 1 it is passed as
     * SidebarDrawer's first argument.
     */
    public final MutableState profilesState;

    public ProfileEditLambda(boolean isTv, MainActivity activity, NavHostController navController, String profileId, Set selectedIds, List items, String title, NavigationActions callbackState, boolean isCompact, boolean isLoading, boolean isEditing, UserProfile profile, String subtitle, Function0 onSave, Function0 onDelete, MutableState profilesState, MutableState onBack) {
        this.caseId = 0;
        this.isTv = isTv;
        this.activity = activity;
        this.navController = navController;
        this.profileId = profileId;
        this.selectedIds = selectedIds;
        this.items = items;
        this.title = title;
        this.callbackState = callbackState;
        this.isCompact = isCompact;
        this.isLoading = isLoading;
        this.isEditing = isEditing;
        this.profile = profile;
        this.subtitle = subtitle;
        this.onSave = onSave;
        this.onDelete = onDelete;
        this.profilesState = profilesState;
        this.onBack = onBack;
    }

    /**
     * Stores name and avatarColorHex in the activity and profile fields so the replay branch can
     * cast them back to String.
     */
    public ProfileEditLambda(MutableState profilesState, NavHostController navController, String profileId, Set selectedIds, List items, String title, NavigationActions callbackState, boolean isTv, boolean isCompact, boolean isLoading, String subtitle, String name, String avatarColorHex, boolean isEditing, Function0 onSave, Function1 onBack, Function0 onDelete, int changed) {
        this.caseId = 1;
        this.profilesState = profilesState;
        this.navController = navController;
        this.profileId = profileId;
        this.selectedIds = selectedIds;
        this.items = items;
        this.title = title;
        this.callbackState = callbackState;
        this.isTv = isTv;
        this.isCompact = isCompact;
        this.isLoading = isLoading;
        this.subtitle = subtitle;
        this.activity = name;
        this.profile = avatarColorHex;
        this.isEditing = isEditing;
        this.onSave = onSave;
        this.onBack = onBack;
        this.onDelete = onDelete;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer k = (Composer) obj;
        switch (this.caseId) {
            case 0:
                // Changed mask for this call; its low two bits decide whether the body may be
                // skipped.
                int i = ((Integer) obj2).intValue();
                int stability = MainActivity.$stable;
                Composer composer = k;
                // shouldExecute receives whether the low two bits differ from 2, along with the
                // force bit; when it returns false the existing group is kept through
                // skipToGroupEnd.
                if (!composer.shouldExecute((i & 3) != 2, i & 1)) {
                    composer.skipToGroupEnd();
                } else if (this.isTv) {
                    // Distinct group keys for the TV and non-TV branches keep each branch's
                    // remembered values apart when isTv changes.
                    composer.startReplaceGroup(-17417725);
                    MainActivity mainActivity = (MainActivity) this.activity;
                    MutableState backOverlayVisible = mainActivity.getBackOverlayVisible();
                    UserProfile userProfile = (UserProfile) this.profile;
                    // A missing profile or name falls back to an empty string, so the sidebar
                    // always receives a non-null name.
                    String name = userProfile != null ? userProfile.getName() : null;
                    if (name == null) {
                        name = "";
                    }
                    String avatarColorHex = userProfile != null ? userProfile.getAvatarColorHex() : null;
                    if (avatarColorHex == null) {
                        // The avatar color follows the same fallback pattern: a null profile or a
                        // null color gives this fixed default.
                        avatarColorHex = "#1E88E5";
                    }
                    // Two profiles give true, and one or zero give false; a value that is not a
                    // List fails the cast.
                    boolean hasMultipleProfiles = ((List) this.profilesState.getValue()).size() > 1;
                    Object cached = composer.rememberedValue();
                    Object empty = Composer.Companion.getEmpty();
                    // Empty means this slot holds nothing yet, so the setter is built once and
                    // stored; later recompositions reuse the same instance.
                    if (cached == empty) {
                        cached = (Function1) value -> {
                            ((MutableState) this.onBack).setValue((String) value);
                            return Unit.INSTANCE;
                        };
                        composer.updateRememberedValue(cached);
                    }
                    Function1 onRefresh = (Function1) cached;
                    // The TV layout also receives callbackState, isLoading and isEditing, which
                    // SidebarContent does not take.
                    SidebarComponents.SidebarDrawer(backOverlayVisible, this.navController, this.profileId, this.selectedIds, this.items, this.title, this.callbackState, this.isCompact, this.isLoading, this.isEditing, name, avatarColorHex, this.subtitle, hasMultipleProfiles, this.onSave, onRefresh, this.onDelete, k, 0);
                    composer.endReplaceGroup();
                } else {
                    composer.startReplaceGroup(-15841747);
                    MainActivity mainActivity2 = (MainActivity) this.activity;
                    MutableState backOverlayVisible2 = mainActivity2.getBackOverlayVisible();
                    UserProfile userProfile2 = (UserProfile) this.profile;
                    String name2 = userProfile2 != null ? userProfile2.getName() : null;
                    if (name2 == null) {
                        name2 = "";
                    }
                    String avatarColorHex2 = userProfile2 != null ? userProfile2.getAvatarColorHex() : null;
                    if (avatarColorHex2 == null) {
                        avatarColorHex2 = "#1E88E5";
                    }
                    boolean hasMultipleProfiles2 = ((List) this.profilesState.getValue()).size() > 1;
                    Object cached2 = composer.rememberedValue();
                    if (cached2 == Composer.Companion.getEmpty()) {
                        cached2 = (Function1) value -> {
                            ((MutableState) this.onBack).setValue((String) value);
                            return Unit.INSTANCE;
                        };
                        composer.updateRememberedValue(cached2);
                    }
                    // The non-TV call passes a fixed changed mask instead of 0, and its onBack
                    // setter is remembered in the same way.
                    SidebarComponents.SidebarContent(backOverlayVisible2, this.navController, this.profileId, this.selectedIds, this.items, this.title, this.isCompact, name2, avatarColorHex2, this.subtitle, hasMultipleProfiles2, this.onSave, (Function1) cached2, this.onDelete, k, 100663296);
                    composer.endReplaceGroup();
                }
                return Unit.INSTANCE;
            default:
                ((Integer) obj2).intValue();
                // Replay branch: the mask comes from the constant 1, while the incoming Integer is
                // unboxed and ignored.
                int i2 = RecomposeScopeImplKt.updateChangedFlags(1);
                // profilesState fills the slot that case 0 fills with the back-overlay state, and
                // the stored strings are cast back from activity and profile.
                SidebarComponents.SidebarDrawer(this.profilesState, this.navController, this.profileId, this.selectedIds, this.items, this.title, this.callbackState, this.isTv, this.isCompact, this.isLoading, this.subtitle, (String) this.activity, (String) this.profile, this.isEditing, this.onSave, (Function1) this.onBack, this.onDelete, k, i2);
                return Unit.INSTANCE;
        }
    }
}
