/*
 * Immutable key pairing a profile id with a generation number; equality and hashing use both
 * fields.
 */
package unnamed;

public final class MdbListAuthScope {
    public final int profileId;
    public final long generation;

    public MdbListAuthScope(int profileId, long generation) {
        this.profileId = profileId;
        this.generation = generation;
    }

    public static MdbListAuthScope withGeneration(MdbListAuthScope mdbListAuthScope, long j) {
        // getClass() throws on a null argument; the copy keeps the profile id and takes j as its
        // generation.
        mdbListAuthScope.getClass();
        return new MdbListAuthScope(mdbListAuthScope.profileId, j);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MdbListAuthScope)) {
            return false;
        }
        MdbListAuthScope other = (MdbListAuthScope) obj;
        if (this.profileId != other.profileId) {
            return false;
        }
        return this.generation == other.generation;
    }

    @Override
    public final int hashCode() {
        // The hash is 31·profileId plus Long.hashCode(generation); for example, profile 2 with
        // generation 5 gives 62 + 5 = 67.
        int i = Integer.hashCode(this.profileId) * 31;
        return Long.hashCode(this.generation) + i;
    }

    @Override
    public final String toString() {
        return "MdbListAuthScope(profileId=" + this.profileId + ", generation=" + this.generation + ")";
    }
}
