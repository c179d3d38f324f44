/*
 * Lets MdbListAuthService also be named LocalAuthenticator; both denote one type.
 */
package unnamed

typealias LocalAuthenticator = MdbListAuthService
