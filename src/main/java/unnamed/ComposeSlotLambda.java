/*
 * Stores the arguments of one of four composable calls and replays that call when invoked with a
 * Composer and an Integer. Each constructor fixes caseId and fills the shared generic fields.
 * invoke casts those fields back to the types its case expects, so a constructor and its case must
 * agree on what each field holds. Cases 0 to 2 build the changed mask from applyFlags, while case
 * 3 uses applyFlags as an ordinary argument.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.sysalin.tv.domain.model.UserProfile;

import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class ComposeSlotLambda implements Function2 {

    /**
     * Selects the call in invoke: 0 is DrawerItem, 1 is SidebarItem, 2 is ProfileAvatarPicker, and
     * any other value is StyleSettingsPanel.
     */
    public final int caseId;

    public final Object item;

    public final Object detail;

    public final Object extra;

    public final boolean firstFlag;

    public final boolean secondFlag;

    public final Object callback;

    public final Function0 action;

    public final Object secondary;

    /**
     * Changed mask for cases 0 to 2; in case 3 it holds the panel's int value instead.
     */
    public final int applyFlags;

    /**
     * Sets caseId to 3 and stores value in applyFlags, which invoke passes back as the panel's int
     * argument.
     */
    public ComposeSlotLambda(StyleSettings styleSettings, boolean firstFlag, int value, CatalogSync catalogSync, Function0 action, Map map, Function1 callback, Function1 secondCallback, boolean secondFlag, int changed) {
        this.caseId = 3;
        this.item = styleSettings;
        this.firstFlag = firstFlag;
        this.applyFlags = value;
        this.detail = catalogSync;
        this.action = action;
        this.extra = map;
        this.callback = callback;
        this.secondary = secondCallback;
        this.secondFlag = secondFlag;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        switch (caseId) {
            case 0: {
                // The second argument is cast and unboxed, but its value is ignored; the stored
                // applyFlags drive the mask, and a non-Integer would fail the cast.
                Composer l = (Composer) composer;
                ((Integer) flags).intValue();
                // ORing in 1 sets the lowest bit of the mask, which marks the replayed call as
                // forced in the usual Compose restart pattern.
                SidebarComponents.DrawerItem((String) this.item, (Integer) this.detail, (ItemIcon) this.extra, this.firstFlag, this.secondFlag, (DrawerItemAction) this.callback, (Modifier) this.secondary, this.action, l, RecomposeScopeImplKt.updateChangedFlags(this.applyFlags | 1));
                return Unit.INSTANCE;
            }
            case 1: {
                Composer l = (Composer) composer;
                ((Integer) flags).intValue();
                // Same shape as case 0, but the callback must be a Function1 rather than a
                // DrawerItemAction.
                SidebarItems.SidebarItem((String) this.item, (Integer) this.detail, (ItemIcon) this.extra, this.firstFlag, this.secondFlag, (Function1) this.callback, (Modifier) this.secondary, this.action, l, RecomposeScopeImplKt.updateChangedFlags(this.applyFlags | 1));
                return Unit.INSTANCE;
            }
            case 2: {
                Composer l2 = (Composer) composer;
                ((Integer) flags).intValue();
                AvatarSource.ProfileAvatarPicker((UserProfile) this.item, (List) this.detail, (List) this.extra, this.firstFlag, this.secondFlag, (Function1) this.callback, this.action, (Function1) this.secondary, l2, RecomposeScopeImplKt.updateChangedFlags(this.applyFlags | 1));
                return Unit.INSTANCE;
            }
            default: {
                Composer l3 = (Composer) composer;
                ((Integer) flags).intValue();
                // The mask comes from the constant 1 here because applyFlags already serves as a
                // real argument.
                SelectionToggler.StyleSettingsPanel((StyleSettings) this.item, this.firstFlag, this.applyFlags, (CatalogSync) this.detail, this.action, (Map) this.extra, (Function1) this.callback, (Function1) this.secondary, this.secondFlag, l3, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
        }
    }

    public ComposeSlotLambda(UserProfile profile, List firstList, List secondList, boolean firstFlag, boolean secondFlag, Function1 callback, Function0 action, Function1 secondCallback, int changed) {
        this.caseId = 2;
        this.item = profile;
        this.detail = firstList;
        this.extra = secondList;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.callback = callback;
        this.action = action;
        this.secondary = secondCallback;
        this.applyFlags = changed;
    }

    /**
     * Builds case 0 or 1 from the caseId argument; callback is typed Object because case 0 casts
     * it to DrawerItemAction and case 1 casts it to Function1.
     */
    public ComposeSlotLambda(String text, Integer itemId, ItemIcon icon, boolean firstFlag, boolean secondFlag, Object callback, Modifier modifier, Function0 action, int changed, int caseId) {
        this.caseId = caseId;
        this.item = text;
        this.detail = itemId;
        this.extra = icon;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.callback = callback;
        this.secondary = modifier;
        this.action = action;
        this.applyFlags = changed;
    }
}
