/*
 * Packs many small zero-argument callbacks into one Function0. Each instance captures two objects
 * and an id, and invoke() switches on the id to run one branch that casts the two objects to the
 * types that branch needs. Ids 0 through 27 each have their own case, and any other id falls into
 * the default branch, which walks the occupied slots of a set. The id and the objects must match,
 * because a wrong pairing only surfaces as a ClassCastException when invoke() runs. Each branch
 * either performs a side effect and returns Unit, or builds and returns a value.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import android.app.ActivityManager;
import android.content.Context;
import android.view.View;

import com.sysalin.tv.ChatakaApplication;
import com.sysalin.tv.domain.model.LibrarySourceMode;
import com.sysalin.tv.domain.model.MetaPreview;

import io.ktor.client.engine.okhttp.OkHttpEngineKt;
import io.ktor.http.content.OutgoingContent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import kotlin.Lazy;
import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.ranges.IntRange;
import kotlin.reflect.KClass;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.flow.MutableStateFlow;

import okhttp3.internal.http2.Http2Connection;
import okhttp3.internal.http2.Http2Stream;
import kotlinx.serialization.descriptors.SerialDescriptor;
import androidx.compose.foundation.lazy.grid.LazyGridState;
import androidx.tv.material3.DrawerValue;
import androidx.compose.ui.unit.Density;

public final class DispatchingThunk implements Function0 {

    /**
     * Selects the invoke() branch. It is fixed at construction, so one instance always runs the
     * same branch.
     */
    public final int id;
    /**
     * Operands read by the chosen branch. Their expected types differ per id, and branch 5 accepts
     * a null first.
     */
    public final Object first;
    public final Object second;

    /**
     * Takes the operands before the id. Nothing is checked here, so type mismatches appear only on
     * invoke().
     */
    public DispatchingThunk(Object first, Object second, int id) {
        this.id = id;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        int id = this.id;
        int index = 0;
        Object second = this.second;
        Object first = this.first;
        switch (id) {
            case 0:
                {
                    ((Channel) first).trySend_JP2dKIU(second);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    SettingsViewModel viewModel = (SettingsViewModel) first;
                    MutableState state = (MutableState) second;
                    // The state is set to false only after confirm() returns, so an exception from
                    // confirm() leaves it unchanged.
                    viewModel.confirm();
                    state.setValue(Boolean.FALSE);
                    return Unit.INSTANCE;
                }
            case 2:
                ((p51) first).o((Function0) second);
                return Unit.INSTANCE;
            case 3:
                {
                    j90 node = (j90) first;
                    uh3 scope = (uh3) second;
                    node.A = node.v.a(scope.c.d(), scope.getLayoutDirection(), scope);
                    return Unit.INSTANCE;
                }
            case 4:
                {
                    xt8 newValue = (xt8) first;
                    MutableState state = (MutableState) second;
                    // Writes only when zu8.b reports b as different or c differs by equals.
                    // Otherwise the state keeps its current object, even if other fields of
                    // newValue differ.
                    if (!zu8.b(newValue.b, ((xt8) state.getValue()).b)
                            || !Intrinsics.areEqual(newValue.c, ((xt8) state.getValue()).c)) {
                        state.setValue(newValue);
                    }
                    return Unit.INSTANCE;
                }
            case 5:
                {
                    su8 holder = (su8) first;
                    lr fallback = (lr) second;
                    // A null holder skips all work and returns the fallback unchanged.
                    if (holder != null) {
                        g68 transforms = holder.c;
                        lr result;
                        if (transforms.isEmpty()) {
                            result = holder.b;
                        } else {
                            // Each function in c is applied in list order to one jr8 seeded with
                            // holder.b, so later functions see earlier changes, and the builder's
                            // b after the last one becomes the result. With an empty c, holder.b
                            // is reused as is.
                            jr8 builder = new jr8(holder.b);
                            int size = transforms.size();
                            for (; index < size; index++) {
                                ((Function1) transforms.get(index)).invoke(builder);
                            }
                            result = builder.b;
                        }
                        // The result is written back to holder.b even when null, and only in that
                        // null case is the fallback returned.
                        holder.b = result;
                        if (result != null) {
                            fallback = result;
                        }
                    }
                    return fallback;
                }
            case 6:
                {
                    pp0 pp = (pp0) first;
                    Lazy lazy = (Lazy) second;
                    List list = ChatakaApplication.list;
                    return new b98(new l1(lazy, 7), pp);
                }
            case 7:
                {
                    Context application = (ChatakaApplication) first;
                    Context context = (Context) second;
                    List list = ChatakaApplication.list;
                    // Sizes a cache from device memory. Total RAM in MiB picks the share: 15% up
                    // to 2048, 20% up to 3072, and 25% above that.
                    Object systemService = application.getSystemService("activity");
                    Intrinsics.checkNotNull(systemService,
                            "null cannot be cast to non-null type android.app.ActivityManager");
                    ActivityManager manager = (ActivityManager) systemService;
                    ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
                    manager.getMemoryInfo(info);
                    long totalMb = info.totalMem / 1048576;
                    double percent;
                    if (totalMb <= 2048L) {
                        percent = 0.15;
                    } else if (totalMb <= 3072L) {
                        percent = 0.2;
                    } else {
                        percent = 0.25;
                    }
                    // The v04.W() value is scaled by 1 MiB. When it is below maxMemory(), the
                    // share is taken of it. For example, 4096 MiB of RAM gives 0.25, and a value
                    // of 256 then gives a fixed 64 MiB.
                    long limitBytes = v04.W() * 1048576L;
                    Function0 sizeProvider;
                    if (limitBytes < Runtime.getRuntime().maxMemory()) {
                        long maxSize = (long) (limitBytes * percent);
                        sizeProvider = () -> Long.valueOf(maxSize);
                    } else {
                        // Otherwise sizing goes to yn4 with the same share, after a range check
                        // that the three fixed shares always pass.
                        if (!(0.0 <= percent) || !(percent <= 1.0)) {
                            throw new IllegalArgumentException("percent must be in the range [0.0, 1.0].");
                        }
                        sizeProvider = new yn4(percent, context);
                    }
                    re3 weakCache = new re3(4, (byte) 0);
                    // The provider is invoked once here, so ny6 receives a size computed at this
                    // moment. The same re3 instance is handed to both ny6 and hy6.
                    long maxSize = ((Number) sizeProvider.invoke()).longValue();
                    ny6 strongCache = new ny6(maxSize, weakCache);
                    return new hy6(strongCache, weakCache);
                }
            case 8:
                return CollectionsKt.listOf(TuplesKt.to((wc2) first, (KClass) second));
            case 9:
                {
                    Composer composer = ((p71) first).c;
                    z48 table = composer.c;
                    y48 reader = table.V();
                    int group = 0;
                    yg5 location;
                    try {
                        // Scans the composer's slot table group by group for second. A group
                        // matches when its node is second, or an i27 whose a() returns second,
                        // which gives a location with no slot. Otherwise each slot value of the
                        // group is tested the same way, and the first hit records the group and
                        // slot.
                        search: while (true) {
                            int groupsSize = table.m;
                            location = null;
                            if (group >= groupsSize) {
                                break;
                            }
                            nodeCheck: {
                                if (reader.l(group)) {
                                    Object node = reader.n(group);
                                    if (node != second) {
                                        i27 wrapper;
                                        if (node instanceof i27) {
                                            wrapper = (i27) node;
                                        } else {
                                            wrapper = null;
                                        }
                                        if ((wrapper != null ? wrapper.a() : null) != second) {
                                            break nodeCheck;
                                        }
                                    }
                                    location = new yg5(group, null);
                                    break;
                                }
                            }
                            // Group data sits at five ints per group. A group's slot count runs
                            // from b58.c(groups, group) to the fifth int of the next group's
                            // record, or to reader.e after the last group. For example, a start of
                            // 10 and a bound of 13 gives 3 slots.
                            int[] groups = reader.b;
                            int slotStart = b58.c(groups, group);
                            int nextGroup = group + 1;
                            int slotCount = (nextGroup < reader.c ? groups[nextGroup * 5 + 4] : reader.e) - slotStart;
                            int slot = 0;
                            while (slot < slotCount) {
                                Object value = reader.h(group, slot);
                                if (value != second) {
                                    i27 wrapper;
                                    if (value instanceof i27) {
                                        wrapper = (i27) value;
                                    } else {
                                        wrapper = null;
                                    }
                                    if ((wrapper != null ? wrapper.a() : null) != second) {
                                        slot++;
                                        continue;
                                    }
                                }
                                location = new yg5(group, slot);
                                break search;
                            }
                            group = nextGroup;
                        }
                    } finally {
                        // The reader is closed whether the search found a match, found none, or
                        // threw.
                        reader.c();
                    }
                    List result;
                    // With a match, a second reader builds the trace through o61.c for that group
                    // and slot, is closed the same way, and has composer.K() appended. Without a
                    // match the list is empty. Either way, m61 pairs the list with composer.C.
                    if (location != null) {
                        int groupIndex = location.a;
                        Integer slotIndex = location.b;
                        y48 traceReader = table.V();
                        ArrayList trace;
                        try {
                            trace = o61.c(traceReader, groupIndex, slotIndex);
                        } finally {
                            traceReader.c();
                        }
                        result = CollectionsKt.plus(trace, (Iterable) composer.K());
                        if (result == null) {
                            result = CollectionsKt.emptyList();
                        }
                    } else {
                        result = CollectionsKt.emptyList();
                    }
                    return new m61(result, composer.C);
                }
            case 10:
                ((Ref.ObjectRef) first).element = yh0.s((wh2) second, yy5.a);
                return Unit.INSTANCE;
            case 11:
                return Http2Connection.ReaderRunnable.c((Http2Connection) first, (Http2Stream) second);
            case 12:
                return Http2Connection.ReaderRunnable.a((Http2Connection) first, (Ref.ObjectRef) second);
            case 13:
                {
                    SerialDescriptor descriptor = (SerialDescriptor) first;
                    nc3 json = (nc3) second;
                    // Maps each alternative name from a ud3 annotation to its element index,
                    // keeping declaration order.
                    Map names = new LinkedHashMap<>();
                    yc3 configuration = json.a;
                    i5a.u(json, descriptor);
                    int elementCount = descriptor.getElementsCount();
                    for (int element = 0; element < elementCount; element++) {
                        Iterable annotations = (Iterable) descriptor.getElementAnnotations(element);
                        ArrayList matches = new ArrayList<>();
                        for (Object annotation : annotations) {
                            if (annotation instanceof ud3) {
                                matches.add(annotation);
                            }
                        }
                        // singleOrNull yields null when an element carries no ud3 or more than
                        // one, so such elements contribute no names.
                        ud3 namesAnnotation = (ud3) CollectionsKt.singleOrNull(matches);
                        if (namesAnnotation != null) {
                            // Every name in the annotation is registered.
                            for (String name : ((gc8) namesAnnotation).a) {
                            String kind;
                            // kind only shapes the error text: "enum value" when the descriptor
                            // kind equals ri7.f, otherwise "property".
                            if (Intrinsics.areEqual(descriptor.getKind(), ri7.f)) {
                                kind = "enum value";
                            } else {
                                kind = "property";
                            }
                            // A name already registered throws ld3 naming both elements, for
                            // example element 0 and element 2 both listing x. A name repeated
                            // inside one annotation also throws, since its first occurrence is
                            // already stored.
                            if (names.containsKey(name)) {
                                throw new ld3("The suggested name '" + name + "' for " + kind + " " + descriptor.getElementName(element)
                                        + " is already one of the names for " + kind + " "
                                        + descriptor.getElementName(((Number) MapsKt.getValue(names, name)).intValue()) + " in " + descriptor);
                            }
                            names.put(name, element);
                            }
                        }
                    }
                    // An empty result is replaced by the shared empty map instead of returning the
                    // new LinkedHashMap.
                    return names.isEmpty() ? MapsKt.emptyMap() : names;
                }
            case 14:
                {
                    ns1 contentState = (ns1) first;
                    LazyGridState listState = (LazyGridState) second;
                    rm3 content = (rm3) contentState.getValue();
                    // us is built from the IntRange held in listState.d.f and the content read
                    // from contentState, and um3 bundles both with the grid state.
                    us keyIndexMap = new us((IntRange) listState.d.f.getValue(), content);
                    return new um3(listState, content, keyIndexMap);
                }
            case 15:
                {
                    t97 t = (t97) first;
                    q97 q = (q97) second;
                    // The bq3 starts with an empty map between t and q.
                    return new bq3(t, MapsKt.emptyMap(), q);
                }
            case 16:
                {
                    y02 drawerState = (y02) first;
                    // The passed state is updated through h74.e before the drawer opens.
                    h74.e((MutableState) second, true);
                    drawerState.b(DrawerValue.Open);
                    return Unit.INSTANCE;
                }
            case 17:
                {
                    Function0 action = (Function0) first;
                    y02 drawerState = (y02) second;
                    // The action runs first, and the drawer closes only if it returns without
                    // throwing.
                    action.invoke();
                    drawerState.b(DrawerValue.Closed);
                    return Unit.INSTANCE;
                }
            case 18:
                {
                    da4 da = (da4) first;
                    ca4 ca = (ca4) second;
                    Density fs = tr1.g(ca).D;
                    ca.v.h();
                    return da.c(fs, ca.w.h());
                }
            case 19:
                {
                    ((Function1) first).invoke(((uw5) second).a);
                    return Unit.INSTANCE;
                }
            case 20:
                {
                    Function0 firstProvider = (Function0) first;
                    Function0 secondProvider = (Function0) second;
                    // firstProvider is invoked before secondProvider, so their side effects happen
                    // in that order.
                    return new Pair<>(firstProvider.invoke(), secondProvider.invoke());
                }
            case 21:
                {
                    uu counterHolder = (uu) first;
                    zy6 callback = (zy6) second;
                    // The callback runs only when sy.get() on the holder reads exactly 0.
                    if (((sy) counterHolder.b).get() == 0) {
                        callback.invoke();
                    }
                    return Unit.INSTANCE;
                }
            case 22:
                {
                    Ref.IntRef count = (Ref.IntRef) first;
                    yd5 yd = (yd5) second;
                    // Builds the message only when invoked. For example, a count of 3 gives "Only
                    // found 3 digits in a row, but need to parse" followed by yd.b().
                    return "Only found " + count.element + " digits in a row, but need to parse " + yd.b();
                }
            case 23:
                return OkHttpEngineKt.a((CoroutineContext) first, (OutgoingContent.WriteChannelContent) second);
            case 24:
                {
                    Iterable views = (LinkedHashSet) first;
                    ge6 listener = (ge6) second;
                    for (View view : (Iterable<View>) views) {
                        // Detaches the same ge6 listener from every view in the set. The set
                        // itself is left as it is.
                        view.removeOnLayoutChangeListener(listener);
                    }
                    return Unit.INSTANCE;
                }
            case 25:
                {
                    PosterOptionsState state = (PosterOptionsState) first;
                    DetailViewModel viewModel = (DetailViewModel) second;
                    // A LOCAL mode in the passed state applies and dismisses at once. Otherwise
                    // the view model's current state decides: a null item does nothing, a LOCAL
                    // current mode also applies and dismisses, and a non-LOCAL one updates the
                    // state and launches my1 when scope is set.
                    LibrarySourceMode sourceMode = state.sourceMode;
                    LibrarySourceMode local = LibrarySourceMode.LOCAL;
                    if (sourceMode != local) {
                        MutableStateFlow uiState = viewModel.uiState;
                        PosterOptionsState current = (PosterOptionsState) uiState.getValue();
                        MetaPreview item = current.item;
                        if (item != null) {
                            if (current.sourceMode == local) {
                                viewModel.applyLocal();
                                viewModel.dismiss();
                            } else {
                                ht0 scope = viewModel.scope;
                                if (scope != null) {
                                    Object previous;
                                    PosterOptionsState latest;
                                    // Compare-and-set loop that re-reads the latest state and
                                    // retries until the copy is stored with no other write in
                                    // between, so concurrent updates to other fields are kept. The
                                    // copy takes name and api type from the item and options
                                    // through h57.G.
                                    do {
                                        Object value;
                                        previous = value = uiState.getValue();
                                        latest = (PosterOptionsState) value;
                                    } while (!uiState.compareAndSet(previous,
                                            PosterOptionsState.copy$default(latest, null, null, null, false, false, false, false, null, null, true,
                                            item.getName(), item.getApiType(), h57.G(latest.options, MapsKt.emptyMap()), true, null,
                                            null, 33278)));
                                    viewModel.pendingState.setValue(null);
                                    // The coroutine receives current, the snapshot read before the
                                    // loop, not the copy just stored. pendingState is cleared
                                    // before the launch.
                                    BuildersKt.launch$default(scope, null, null, new my1(viewModel, item, current, null, 10), 3, null);
                                }
                            }
                        }
                    } else {
                        viewModel.applyLocal();
                        viewModel.dismiss();
                    }
                    return Unit.INSTANCE;
                }
            case 26:
                ((f61) first).o((Function2) second);
                return Unit.INSTANCE;
            case 27:
                {
                    fr6 fr = (fr6) first;
                    String key = (String) second;
                    return mf3.H(fr.a, key);
                }
            default:
                {
                    // Visits each stored element of the set and passes it to A on nc. Each long in
                    // metadata holds eight one-byte slot entries, and the element for group g,
                    // slot s sits at index g*8+s.
                    ya7 set = (i45) first;
                    nc1 nc = (nc1) second;
                    Object[] elements = set.b;
                    long[] metadata = set.a;
                    int lastIndex = metadata.length - 2;
                    // Metadata shorter than two longs makes lastIndex negative, so nothing is
                    // visited.
                    if (lastIndex >= 0) {
                        int groupIndex = 0;
                        while (true) {
                            long word = metadata[groupIndex];
                            // Groups failing this mask test are skipped whole. Other groups are
                            // read byte by byte from the low end, and a byte below 128 marks a
                            // slot whose element is visited.
                            if ((~word << 7 & word & 0x8080808080808080L) != -9187201950435737472L) {
                                // Gives 8 for every group before lastIndex and 7 for the group at
                                // lastIndex, since ~0 >>> 31 is 1. For example, metadata of length
                                // 3 gives lastIndex 1, so group 0 scans 8 slots and group 1 scans
                                // 7, then the loop stops.
                                int slotCount = 8 - (~(groupIndex - lastIndex) >>> 31);
                                for (int slot = 0; slot < slotCount; slot++) {
                                    if ((0xffL & word) < 128L) {
                                        Object element = elements[(groupIndex << 3) + slot];
                                        ((r71) nc).A(element);
                                    }
                                    word >>= 8;
                                }
                                if (slotCount != 8) {
                                    break;
                                }
                            }
                            if (groupIndex == lastIndex) {
                                break;
                            }
                            groupIndex++;
                        }
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
