/*
 * Picks the FocusRequester to focus in a catalog row. When enabled, it gathers the indices of
 * currently visible list items and keeps those inside the row's item range. It prefers the stored
 * focused index, or defaultIndex when that is negative, if that index is visible; otherwise it
 * takes the first visible one. The chosen item's focus key comes from
 * CatalogRowSection.resolveFocusKey and is looked up in focusRequesters. Every miss along the way
 * yields FocusRequester.fallback.
 */
package unnamed;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.focus.FocusRequester;

import com.sysalin.tv.domain.model.CatalogRow;
import com.sysalin.tv.domain.model.MetaPreview;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import androidx.compose.foundation.lazy.LazyListItemInfo;
import androidx.compose.runtime.MutableIntState;

public final class ResolveSelectedMeta implements Function0 {
    public final boolean enabled;
    public final CatalogSync catalogSync;
    public final MutableIntState focusedIndex;
    public final int defaultIndex;
    public final CatalogRow row;
    public final Map focusRequesters;
    public final List entries;
    public final MutableState primaryState;
    public final MutableState secondaryState;
    public final String rowKey;

    public ResolveSelectedMeta(boolean enabled, CatalogSync catalogSync, MutableIntState focusedIndex, int defaultIndex, CatalogRow row, Map focusRequesters, List entries, MutableState primaryState, MutableState secondaryState, String rowKey) {
        this.enabled = enabled;
        this.catalogSync = catalogSync;
        this.focusedIndex = focusedIndex;
        this.defaultIndex = defaultIndex;
        this.row = row;
        this.focusRequesters = focusRequesters;
        this.entries = entries;
        this.primaryState = primaryState;
        this.secondaryState = secondaryState;
        this.rowKey = rowKey;
    }

    @Override
    public final Object invoke() {
        // When disabled, the layout info is not read at all and the fallback is returned directly.
        if (this.enabled) {
            Iterable iterable = (Iterable) this.catalogSync.layoutInfo().visibleItems;
            ArrayList arrayList = new ArrayList<>(CollectionsKt.k(iterable));
            for (VisibleItemInfo item : (Iterable<VisibleItemInfo>) iterable) {
                arrayList.add(Integer.valueOf(((LazyListItemInfo) item).getIndex()));
            }
            ArrayList arrayList2 = new ArrayList<>();
            Iterator iterator = arrayList.iterator();
            while (iterator.hasNext()) {
                Object next = iterator.next();
                int index = ((Number) next).intValue();
                // Drops indices outside 0..size-1; for example, visible [4, 5, 6, 7] with six
                // items keeps [4, 5].
                if (index >= 0 && index < ((Collection) this.row.getItems()).size()) {
                    arrayList2.add(next);
                }
            }
            MutableIntState integerPreference = this.focusedIndex;
            int preferred;
            // A negative stored index means none is set, so defaultIndex takes over; for example,
            // -1 with defaultIndex 3 prefers 3.
            if (integerPreference.getValue() >= 0) {
                preferred = integerPreference.getValue();
            } else {
                preferred = this.defaultIndex;
            }
            Number selected = preferred;
            FocusRequester focusTarget = null;
            // The preference counts only if its item is currently visible. For example, preferring
            // 8 with [4, 5] left falls through to 4, and an empty list leaves selected null.
            if (!arrayList2.contains(preferred)) {
                selected = null;
            }
            if (selected == null) {
                selected = (Integer) CollectionsKt.firstOrNull(arrayList2);
            }
            if (selected != null) {
                int selectedIndex = selected.intValue();
                MetaPreview orNull = CollectionsKt.getOrNull(this.row.getItems(), selectedIndex);
                if (orNull != null) {
                    String focusKey = CatalogRowSection.resolveFocusKey(this.entries, this.primaryState, this.secondaryState, this.rowKey, this.row, selectedIndex, orNull);
                    focusTarget = (FocusRequester) this.focusRequesters.get(focusKey);
                }
                if (focusTarget != null) {
                    return focusTarget;
                }
            }
            // Also reached when no index survives the filter or the focus key has no requester in
            // the map.
            return FocusRequester.fallback;
        }
        return FocusRequester.fallback;
    }
}
