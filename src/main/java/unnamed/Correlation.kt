package unnamed

/** Coarse shift scores (bin [firstIndex] + i, 500 ms bins; NaN where none) and the chosen candidate. */
class Correlation(val scores: DoubleArray, val firstIndex: Int, val candidate: Candidate2)
