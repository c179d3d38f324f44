/*
 * Matches arguments whose getter result equals the stored value, using ==.
 */
package unnamed

class GetterEqualityPredicate(val value: Any?, val getter: (Any?) -> Any?) :
	java.util.function.Predicate<Any?> {
	override fun test(argument: Any?): Boolean {
		return getter.invoke(argument) == value
	}
}
