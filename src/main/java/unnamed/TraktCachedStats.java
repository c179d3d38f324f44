/*
 * Immutable value holding four watch-statistics counts, with field-by-field equality, a matching
 * hash and a readable toString.
 */
package unnamed;

public final class TraktCachedStats {
    public final int moviesWatched;
    public final int showsWatched;
    public final int episodesWatched;
    public final int totalWatchedHours;

    public TraktCachedStats(int moviesWatched, int showsWatched, int episodesWatched, int totalWatchedHours) {
        this.moviesWatched = moviesWatched;
        this.showsWatched = showsWatched;
        this.episodesWatched = episodesWatched;
        this.totalWatchedHours = totalWatchedHours;
    }

    @Override
    public final boolean equals(Object obj) {
        // Identical references short-circuit to true; an object of any other type, including null,
        // is unequal.
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TraktCachedStats)) {
            return false;
        }
        TraktCachedStats that = (TraktCachedStats) obj;
        if (this.moviesWatched != that.moviesWatched) {
            return false;
        }
        if (this.showsWatched != that.showsWatched) {
            return false;
        }
        if (this.episodesWatched != that.episodesWatched) {
            return false;
        }
        return this.totalWatchedHours == that.totalWatchedHours;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.totalWatchedHours) + (Integer.hashCode(this.episodesWatched) + (Integer.hashCode(this.showsWatched) + Integer.hashCode(this.moviesWatched) * 31) * 31) * 31;
    }

    @Override
    public final String toString() {
        return new StringBuilder("TraktCachedStats(moviesWatched=").append(this.moviesWatched).append(", showsWatched=").append(this.showsWatched).append(", episodesWatched=")
                .append(this.episodesWatched).append(", totalWatchedHours=").append(this.totalWatchedHours).append(")").toString();
    }
}
