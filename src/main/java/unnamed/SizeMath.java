package unnamed;

public final class SizeMath {
    public long current;
    public long average;
    public long lower;
    public long upper;
    public int samples;

    // Weights the new value by a quarter and the previous one by three quarters.
    public static long combine(long value, long previous) {
        return previous == 0 ? value : (value / 4) + (previous / 4 * 3);
    }
}
