/*
 * Supplies the ArrayList side of ListLikeSerializer. newBuilder starts an empty ArrayList,
 * insertAt places each element at a given index, finish hands the same list back, and copyOf turns
 * any Collection into a fresh ArrayList.
 */
package unnamed

import java.util.ArrayList

class ArrayListSerializer(element: Serializer<*>) : ListLikeSerializer(element) {
    override val descriptor: SerialDescriptor get() = listDescriptor

    val listDescriptor: ArrayListDescriptor = ArrayListDescriptor(element.descriptor)

    override fun newBuilder(): Any {
        return ArrayList<Any?>()
    }

    override fun sizeOf(p1: Any?): Int {
        return (p1 as ArrayList<*>).size
    }

    override fun copyOf(p1: Any?): Any {
        // Unlike sizeOf and finish, which need an ArrayList, copyOf accepts any Collection.
        return ArrayList(p1 as Collection<*>)
    }

    override fun finish(p1: Any?): Any {
        return p1 as ArrayList<*>
    }

    override fun insertAt(p1: Int, p2: Any?, p3: Any?) {
        (p2 as ArrayList<Any?>).add(p1, p3)
    }
}
