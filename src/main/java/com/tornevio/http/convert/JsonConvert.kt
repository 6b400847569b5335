/*
 * An OkGo converter that parses a response body as JSON with Gson into the runtime class of the
 * given clazz instance, and returns null when there is no body.
 */
package com.tornevio.http.convert

import com.google.gson.GsonBuilder
import com.google.gson.stream.JsonReader
import com.lzy.okgo.convert.Converter
import okhttp3.Response

class JsonConvert<T : Any>(val clazz: T) : Converter<T> {
    override fun convertResponse(response: Response?): T? {
        // A null response throws here before the body is checked.
        val body = response!!.body()
        if (body != null)
            return GsonBuilder().create().fromJson(JsonReader(body.charStream()), clazz.javaClass)
        return null
    }
}
