package app.network2

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.webkit.MimeTypeMap
import app.apierror.ResponseParser
import app.result.Result
import callback.ApiCallback
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import repository.ApiRepository
import java.io.File
import java.io.IOException
import java.net.SocketTimeoutException
import java.nio.charset.Charset
import java.util.HashMap
import java.util.LinkedHashMap

/**
 * API client singleton object.
 * <p>
 * This singleton needs initializing (via the companion holder) with a
 * context and certificate pin data in order to properly initialize an
 * HTTP client with certificate pins.
 */
class ApiClient(
    context: Context,
    certificatePinData: CertificatePinData
) : ApiRepository {

    /**
     * Built on first access, not when the ApiClient is constructed.
     */
    val httpClient: OkHttpClient by lazy {
        return@lazy OkHttpClientProvider(context, certificatePinData).invoke() as OkHttpClient
    }
    val scmRetrofit: Retrofit by lazy {
        return@lazy RetrofitProvider(this).invoke() as Retrofit
    }
    private val apiService: ApiService by lazy { scmRetrofit.create(ApiService::class.java) }
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Holder creating the single client from a context and certificate pin data.
     */
    companion object : SingletonHolder<(ApiClient), Context, CertificatePinData>(::ApiClient)

    /**
     * Register a callback with the cache under the request's tag.
     *
     * @param request HTTP request
     * @param callback call back object
     */
    fun registerCallback(
        request: okhttp3.Request,
        callback: Call<ResponseBody>
    ) {
        val tag = request.tag(String::class.java)
        /**
         * Requests without a tag are not registered.
         */
        if (tag != null) {
            CallCache.cache[tag] = callback
        }
    }


    /**
     * Converts a Map<String, Object?> to Map<String, String>, ignoring nulls.
     */
    fun Map<String, Any?>.toStringValues(): Map<String, String> =
        LinkedHashMap<String, String>().apply {
            // LinkedHashMap keeps the receiver's iteration order, unlike the HashMap in
            // toStringMapNonNull.
            for ((k, v) in this@toStringValues) {
                if (v != null) put(k, v.toString())
            }
        }

    /**
     * Converts a Map<String, File?> into List<Part> for multipart form data.
     */
    fun Map<String, File?>.toMultipartParts(): List<MultipartBody.Part> {
        val result = mutableListOf<MultipartBody.Part>()
        for ((partName, file) in this) {
            // Missing and zero-length files are skipped, so they produce no part at all.
            if (file == null || !file.exists() || file.length() <= 0L) continue

            val fileName = file.name
            // extension including its leading dot, or "" when the name has none
            val dotIndex = fileName.lastIndexOf(".")
            val ext = if (dotIndex >= 0) fileName.substring(dotIndex) else ""
            val mime = (if (ext.isNotEmpty()) {
                // Drops the leading dot, because the lookup takes a bare extension such as "png".
                MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.substring(1))
            } else {
                "application/octet-stream"
            }) ?: "image/*"

            val body = file.asRequestBody(mime.toMediaTypeOrNull())

            result.add(MultipartBody.Part.createFormData(partName, fileName, body))
        }
        return result
    }

    /**
     * Returns a new Map<String, String> with Content-Type set based on contentType.
     */
    fun Map<String, String>.withContentType(contentType: Int): Map<String, String> {
        // The receiver is copied, so its own entries stay unchanged. Any Content-Type already in
        // it is overwritten in the result.
        val copy = this.toMutableMap()
        // Only 1 selects JSON. Every other value, including 0, means form-urlencoded.
        val type = if (contentType == 1) {
            "application/json"
        } else {
            "application/x-www-form-urlencoded"
        }
        copy["Content-Type"] = type
        return copy
    }

    /**
     * Converts a Map<String, Object?> to Map<String, String>, ignoring nulls.
     */
    fun Map<String, Any?>.toStringMapNonNull(): Map<String, String> =
        HashMap<String, String>().apply {
            for ((k, v) in this@toStringMapNonNull) {
                if (v != null) put(k, v.toString())
            }
        }


    /**
     * Creates a text/plain RequestBody by encoding the string as UTF-8 bytes.
     * If no charset is present, utf-8 is appended to the media type.
     */
    fun createTextBody(text: String): RequestBody {
        var mediaType = "text/plain".toMediaTypeOrNull()
        var charset: Charset = Charsets.UTF_8

        if (mediaType != null) {
            val c = mediaType.charset(null)
            // Plain "text/plain" parses with no charset, so this branch appends utf-8 and the
            // bytes below are encoded as UTF-8.
            if (c == null) {
                // add charset=utf-8 to the media type
                mediaType = "$mediaType; charset=utf-8".toMediaTypeOrNull()
            } else {
                charset = c
            }
        }

        val bytes = text.toByteArray(charset)
        return bytes.toRequestBody(mediaType, 0, bytes.size)
    }


    /**
     * Converts a Map<String, Object?> into a JSON string.
     * This constructs a JSONObject, puts entries appropriately based on runtime type,
     * and then calls toString() on the JSONObject.
     */
    fun Map<String, Any?>.toJsonString(): String {
        val jsonObject = JSONObject()
        for ((key, value) in this) {
            when (value) {
                null -> {
                    // skip nulls
                }
                is JSONObject -> jsonObject.put(key, value)
                is JSONArray -> jsonObject.put(key, value)
                is Int -> jsonObject.put(key, value)
                is Long -> jsonObject.put(key, value)
                is Float -> jsonObject.put(key, value)
                is Double -> jsonObject.put(key, value)
                is Boolean -> jsonObject.put(key, value)
                is String -> jsonObject.put(key, value)
                else -> {
                    // Any other type goes to the generic put overload as it is.
                    jsonObject.put(key, value)
                }
            }
        }
        return jsonObject.toString()
    }


    override fun getRequest(
        url: String, queryParams: Map<String, Any?>, callback: ApiCallback?, tag: String,
        parser: ResponseParser, timeOutType: Int, headers: Map<String, String>
    ) {
        enqueue(apiService.getJson(url, queryParams.toStringValues(), headers), callback, tag, parser)
    }

    override fun postRequest(
        url: String, params: Map<String, Any>, files: Map<String, File>, queryParams: Map<String, Any?>,
        callback: ApiCallback?, tag: String, parser: ResponseParser, timeOutType: Int, headers: Map<String, String>
    ) {
        val call = when {
            files.isNotEmpty() -> apiService.postMultipart(url, multipartBody(params, files), queryParams.toStringValues(), headers)
            isJson(headers) -> apiService.postJson(url, createJsonBody(params), queryParams.toStringValues(), headers)
            else -> apiService.postForm(url, params.toStringValues(), queryParams.toStringValues(), headers)
        }
        enqueue(call, callback, tag, parser)
    }

    override fun multipartRequest(
        url: String, params: Map<String, Any>, files: Map<String, File>, queryParams: Map<String, Any?>,
        callback: ApiCallback?, tag: String, parser: ResponseParser, timeOutType: Int, headers: Map<String, String>
    ) {
        enqueue(apiService.postMultipart(url, multipartBody(params, files), queryParams.toStringValues(), headers), callback, tag, parser)
    }

    override fun putRequest(
        url: String, params: Map<String, Any>, files: Map<String, File>, queryParams: Map<String, Any?>,
        callback: ApiCallback?, tag: String, parser: ResponseParser, timeOutType: Int, headers: Map<String, String>
    ) {
        val call = when {
            files.isNotEmpty() -> apiService.putMultipart(url, multipartBody(params, files), queryParams.toStringValues(), headers)
            isJson(headers) -> apiService.putJson(url, createJsonBody(params), queryParams.toStringValues(), headers)
            else -> apiService.putForm(url, params.toStringValues(), queryParams.toStringValues(), headers)
        }
        enqueue(call, callback, tag, parser)
    }

    /** A body is sent as JSON only when the caller's headers ask for it. */
    private fun isJson(headers: Map<String, String>): Boolean =
        headers.entries.any { it.key.equals("Content-Type", true) && it.value.contains("json", true) }

    private fun createJsonBody(params: Map<String, Any>): RequestBody =
        params.toJsonString().toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())

    /** Text fields first, then one part per non-empty file. */
    private fun multipartBody(params: Map<String, Any>, files: Map<String, File>): List<MultipartBody.Part> {
        val parts = mutableListOf<MultipartBody.Part>()
        for ((key, value) in params.toStringValues()) {
            parts.add(MultipartBody.Part.createFormData(key, null, createTextBody(value)))
        }
        parts.addAll(files.toMultipartParts())
        return parts
    }

    /**
     * Runs the call; its reply (or failure) is parsed by parser under tag and handed to callback on
     * the main thread. A call without a reply becomes an error: 103 with the timeout text for a
     * timeout, 102 with the connection text for other I/O failures, 101 with the unavailable text
     * otherwise.
     */
    private fun enqueue(call: Call<ResponseBody>, callback: ApiCallback?, tag: String, parser: ResponseParser) {
        CallCache.cache[tag] = call
        call.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                CallCache.cache.remove(tag, call)
                val body = (if (response.isSuccessful) response.body() else response.errorBody())?.string() ?: ""
                val result: Result<*> = try {
                    parser.parse(body, tag, response.code())
                } catch (e: Exception) {
                    parser.errorForStatus(response.code(), body, null)
                }
                deliver(callback, tag, result)
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                CallCache.cache.remove(tag, call)
                val code = when (t) {
                    is SocketTimeoutException -> 103
                    is IOException -> 102
                    else -> 101
                }
                val error = Result.Error(parser.getMessageForCode(code), "")
                error.setHttpResponseCode(code)
                deliver(callback, tag, error)
            }
        })
    }

    private fun deliver(callback: ApiCallback?, tag: String, result: Result<*>) {
        if (callback != null) {
            mainHandler.post { callback.onResponse(tag, result) }
        }
    }
}
