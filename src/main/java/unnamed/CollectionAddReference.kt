/*
 * Function adapter that passes each received Element to the receiver's add.
 */
package unnamed

class CollectionAddReference(private val receiver: TargetCollection) : Function1<Element, Unit> {
    override fun invoke(element: Element) { receiver.add(element) }
}
