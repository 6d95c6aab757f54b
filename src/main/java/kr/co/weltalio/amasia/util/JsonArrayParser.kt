package kr.co.weltalio.amasia.util

import org.json.JSONArray
import org.json.JSONException

/**
 * A set of functions for parsing [JSONArray].
 */
object JsonArrayParser {

    /**
     * Collects the elements of the [JSONArray] as strings; on a [JSONException]
     * the strings collected so far are returned.
     *
     * @param jArr the array to parse
     *
     * @return A list of [String]
     */
    fun parseStringArray(jArr: JSONArray): ArrayList<String> {
        val stringList = ArrayList<String>()

        try {
            val len = jArr.length()
            for (i in 0 until len) {
                // Each element must already be a String; numbers and nested objects are not
                // converted.
                stringList.add(jArr.get(i) as String)
            }
        } catch (e: JSONException) {}

        return stringList
    }
}
