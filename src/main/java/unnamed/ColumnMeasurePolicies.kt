package unnamed

/** Column's measure policy (ColumnPolicies). */
typealias ColumnMeasurePolicies = ColumnPolicies
