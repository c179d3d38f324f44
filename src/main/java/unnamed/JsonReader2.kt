/*
 * Names Gson's streaming JsonReader, which reads JSON token by token, JsonReader2.
 */
package unnamed

typealias JsonReader2 = com.google.gson.stream.JsonReader
