/*
 * Declares four request operations that share one parameter tail: the URL, query parameters whose
 * values may be null, a nullable callback, the tag, a response parser, a timeout type and headers.
 * The POST, multipart and PUT operations also take body parameters with non-null values and a map
 * of files keyed by string.
 */
package repository

import app.apierror.ResponseParser
import callback.ApiCallback
import java.io.File

/**
 * Sends the app's HTTP requests. Each result is parsed by the given parser and handed to the
 * callback under the request's tag.
 */
interface ApiRepository {
    /**
     * Unlike the other three, this takes no body parameters or files.
     */
    fun getRequest(
        url: String,
        queryParams: Map<String, Any?>,
        callback: ApiCallback?,
        tag: String,
        parser: ResponseParser,
        timeOutType: Int,
        headers: Map<String, String>
    )

    fun postRequest(
        url: String,
        params: Map<String, Any>,
        files: Map<String, File>,
        queryParams: Map<String, Any?>,
        callback: ApiCallback?,
        tag: String,
        parser: ResponseParser,
        timeOutType: Int,
        headers: Map<String, String>
    )

    fun multipartRequest(
        url: String,
        params: Map<String, Any>,
        files: Map<String, File>,
        queryParams: Map<String, Any?>,
        callback: ApiCallback?,
        tag: String,
        parser: ResponseParser,
        timeOutType: Int,
        headers: Map<String, String>
    )

    fun putRequest(
        url: String,
        params: Map<String, Any>,
        files: Map<String, File>,
        queryParams: Map<String, Any?>,
        callback: ApiCallback?,
        tag: String,
        parser: ResponseParser,
        timeOutType: Int,
        headers: Map<String, String>
    )
}
