/*
 * Path2 is another name for the CustomDns type.
 */
package unnamed

typealias Path2 = CustomDns
