/*
 * Wraps an upstream Flow so that each collection routes values through a collector chosen from
 * twenty-two branches. The constructor fixes the branch number, the upstream and one extra
 * argument. collect then picks a collector class and an argument type from the branch, subscribes
 * that collector to the upstream, and reports completion with Unit. A fresh wrapper collector is
 * made on each collect call, so repeated collections share only the three final fields.
 */
package unnamed;

import com.sysalin.tv.data.local.CollectionsDataStore;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class MappedFlow3 implements Flow {
    /**
     * Picks the switch branch in collect; 21 and every value outside 0 to 20, negatives included,
     * reach the default branch.
     */
    public final int kind;
    public final Flow source;
    /**
     * Handed to the wrapper collector after a cast to the type the chosen branch expects; a
     * mismatched type throws ClassCastException when collect runs, not at construction.
     */
    public final Object argument;

    public MappedFlow3(Flow flow, Object obj, int i) {
        this.kind = i;
        this.source = flow;
        this.argument = obj;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        Object obj = Unit.INSTANCE;
        switch (kind) {
            case 0:
                // Each ActionCollector gets the downstream collector, the cast argument and an int
                // tag; for branches 0 to 4 the tag equals kind.
                Object collect = this.source.collect(new ActionCollector(flowCollector, (ProfileHolder) this.argument, 0), continuation);
                // If the upstream collect suspends, COROUTINE_SUSPENDED is passed back so the
                // caller resumes later; any other result means collection finished and is replaced
                // by Unit. Every branch below applies the same rule.
                return collect != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? obj : collect;
            case 1:
                Object collect2 = this.source.collect(new ActionCollector(flowCollector, (AuthSessionNoticeDataStore) this.argument, 1), continuation);
                return collect2 != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? obj : collect2;
            case 2:
                Object collect3 = this.source.collect(new ActionCollector(flowCollector, (CollectionsDataStore) this.argument, 2), continuation);
                return collect3 != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? obj : collect3;
            case 3:
                Object collect4 = this.source.collect(new ActionCollector(flowCollector, (DebridSettingsStore) this.argument, 3), continuation);
                return collect4 != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? obj : collect4;
            case 4:
                Object collect5 = this.source.collect(new ActionCollector(flowCollector, (PlayerPreferences) this.argument, 4), continuation);
                return collect5 != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? obj : collect5;
            case 5:
                // From here the tag differs from kind: branch 5 passes 6, branch 8 passes 11,
                // branch 10 passes 15, branch 20 passes 22, so read the tag from each call rather
                // than inferring it from kind.
                Object collect6 = this.source.collect(new ActionCollector(flowCollector, (LibraryPreferences) this.argument, 6), continuation);
                return collect6 != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? obj : collect6;
            case 6:
                Object collect7 = this.source.collect(new ActionCollector(flowCollector, (EnumValueProvider) this.argument, 7), continuation);
                return collect7 != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? obj : collect7;
            case 7:
                Object collect8 = this.source.collect(new ActionCollector(flowCollector, (MdbListSettingsDataStore) this.argument, 8), continuation);
                return collect8 != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? obj : collect8;
            case 8:
                Object collect9 = this.source.collect(new ActionCollector(flowCollector, (ProgressPolicy) this.argument, 11), continuation);
                return collect9 != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? obj : collect9;
            case 9:
                Object collect10 = this.source.collect(new ActionCollector(flowCollector, (PinPreferences) this.argument, 12), continuation);
                return collect10 != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? obj : collect10;
            case 10:
                Object collect11 = this.source.collect(new ActionCollector(flowCollector, (SentrySettingsStore) this.argument, 15), continuation);
                return collect11 != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? obj : collect11;
            case 11:
                // Branches 11 and 17 use CollectorDispatcher instead, with tags 13 and 14.
                Object collect12 = this.source.collect(new CollectorDispatcher(flowCollector, (ConfigHolder) this.argument, 13), continuation);
                return collect12 != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? obj : collect12;
            case 12:
                Object collect13 = this.source.collect(new ActionCollector(flowCollector, (StreamBadgeSettingsDataStore) this.argument, 16), continuation);
                return collect13 != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? obj : collect13;
            case 13:
                Object collect14 = this.source.collect(new ActionCollector(flowCollector, (PlaybackSession) this.argument, 17), continuation);
                return collect14 != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? obj : collect14;
            case 14:
                Object collect15 = this.source.collect(new ActionCollector(flowCollector, (TmdbSettingsDataStore) this.argument, 18), continuation);
                return collect15 != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? obj : collect15;
            case 15:
                Object collect16 = this.source.collect(new ActionCollector(flowCollector, (TrailerSettingsDataStore) this.argument, 19), continuation);
                return collect16 != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? obj : collect16;
            case 16:
                Object collect17 = this.source.collect(new ActionCollector(flowCollector, (ItemEntry) this.argument, 20), continuation);
                return collect17 != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? obj : collect17;
            case 17:
                Object collect18 = this.source.collect(new CollectorDispatcher(flowCollector, (FilterHolder) this.argument, 14), continuation);
                return collect18 != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? obj : collect18;
            case 18:
                Object collect19 = this.source.collect(new ActionCollector(flowCollector, (ProfileSource) this.argument, 21), continuation);
                return collect19 != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? obj : collect19;
            case 19:
                // Only this branch casts the upstream to StringFlow before collecting, so any
                // other Flow type here throws ClassCastException; it wraps with StringCollector
                // tag 1.
                Object collect20 = ((StringFlow) this.source).collect(new StringCollector(flowCollector, (String) this.argument, 1), continuation);
                return collect20 != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? obj : collect20;
            case 20:
                Object collect21 = this.source.collect(new ActionCollector(flowCollector, (NullableMarker) this.argument, 22), continuation);
                return collect21 != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? obj : collect21;
            // Reached for kind 21 and any unlisted value; uses StringCollector with tag 2 on the
            // upstream as a plain Flow, so argument must be a String or null.
            default:
                Object collect22 = this.source.collect(new StringCollector(flowCollector, (String) this.argument, 2), continuation);
                return collect22 != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? obj : collect22;
        }
    }
}
