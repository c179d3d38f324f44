/*
 * Holds a nullable producer function; the empty constructor leaves it null.
 */
package unnamed

class DataProducerHolder {
    @JvmField
    var produceNewData: ((Any?) -> Any?)? = null

    constructor(produceNewData: (Any?) -> Any?) {
        this.produceNewData = produceNewData
    }

    constructor()
}
