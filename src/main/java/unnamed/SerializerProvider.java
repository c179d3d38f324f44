/*
 * Lazy supplier keyed by an integer kind, where invoke returns the value built for that kind. That
 * value is usually a serializer or a vv, ay3 or os2 wrapper around one. Some kinds return Unit, a
 * MemberAccess value or a67.N(null) instead. The result is built anew on each call, except for
 * shared instances such as INSTANCE fields and Unit. Callers must know which kind they asked for,
 * because the return type is only Object.
 */
package unnamed;

import com.sysalin.tv.domain.model.MemberAccess;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SerializerProvider implements Function0 {
    public final int kind;

    public SerializerProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // Kinds 0, 1, 4, 6, 7, 15, 16 and 23 all return the MdbListItemType companion serializer,
        // and kinds 2 and 26 both return Unit.
        switch (this.kind) {
            case 0:
                return MdbListItemType.Companion.serializer();
            case 1:
                return MdbListItemType.Companion.serializer();
            case 2:
                return Unit.INSTANCE;
            case 3:
                // Kinds 3 and 18 build their result from the fully qualified enum name and that
                // enum's values() array. values() returns a fresh array on each call.
                return ko0.C("com.sysalin.tv.data.mdblist.MdbListItemType", MdbListItemType.values());
            case 4:
                return MdbListItemType.Companion.serializer();
            case 5:
                return new vv(rh8.a);
            case 6:
                return MdbListItemType.Companion.serializer();
            case 7:
                return MdbListItemType.Companion.serializer();
            case 8:
                return new vv(MdbListRatingSerializer.INSTANCE);
            case 9:
                // Kinds 9 and 10 both use rh8.a as the first ay3 argument. Kind 10 nests a second
                // ay3 around the vv of the extra serializer, one level deeper than kind 9.
                return new ay3(rh8.a, new vv(MdbListSourceSerializer.INSTANCE));
            case 10:
                return new ay3(rh8.a, new ay3(rh8.a, new vv(MdbListExtraSerializer.INSTANCE)));
            case 11:
                return new os2(rh8.a, 1);
            case 12:
                return new vv(MdbListGenreSerializer.INSTANCE);
            case 13:
                return new vv(MdbListKeywordSerializer.INSTANCE);
            case 14:
                return new vv(MdbListCountrySerializer.INSTANCE);
            case 15:
                return MdbListItemType.Companion.serializer();
            case 16:
                return MdbListItemType.Companion.serializer();
            case 17:
                return new vv(MdbListArtworkSerializer.INSTANCE);
            case 18:
                return ko0.C("com.sysalin.tv.data.mdblist.MdbListSyncBucket", MdbListSyncBucket.values());
            case 19:
                return new vv(MdbListWatchedRecordSerializer.instance);
            case 20:
                return new vv(MdbListArtworkSerializer.INSTANCE);
            case 21:
                return new vv(MdbListIdSerializer.INSTANCE);
            case 22:
                return new os2(MdbListSyncBucket.Companion.serializer(), 1);
            case 23:
                return MdbListItemType.Companion.serializer();
            case 24:
                return new vv(MediaStreamSerializer.INSTANCE);
            case 25:
                // Kind 25 returns MemberAccess's none value rather than anything
                // serializer-shaped.
                return MemberAccess.Companion.getNone();
            case 26:
                return Unit.INSTANCE;
            case 27:
                return a67.N(null);
            case 28:
                return a67.N(null);
            // Kinds 27 and 28, and any value outside 0 to 28 including negatives, all give
            // a67.N(null).
            default:
                return a67.N(null);
        }
    }
}
