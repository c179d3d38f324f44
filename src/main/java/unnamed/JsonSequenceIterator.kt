/*
 * Iterates values in one of two modes fixed by the constructor: mode 0 decodes each element from a
 * shared lexer with the deserializer, and mode 1 walks a tree of iterators depth-first, yielding
 * each element before its children.
 */
package unnamed

class JsonSequenceIterator<T> : Iterator<T> {

    private val mode: Int

    // mode == 0
    private lateinit var json: JsonCodec
    private lateinit var lexer: JsonLexer
    private lateinit var deserializer: Serializer<T>

    // mode == 1
    private lateinit var toStream: (T) -> Iterator<T>?
    private lateinit var stack: ArrayList<Iterator<T>>
    /**
     * The iterator currently being drained, while stack holds its ancestors that are still to be
     * resumed.
     */
    private lateinit var current: Iterator<T>

    constructor(json: JsonCodec, lexer: JsonLexer, deserializer: Serializer<T>) {
        mode = 0
        this.json = json
        this.lexer = lexer
        this.deserializer = deserializer
    }

    constructor(seed: Iterator<T>, toStream: (T) -> Iterator<T>?) {
        mode = 1
        this.toStream = toStream
        this.stack = ArrayList()
        this.current = seed
    }

    override fun hasNext(): Boolean = when (mode) {
        // Only peeks the lexer, so calling hasNext repeatedly consumes nothing.
        0 -> lexer.peekKind() != 10
        else -> current.hasNext()
    }

    override fun next(): T = when (mode) {
        0 -> {
            val serializer = deserializer
            StreamingDecoder(json, WriteMode.OBJ, lexer, serializer.descriptor, null).decodeValue(serializer)
        }

        else -> {
            // Example: seed [A, B] with A's children [A1] yields A, then A1, then climbs back to
            // the seed and yields B.
            val element = current.next()
            val stack = this.stack
            // Descend into the element's children, or climb back to a parent that still has elements.
            val child = toStream(element)
            if (child != null && child.hasNext()) {
                stack.add(current)
                current = child
            } else {
                while (!current.hasNext() && stack.isNotEmpty()) {
                    current = stack.removeAt(stack.lastIndex)
                }
            }
            element
        }
    }

}
