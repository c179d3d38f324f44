/*
 * Runs one fixed operation on two n45 holders, chosen by the action code given at construction.
 * Most codes write fixed values and return Unit; codes 6, 8 and 10 only read the holders and
 * return a result. Any code outside 0 to 23, including negative ones, takes the final branch.
 */
package unnamed

class StateActionLambda(
    val stateA: n45<Any?>,
    val stateB: n45<Any?>,
    val action: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        when (action) {
            0 -> {
                stateA.value = false
                stateB.value = false
                return Unit
            }

            1 -> {
                // Toggles stateA: "servers" becomes null, and anything else becomes "servers".
                // stateB is set to true only when the toggle produced null, that is, when stateA
                // had held "servers".
                stateA.value = if (stateA.value == "servers") null else "servers"
                if (stateA.value == null) stateB.value = true
                return Unit
            }

            2 -> {
                stateA.value = true
                stateB.value = true
                return Unit
            }

            3 -> {
                // stateA must hold a Boolean, since a null or another type makes the cast throw;
                // stateB is cleared only when stateA is false.
                if (!(stateA.value as Boolean)) stateB.value = null
                return Unit
            }

            4 -> {
                stateA.value = ""
                stateB.value = false
                return Unit
            }

            5 -> {
                stateA.value = false
                stateB.value = null
                return Unit
            }

            6 -> {
                // Returns stateA's item only if its key equals stateB's value and its value is an
                // ItemKindPlaceholder. A null stateA or a failed check gives null.
                return (stateA.value as KeyedItem?)?.takeIf { it.key == stateB.value && it.value is ItemKindPlaceholder }
            }

            7 -> {
                stateA.value = null
                stateB.value = null
                return Unit
            }

            8 -> {
                // Short-circuits: when stateA is true, stateB is never read, so only stateA has to
                // be a Boolean in that case.
                return (stateA.value as Boolean) || (stateB.value as Boolean)
            }

            9 -> {
                stateA.value = null
                stateB.value = null
                return Unit
            }

            10 -> {
                // Both holders must contain no-argument functions; stateA's is called first, and
                // the two results are paired in that order.
                val accessor = stateA.value as () -> Any?
                val jsonMapper = stateB.value as () -> Any?
                return Pair(accessor(), jsonMapper())
            }

            11 -> {
                stateA.value = ""
                stateB.value = null
                return Unit
            }

            12 -> {
                stateA.value = null
                stateB.value = null
                return Unit
            }

            13 -> {
                if (!(stateA.value as Boolean)) stateB.value = false
                return Unit
            }

            14 -> {
                stateA.value = null
                stateB.value = null
                return Unit
            }

            15 -> {
                stateA.value = null
                stateB.value = null
                return Unit
            }

            16 -> {
                stateA.value = null
                stateB.value = false
                return Unit
            }

            17 -> {
                stateA.value = false
                stateB.value = null
                return Unit
            }

            18 -> {
                stateA.value = null
                stateB.value = null
                return Unit
            }

            19 -> {
                stateA.value = false
                stateB.value = false
                return Unit
            }

            20 -> {
                stateA.value = false
                stateB.value = true
                return Unit
            }

            21 -> {
                // Codes 21 to 23 and the fallback differ only in which v39 constant goes into
                // stateA; each of them sets stateB to true.
                stateA.value = v39.LIBRARY_SOURCE
                stateB.value = true
                return Unit
            }

            22 -> {
                stateA.value = v39.WATCH_PROGRESS
                stateB.value = true
                return Unit
            }

            23 -> {
                stateA.value = v39.CONTINUE_WATCHING_WINDOW
                stateB.value = true
                return Unit
            }

            else -> {
                stateA.value = v39.MORE_LIKE_THIS
                stateB.value = true
                return Unit
            }
        }
    }
}
