/*
 * Names org.json's JSONTokener, which parses JSON text into values, JsonTokener.
 */
package unnamed

import org.json.JSONTokener

typealias JsonTokener = JSONTokener
