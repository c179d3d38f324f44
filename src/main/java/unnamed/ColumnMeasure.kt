package unnamed

/** Column's measure policy (ColumnPolicies). */
typealias ColumnMeasure = ColumnPolicies
