package unnamed

/** An allowance kind that a [StateSetterCallback] of variant 0 stores. */
interface AllowanceType
