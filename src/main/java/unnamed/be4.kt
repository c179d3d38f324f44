/*
 * Makes be4 another name for the domain model MDBListSettings.
 */
package unnamed

typealias be4 = com.sysalin.tv.domain.model.MDBListSettings
