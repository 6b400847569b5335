/*
 * Builds Retrofit service proxies with a shared base URL, MyGsonConverterFactory JSON conversion
 * and RxJava call adapters, each backed by a fresh OkHttp client with a ten-second connect
 * timeout. generateWithHeader adds a bearer Authorization header to every request, and
 * generateWithPublicParams rebuilds each request URL without changing it. Both methods set their
 * client on one shared Retrofit.Builder and then build it.
 */
package com.tornevio.http

import com.tornevio.http.convert.MyGsonConverterFactory
import com.tornevio.util.Config
import com.tornevio.util.SPUtils
import com.tornevio.util.Utils
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory

class HttpService {

    companion object {

        /**
         * This value is in seconds and applies only to the connect timeout; read and write
         * timeouts keep OkHttp's defaults.
         */
        private val DEFAULT_TIMEOUT = 10
        private var currentTimeSecond: String? = null

        /**
         * One builder is shared by both generate methods, so the client set last before build() is
         * the one the new service uses.
         */
        private val retrofit = Retrofit.Builder().baseUrl(Config.BASE_API_URL)
                .addConverterFactory(MyGsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())


        fun <T> generateWithHeader(ser: Class<T>): T {
            val builder = OkHttpClient.Builder().connectTimeout(DEFAULT_TIMEOUT.toLong(), TimeUnit.SECONDS)
            builder.addInterceptor(object : Interceptor {
                @Throws(IOException::class)
                override fun intercept(chain: Interceptor.Chain): Response {
                    val request = chain.request()
                    val context = Utils.getContext()
                    // The token is read on every request rather than when the service is created,
                    // so a token saved later is used by services built earlier.
                    val token = SPUtils.get<String>(context, Config.TOKEN, "") as String

                    // header() replaces any Authorization header already on the request, and the
                    // method and body are copied unchanged.
                    return chain.proceed(request.newBuilder().header("Authorization", "Bearer $token").method(request.method(), request.body()).build())
                }
            })
            return retrofit.client(builder.build()).build().create(ser)
        }

        @Synchronized
        fun <T> generateWithPublicParams(ser: Class<T>): T {
            val builder = OkHttpClient.Builder().connectTimeout(DEFAULT_TIMEOUT.toLong(), TimeUnit.SECONDS)
            // This holds seconds since the epoch, taken when the service is created rather than
            // per request.
            currentTimeSecond = (System.currentTimeMillis() / 1000).toString()
            builder.addInterceptor(object : Interceptor {
                @Throws(IOException::class)
                override fun intercept(chain: Interceptor.Chain): Response {
                    val request = chain.request()
                    // The URL is rebuilt with no parameters added, so requests go out with their
                    // original URL.
                    val url = request.url().newBuilder()
                            .build()
                    return chain.proceed(request.newBuilder().url(url).build())
                }
            })

            return retrofit.client(builder.build()).build().create(ser)
        }
    }
}
