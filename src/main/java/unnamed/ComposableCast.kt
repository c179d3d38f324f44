package unnamed

// A cast to a function type that the caller's line writes as `as` tests the value's arity first, and a
// composable lambda (it implements Function2 ... Function21) answers 2; this erased cast checks the class alone.
@Suppress("UNCHECKED_CAST")
fun <F> Any?.asLambda(): F = this as F
