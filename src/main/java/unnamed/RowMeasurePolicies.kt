package unnamed

/** Row's measure policy (RowPolicies). */
typealias RowMeasurePolicies = RowPolicies
