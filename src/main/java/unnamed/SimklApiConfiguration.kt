/*
 * Holds a configuration value identified only by appVersion. Equality, the hash and the text form
 * all derive from that one field, and the other entries in toString are fixed text.
 */
package unnamed

class SimklApiConfiguration(val appVersion: String) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SimklApiConfiguration) return false
        return appVersion == other.appVersion
    }

    override fun hashCode(): Int =
        (appVersion.hashCode() - 1034089045) * 31 - 1074236984

    override fun toString(): String =
        "SimklApiConfiguration(clientId=, appName=sysalin, appVersion=$appVersion, baseUrl=https://api.simkl.com)"
}
