package unnamed

/** Row's measure policy (RowPolicies). */
typealias RowMeasure = RowPolicies
