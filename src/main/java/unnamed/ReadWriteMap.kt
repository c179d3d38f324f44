/*
 * A mutable map whose keys and values are both untyped.
 */
package unnamed

interface ReadWriteMap : MutableMap<Any?, Any?>
