/*
 * Parses an HTTP response body into an UploadImage: it reads the whole body as text, then decodes
 * it with Gson through a lenient JsonReader.
 */
package com.tornevio.convert

import com.google.gson.GsonBuilder
import com.google.gson.stream.JsonReader
import com.tornevio.entity.UploadImage
import com.lzy.okgo.convert.Converter
import okhttp3.Response
import okhttp3.ResponseBody
import java.io.IOException
import java.io.StringReader

class UploadImageConvert : Converter<UploadImage> {

    @Throws(IOException::class)
    override fun convertResponse(response: Response?): UploadImage {
        // Both !! operators throw NullPointerException when the response or its body is null.
        val body: ResponseBody = response!!.body()!!
        val rawResponse = body.string()
        val gson = GsonBuilder().create()
        val jsonReader = JsonReader(StringReader(rawResponse))
        jsonReader.isLenient = true
        return gson.fromJson(jsonReader, UploadImage::class.java)
    }
}
