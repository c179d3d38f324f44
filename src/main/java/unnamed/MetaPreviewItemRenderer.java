/*
 * Compose item-content lambda for a lazy list of MetaPreview cards. For each index it picks the
 * preview, a focus requester, a watched flag and three callbacks, then renders the card through
 * SettingsEvent.renderCard. Focus requesters are shared per index through the stateHolders map, so
 * an index keeps the same requester for as long as the same map is passed in. The configured
 * focusedIndex uses focusedHolder instead when focusEnabled is true. Each callback object is
 * stored with rememberedValue and rebuilt only when its inputs change.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusRequester;

import com.sysalin.tv.domain.model.MetaPreview;

import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;
import kotlin.text.StringsKt;

public final class MetaPreviewItemRenderer implements Function4 {
    public final List previews;
    public final boolean focusEnabled;
    public final int focusedIndex;
    public final FocusRequester focusedHolder;
    public final LayoutSpec margin;
    public final Function2 onPreview;
    public final Function1 onClick;
    public final Function1 onLongClick;
    public final Map stateHolders;
    public final Set watchedIds;
    public final Set otherIds;

    public MetaPreviewItemRenderer(List previews, boolean focusEnabled, int focusedIndex, FocusRequester focusedHolder, FocusRequester otherHolder, LayoutSpec margin, Function2 onPreview, Function1 onClick, Function1 onLongClick, Map stateHolders, Set watchedIds, Set otherIds) {
        this.previews = previews;
        this.focusEnabled = focusEnabled;
        this.focusedIndex = focusedIndex;
        this.focusedHolder = focusedHolder;
        this.margin = margin;
        this.onPreview = onPreview;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.stateHolders = stateHolders;
        this.watchedIds = watchedIds;
        this.otherIds = otherIds;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        LazyItemContext itemScope = (LazyItemContext) obj;
        int intValue = ((Number) obj2).intValue();
        Composer composer = (Composer) obj3;
        int intValue2 = ((Number) obj4).intValue();
        int i;
        if ((intValue2 & 6) == 0) {
            i = (((Composer) composer).changed(itemScope) ? 4 : 2) | intValue2;
        } else {
            i = intValue2;
        }
        if ((intValue2 & 48) == 0) {
            i |= ((Composer) composer).changed(intValue) ? 32 : 16;
        }
        boolean enabled = true;
        // The body is skipped only when the flags match 146 under mask 147, which requires both
        // arguments marked unchanged and bit 1 clear.
        boolean shouldRun = (i & 147) != 146;
        Composer composerImpl = (Composer) composer;
        if (composerImpl.shouldExecute(shouldRun, i & 1)) {
            MetaPreview metaPreview = (MetaPreview) this.previews.get(intValue);
            composerImpl.startReplaceGroup(1779465871);
            int i2 = i & 112 ^ 48;
            // True when the index is marked changed (32), or when it was unmarked and changed()
            // reports a difference; either case reruns the holder lookup below.
            boolean indexChanged = i2 > 32 && composerImpl.changed(intValue) || (i & 48) == 32;
            Object holderValue = composerImpl.rememberedValue();
            Object obj5 = Composer.Companion.getEmpty();
            if (indexChanged || holderValue == obj5) {
                Integer key = intValue;
                // A missing entry is created and stored in the shared map, so later lookups for
                // the same index get the same requester.
                Object holder = this.stateHolders.get(key);
                if (holder == null) {
                    holder = new FocusRequester();
                    this.stateHolders.put(key, holder);
                }
                holderValue = (FocusRequester) holder;
                composerImpl.updateRememberedValue(holderValue);
            }
            FocusRequester focusHandle = (FocusRequester) holderValue;
            if (this.focusEnabled && intValue == this.focusedIndex) {
                focusHandle = this.focusedHolder;
            }
            // An apiType of series or tv, ignoring case, is checked against watchedIds; every
            // other type is checked against otherIds.
            Set set = (StringsKt.equals(metaPreview.getApiType(), "series", true) || StringsKt.equals(metaPreview.getApiType(), "tv", true)) ? this.watchedIds : this.otherIds;
            boolean contains = set.contains(metaPreview.getId());
            Modifier modifier2 = androidx.compose.foundation.layout.b.q(BrushFactory.withPadding(Modifier.Companion, 0.0f, 3, 0.0f, 0.0f, 13), this.margin.contentPadding);
            Function2 onPreview = this.onPreview;
            // The preview action is rebuilt when the callback, the index or the preview changes.
            boolean z2 = composerImpl.changed(onPreview) | (i2 > 32 && composerImpl.changed(intValue) || (i & 48) == 32) | composerImpl.changed(metaPreview);
            Object previewAction = composerImpl.rememberedValue();
            if (z2 || previewAction == obj5) {
                previewAction = new CatalogItemStateLambda(onPreview, intValue, metaPreview);
                composerImpl.updateRememberedValue(previewAction);
            }
            Function0 function0 = (Function0) previewAction;
            Function1 onClick = this.onClick;
            // The click action depends on the callback and the preview, not on the index.
            boolean f = composerImpl.changed(onClick) | composerImpl.changed(metaPreview);
            Object clickAction = composerImpl.rememberedValue();
            if (f || clickAction == obj5) {
                clickAction = new PreviewCallback(onClick, metaPreview, 6);
                composerImpl.updateRememberedValue(clickAction);
            }
            Function0 function02 = (Function0) clickAction;
            Function1 onLongClick = this.onLongClick;
            // The long-click action depends only on the callback and the index, not on the
            // preview.
            boolean z4 = composerImpl.changed(onLongClick) | ((i2 <= 32 || !composerImpl.changed(intValue)) && (i & 48) != 32 ? false : enabled);
            Object longClickAction = composerImpl.rememberedValue();
            if (z4 || longClickAction == obj5) {
                longClickAction = new IndexCallback(intValue, 3, onLongClick);
                composerImpl.updateRememberedValue(longClickAction);
            }
            Function0 function03 = (Function0) longClickAction;
            SettingsEvent.renderCard(metaPreview, function0, modifier2, this.margin, false, false, contains, focusHandle, null, null, null, false, function02, function03, composer, 0, 0, 7792);
            composerImpl.endReplaceGroup();
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
