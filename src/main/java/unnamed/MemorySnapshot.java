/*
 * Holds one reading of heap size and memory budgets with value semantics. equals compares all five
 * fields and hashCode mixes the same five. Any added field must join both, and toString, to keep
 * them consistent.
 */
package unnamed;

public final class MemorySnapshot {
    public final long heapMb;
    public final boolean isLowRamTier;
    public final int budgetMb;
    public final int conversionBudgetMb;
    public final int tierMaxChunkMb;

    /**
     * Parameter order differs from field order: heapMb comes last here.
     */
    public MemorySnapshot(boolean isLowRamTier, int budgetMb, int conversionBudgetMb, int tierMaxChunkMb, long heapMb) {
        this.heapMb = heapMb;
        this.isLowRamTier = isLowRamTier;
        this.budgetMb = budgetMb;
        this.conversionBudgetMb = conversionBudgetMb;
        this.tierMaxChunkMb = tierMaxChunkMb;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MemorySnapshot)) {
            return false;
        }
        MemorySnapshot memorySnapshot = (MemorySnapshot)obj;
        if (this.heapMb != memorySnapshot.heapMb) {
            return false;
        }
        if (this.isLowRamTier != memorySnapshot.isLowRamTier) {
            return false;
        }
        if (this.budgetMb != memorySnapshot.budgetMb) {
            return false;
        }
        if (this.conversionBudgetMb != memorySnapshot.conversionBudgetMb) {
            return false;
        }
        return this.tierMaxChunkMb == memorySnapshot.tierMaxChunkMb;
    }

    @Override
    public final int hashCode() {
        // A 31-multiplier chain in the order heapMb, isLowRamTier, budgetMb, conversionBudgetMb,
        // tierMaxChunkMb. For example, heapMb 0 and false give 0*31+1237 = 1237 before the integer
        // fields are folded in.
        return Integer.hashCode(this.tierMaxChunkMb) + (Integer.hashCode(this.conversionBudgetMb) + (Integer.hashCode(this.budgetMb) + (Long.hashCode(this.heapMb) * 31 + Boolean.hashCode(this.isLowRamTier)) * 31) * 31) * 31;
    }

    @Override
    public final String toString() {
        // The output starts with "Snapshot(" rather than the class name, which matters when
        // searching logs.
        return "Snapshot(heapMb=" + this.heapMb + ", isLowRamTier=" + this.isLowRamTier + ", budgetMb=" + this.budgetMb + ", conversionBudgetMb=" + this.conversionBudgetMb + ", tierMaxChunkMb=" + this.tierMaxChunkMb + ")";
    }
}
