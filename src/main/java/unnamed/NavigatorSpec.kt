/*
 * Names a navigator of any destination type, with its type argument left open.
 */
package unnamed

typealias NavigatorSpec = androidx.navigation.Navigator<*>
