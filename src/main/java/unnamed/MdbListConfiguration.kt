/*
 * Every instance equals every other one and hashes to one fixed constant, so any two are
 * interchangeable as keys.
 */
package unnamed

class MdbListConfiguration {

    override fun equals(other: Any?): Boolean =
        this === other || other is MdbListConfiguration

    override fun hashCode(): Int = -1746561732

    override fun toString(): String =
        "MdbListConfiguration(clientId=, appVersion=1.8.0, baseUrl=https://api.mdblist.com)"
}
