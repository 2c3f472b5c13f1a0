package app.api2

import com.google.gson.Gson
import com.pelnelio.nisource.R
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.scm.application.utils.SecureConstant
import errors.logError
import logging.logDebug
import app.response.AppResponseParser
import userprofile.UserProfile
import callback.ApiCallback
import app.result.Result
import app.apierror.ResponseParser
import account.session.AppHelpers
import account.session.SessionManager
import java.io.File
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.nio.charset.Charset
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Root abstract base for module-specific APIs.
 *
 * This class:
 *
 * - Lazily creates a reusable [ResponseParser] service.
 * - Lazily creates the client callback handed to the repository.
 * - Provides protected helper methods for GET / POST / PUT / multipart calls.
 *
 * @param config API callback held by this API.
 */
abstract class BaseApi(
    @JvmField val config: ApiCallback
) {

    /**
     * Lazily created [ResponseParser] instance.
     *
     * Each concrete module must implement [createService] to provide the
     * parser for that API family.
     */
    private val serviceLazy: Lazy<ResponseParser> = lazy { createService() }

    /**
     * Lazily created callback passed to the repository for API results.
     */
    private val clientLazy: Lazy<ApiCallback> = lazy { ErrorResponseHandler(this) }

    /**
     * Provides the [ResponseParser] implementation used by this module.
     */
    protected abstract fun createService(): ResponseParser

    /**
     * Returns the shared client callback instance.
     */
    private fun getClient(): ApiCallback = clientLazy.value

    /**
     * Returns the shared [ResponseParser] for this module.
     */
    private fun getService(): ResponseParser = serviceLazy.value

    /**
     * Sends a PUT request to the given fully-qualified [apiUrl].
     *
     * @param apiUrl        Fully-qualified backend endpoint URL.
     * @param apiTag        Logical tag used to identify the call in callbacks.
     * @param params        Form-like parameters to send as the body.
     * @param queryParams   Values to send as query-string parameters.
     * @param files         Map of form field names to [File] objects.
     * @param isEncrypted   If `true`, [params] are encrypted before sending.
     * @param hasApi        Controls whether [getClient] is used as the callback.
     * @param requestType   Timeout type passed to the repository.
     * @param headers       Map of HTTP headers.
     * @param set           Additional flag, currently unused.
     */
    protected fun sendPut(
        apiUrl: String,
        apiTag: String,
        params: Map<String, Any> = emptyMap(),
        queryParams: Map<String, Any?> = emptyMap(),
        files: Map<String, File> = emptyMap(),
        isEncrypted: Boolean = false,
        hasApi: Boolean = true,
        requestType: Int = 1,
        headers: Map<String, String> = emptyMap(),
        set: Boolean = true
    ) = request(
        apiUrl,
        apiTag,
        params,
        queryParams,
        files,
        isEncrypted,
        hasApi,
        4,    // PUT
        requestType,
        headers,
        set
    )

    /**
     * Sends a GET request to the given fully-qualified [apiUrl].
     *
     * @param apiUrl        Fully-qualified backend endpoint URL.
     * @param apiTag        Logical tag used to identify the call in callbacks.
     * @param queryParams   Values to send as query-string parameters.
     * @param isEncrypted   Passed along; GET requests are not encrypted.
     * @param hasApi        Controls whether [getClient] is used as the callback.
     * @param requestType   Timeout type passed to the repository.
     * @param headers       Map of HTTP headers.
     * @param set           Additional flag, currently unused.
     */
    fun sendGet(
        apiUrl: String,
        apiTag: String,
        queryParams: Map<String, Any> = emptyMap(),
        isEncrypted: Boolean = false,
        hasApi: Boolean = true,
        requestType: Int = 1,
        headers: Map<String, String> = emptyMap(),
        set: Boolean = true
    ) = request(
        apiUrl,
        apiTag,
        emptyMap(),
        queryParams,
        emptyMap(),
        isEncrypted,
        hasApi,
        1,    // GET
        requestType,
        headers,
        set
    )

    /**
     * Sends a POST request to the given fully-qualified [apiUrl].
     *
     * @param apiUrl        Fully-qualified backend endpoint URL.
     * @param apiTag        Logical tag used to identify the call in callbacks.
     * @param params        Form-like parameters to send as the body.
     * @param queryParams   Values to send as query-string parameters.
     * @param files         Map of form field names to [File] objects.
     * @param isEncrypted   If `true`, [params] are encrypted before sending.
     * @param hasApi        Controls whether [getClient] is used as the callback.
     * @param requestType   Timeout type passed to the repository.
     * @param headers       Map of HTTP headers.
     * @param set           Additional flag, currently unused.
     */
    fun sendPostForm(
        apiUrl: String,
        apiTag: String,
        params: Map<String, Any> = emptyMap(),
        queryParams: Map<String, Any?> = emptyMap(),
        files: Map<String, File> = emptyMap(),
        isEncrypted: Boolean = false,
        hasApi: Boolean = true,
        requestType: Int = 1,
        headers: Map<String, String> = emptyMap(),
        set: Boolean = true
    ) = request(
        apiUrl,
        apiTag,
        params,
        queryParams,
        files,
        isEncrypted,
        hasApi,
        2,    // POST_FORM
        requestType,
        headers,
        set
    )

    /**
     * Sends a multipart POST request to the given fully-qualified [apiUrl].
     *
     * @param apiUrl        Fully-qualified backend endpoint URL.
     * @param apiTag        Logical tag used to identify the call in callbacks.
     * @param params        Form-like parameters to send as the body.
     * @param queryParams   Values to send as query-string parameters.
     * @param files         Map of form field names to [File] objects.
     * @param isEncrypted   If `true`, [params] are encrypted before sending.
     * @param hasApi        Controls whether [getClient] is used as the callback.
     * @param requestType   Timeout type passed to the repository.
     * @param headers       Map of HTTP headers.
     * @param set           Additional flag, currently unused.
     */
    protected fun sendMultipart(
        apiUrl: String,
        apiTag: String,
        params: Map<String, Any> = emptyMap(),
        queryParams: Map<String, Any?> = emptyMap(),
        files: Map<String, File> = emptyMap(),
        isEncrypted: Boolean = false,
        hasApi: Boolean = true,
        requestType: Int = 1,
        headers: Map<String, String> = emptyMap(),
        set: Boolean = true
    ) = request(
        apiUrl,
        apiTag,
        params,
        queryParams,
        files,
        isEncrypted,
        hasApi,
        3,    // MULTIPART
        requestType,
        headers,
        set
    )

    /**
     * Normalizes and optionally encrypts the given API parameters.
     *
     * Behavior:
     * - All keys are trimmed.
     * - When [isEncrypted] is `true`:
     *   - All parameters, sorted by key, are serialized into a URL-encoded
     *     `key=value&...` string.
     *   - That string is encrypted with the cipher from [SecureConstant], using
     *     the app's encrypt password as key and IV, and encoded as Base64.
     *   - The result is returned as a 2-entry map:
     *     - `"encType" -> "A"`
     *     - `"EncQuery" -> <base64-encrypted-string>`
     * - When [isEncrypted] is `false`:
     *   - Any `cvv` / `SecurityCode` fields are forcibly converted to strings.
     *   - Other entries are copied through unchanged.
     *
     * @param params       Input parameters (may be `null`).
     * @param isEncrypted  Whether to perform encryption.
     * @return             Either a plain map of key->value pairs or a map with
     *                     `EncQuery` / `encType` entries when encryption is enabled.
     */
    protected fun encodeParams(
        params: Map<String, Any>?,
        isEncrypted: Boolean
    ): Map<String, Any> {
        val safeParams = params ?: emptyMap()

        val keysAdded = HashMap<String, Any>()

        // Ensure all keys are trimmed.
        safeParams.forEach { entry ->
            keysAdded[entry.key.trim()] = entry.value
        }

        if (isEncrypted) {
            // Encrypt the whole parameter set into a single "EncQuery" blob.
            val encType = "A"
            val sortedMap = keysAdded.toSortedMap()
            val postData = StringBuffer()

            sortedMap.forEach { entry ->
                try {
                    val value: String = when (val any = entry.value) {
                        is String -> URLEncoder.encode(any, "UTF-8")
                        else -> URLEncoder.encode(any?.toString() ?: "", "UTF-8")
                    }
                    postData.append(entry.key + "=")
                    postData.append(value + "&")
                } catch (e: UnsupportedEncodingException) {
                    e.logError()
                }
            }

            if (postData.isNotEmpty()) {
                postData.deleteCharAt(postData.length - 1)
            }

            var postDataString = postData.toString()

            try {
                val ENCRYPT_PASSWORD = GlobalAccess.getAppContext().getString(R.string.encrypt_password)
                val cipher = Cipher.getInstance(SecureConstant.INSTANCE.alpad)

                // Password bytes serve as both key and IV.
                val passwordBytes = ENCRYPT_PASSWORD.toByteArray(Charset.forName("UTF-8"))
                val ivParamSpec = IvParameterSpec(passwordBytes)
                val skeySpec = SecretKeySpec(passwordBytes, SecureConstant.INSTANCE.alae)

                cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivParamSpec)

                postDataString = android.util
                    .Base64
                    .encodeToString(
                        cipher.doFinal(postDataString.toByteArray(Charset.forName("UTF-8"))),
                        android.util.Base64.DEFAULT
                    )
            } catch (e: Throwable) {
                e.logError()
            }

            return mapOf("encType" to encType, "EncQuery" to postDataString)
        } else {
            // Plain-text body; keep values except for specific security-related fields.
            keysAdded.forEach { entry ->
                if (entry.key.equals("cvv", ignoreCase = true) ||
                    entry.key.equals("SecurityCode", ignoreCase = true)
                ) {
                    keysAdded[entry.key] = entry.value.toString()
                } else {
                    keysAdded[entry.key] = entry.value
                }
            }

            return keysAdded
        }
    }

    /**
     * Central entry point that ultimately triggers the actual API call
     * through the repository of [GlobalAccess].
     *
     * Steps:
     *
     * 1. Log basic request metadata for debugging.
     * 2. Build the HTTP headers map:
     *    - Preserve any headers provided by the caller.
     *    - Add `X-NIS-LDC` with LDC value if not already present.
     *    - Add `X-VENV`.
     *    - Add `X-XSRF-TOKEN` if a token is available.
     *    - Add `X-PRE-TOKEN` indicating whether this is a pre-auth call.
     * 3. Log the query parameters and the body parameter names for debugging.
     * 4. Filter out `null` file entries from [files].
     * 5. Update [SessionManager.lastLoginTime] to the current time.
     * 6. Dispatch to the appropriate repository method based on [requestType].
     *
     * @param apiUrl        Fully-qualified backend endpoint URL.
     * @param apiTag        Logical tag used to identify the call in callbacks and logs.
     * @param params        Body parameters, passed through [encodeParams] for non-GET calls.
     * @param queryParams   Values to send as query-string parameters.
     * @param files         Map of form field names to [File] objects.
     * @param isEncrypted   Whether [params] should be encrypted into `EncQuery`.
     * @param hasApi        Whether to use [getClient] as callback.
     * @param requestType   1 = GET, 2 = POST, 3 = multipart, 4 = PUT.
     * @param timeOutType   Timeout type passed to the repository.
     * @param headers       Map of HTTP headers supplied by the caller.
     */
    private fun dispatchRequest(
        apiUrl: String,
        apiTag: String,
        params: Map<String, Any>,
        queryParams: Map<String, Any?>,
        files: Map<String, File>,
        isEncrypted: Boolean,
        hasApi: Boolean,
        requestType: Int,
        timeOutType: Int,
        headers: Map<String, String>
    ) {
        logDebug("Deguggging_API", "Request_API_TAG $apiTag")
        logDebug("Deguggging_API", "Request_API_API $apiUrl")
        logDebug("Deguggging_API", "Request_API_REQUEST_TYPE $requestType")

        val apiHeaders = HashMap<String, String>()

        if (headers.isNotEmpty()) {
            apiHeaders.putAll(headers)
        }

        if (!apiHeaders.containsKey("X-NIS-LDC")) {
            apiHeaders["X-NIS-LDC"] = AppHelpers.getLdc(true)
        }
        apiHeaders["X-VENV"] = "r1"
        if (SessionManager.hasXsrfToken())
            apiHeaders["X-XSRF-TOKEN"] = "${SessionManager.getXsrfToken()}"
        apiHeaders["X-PRE-TOKEN"] = (!SessionManager.hasXsrfToken()).toString()

        if(queryParams.count() > 0 ){
            logDebug("Deguggging_API", "Request_API_query_params $queryParams")
        }
        try {
            if(headers.isNotEmpty())
                logDebug("Headers", headers.toString())
            // Only parameter names are logged; values may hold card data or other secrets.
            logDebug("Deguggging_API", "Request_API_params ${Gson().toJson(params.keys)}")
        }catch (e : Exception){
            // Logging failures are ignored.
        }

        val inputFiles = HashMap<String, File>()

        files.forEach { entry ->
            entry.value?.apply {
                inputFiles[entry.key] = this
            }
        }

        SessionManager.lastLoginTime = System.currentTimeMillis()

        // Now that all needed data is assembled, forward the request into
        // the global repository, which will perform the actual HTTP call.
        when (requestType) {
            1 -> {
                GlobalAccess.getInstance()?.apiRepository?.getRequest(
                    apiUrl,
                    queryParams,
                    if (hasApi) getClient() else null,
                    apiTag,
                    getService(),
                    timeOutType,
                    apiHeaders
                )
            }

            2 -> {
                GlobalAccess.getInstance()?.apiRepository?.postRequest(
                    apiUrl,
                    encodeParams(params, isEncrypted),
                    inputFiles,
                    queryParams,
                    if (hasApi) getClient() else null,
                    apiTag,
                    getService(),
                    timeOutType,
                    apiHeaders
                )
            }

            3 -> {
                GlobalAccess.getInstance()?.apiRepository?.multipartRequest(
                    apiUrl,
                    encodeParams(params, isEncrypted),
                    inputFiles,
                    queryParams,
                    if (hasApi) getClient() else null,
                    apiTag,
                    getService(),
                    timeOutType,
                    apiHeaders
                )
            }

            4 -> {
                GlobalAccess.getInstance()?.apiRepository?.putRequest(
                    apiUrl,
                    encodeParams(params, isEncrypted),
                    inputFiles,
                    queryParams,
                    if (hasApi) getClient() else null,
                    apiTag,
                    getService(),
                    timeOutType,
                    apiHeaders
                )
            }

        }
    }

    /**
     * Requires the application instance; the message itself is not written.
     */
    private fun logRequestStep(msg: String) {
        GlobalAccess.getInstance()!!
    }

    /**
     * Checks the session before delegating to [dispatchRequest].
     *
     * Responsibilities:
     *
     * - Builds a headers map from [headers] with `X-NIS-LDC`, `X-VENV`,
     *   `X-XSRF-TOKEN` (when a token is available) and `X-PRE-TOKEN`.
     * - When a token exists, the call is not the `accountme` check itself and
     *   at least 1,500,000 ms have passed since the last activity:
     *   - If the session is stale, call [SessionManager.logout], notify
     *     [GlobalAccess] that the app went to the background and abort.
     *   - Otherwise call the `accountme` endpoint. If it returns a
     *     [UserProfile], call [dispatchRequest] with the same arguments;
     *     else notify [GlobalAccess] that the app went to the background.
     * - In all other cases call [dispatchRequest] directly.
     *
     * @param apiUrl        Fully-qualified backend endpoint URL.
     * @param apiTag        Logical tag used to identify the call in callbacks.
     * @param params        Form-like parameters to send as the body.
     * @param queryParams   Values to send as query-string parameters.
     * @param files         Map of form field names to [File] objects.
     * @param isEncrypted   If `true`, [params] are encrypted before sending.
     * @param hasApi        Controls whether [getClient] is used as the callback.
     * @param requestType   1 = GET, 2 = POST, 3 = multipart, 4 = PUT.
     * @param timeOutType   Timeout type passed to the repository.
     * @param headers       Map of HTTP headers.
     * @param set           Additional flag, currently unused.
     */
    private fun request(
        apiUrl: String,
        apiTag: String,
        params: Map<String, Any>,
        queryParams: Map<String, Any?>,
        files: Map<String, File>,
        isEncrypted: Boolean,
        hasApi: Boolean,
        requestType: Int,
        timeOutType: Int,
        headers: Map<String, String>,
        set: Boolean
    ) {
        logRequestStep("Request_API_TAG $apiTag")
        logRequestStep("Request_API_API $apiUrl")
        logRequestStep("Request_API_REQUEST_TYPE $requestType")

        val apiHeaders = HashMap<String, String>()

        if (headers.isNotEmpty()) {
            apiHeaders.putAll(headers)
        }

        if (!apiHeaders.containsKey("X-NIS-LDC")) {
            apiHeaders["X-NIS-LDC"] = AppHelpers.getLdc(true)
        }
        apiHeaders["X-VENV"] = "r1"
        if (SessionManager.hasXsrfToken())
            apiHeaders["X-XSRF-TOKEN"] = SessionManager.getXsrfToken()!!
        apiHeaders["X-PRE-TOKEN"] = (!SessionManager.hasXsrfToken()).toString()

        if (SessionManager.hasXsrfToken() && "IL-CX_023" != apiTag) {
            if (SessionManager.hasXsrfToken() && (System.currentTimeMillis() - SessionManager.lastActivityTime) >= 1500000L){
                if(SessionManager.isSessionStale()) {
                    // Session is stale from lifecycle point of view; force logout.
                    SessionManager.logout()
                    GlobalAccess.getInstance()?.onAppBackgrounded()
                } else {
                    // Validate the current session via the accountme endpoint.
                    val ldcParams = HashMap<String, Any>()
                    ldcParams["ldc"] = AppHelpers.getLdc(true)

                    GlobalAccess.getInstance()?.apiRepository?.getRequest(
                        "https://srm.utility.example/R1CISAPI/api/v1/accountme",
                        ldcParams,
                        object : ApiCallback {
                            override fun onResponse(tag: String?, response: Result<*>?) {
                                if (response is Result.Success<*> &&
                                    response.data is UserProfile
                                ) {
                                    dispatchRequest(
                                        apiUrl,
                                        apiTag,
                                        params,
                                        queryParams,
                                        files,
                                        isEncrypted,
                                        hasApi,
                                        requestType,
                                        timeOutType,
                                        headers
                                    )
                                } else {
                                    GlobalAccess.getInstance()?.onAppBackgrounded()
                                }
                            }
                        },
                        "IL-CX_023",
                        AppResponseParser(),
                        1,
                        emptyMap()
                    )
                }
            } else {
                // Recent activity; proceed directly.
                dispatchRequest(
                    apiUrl,
                    apiTag,
                    params,
                    queryParams,
                    files,
                    isEncrypted,
                    hasApi,
                    requestType,
                    timeOutType,
                    headers
                )
            }
        } else {
            // No XSRF token, or the accountme check itself; proceed directly with a request.
            dispatchRequest(
                apiUrl,
                apiTag,
                params,
                queryParams,
                files,
                isEncrypted,
                hasApi,
                requestType,
                timeOutType,
                headers
            )
        }
    }

    /**
     * Entry points for Java callers, which pass every argument of sendGet (10 after the api) or of
     * sendPostForm / sendPut / sendMultipart (12 after the api) plus a mask whose set bits stand
     * for "use the default" of that parameter, counted from apiUrl (bit 1). The other names are the
     * same calls.
     */
    companion object {
        private fun <T> pick(mask: Int, bit: Int, value: T, default: T): T = if ((mask and bit) != 0) default else value

        private fun send(
            api: BaseApi, method: Int, apiUrl: String, apiTag: String, params: Map<String, Any>?,
            queryParams: Map<String, Any?>?, files: Map<String, File>?, isEncrypted: Boolean, hasApi: Boolean,
            requestType: Int, headers: Map<String, String>?, set: Boolean, mask: Int
        ): Any? {
            val body = pick(mask, 4, params, null) ?: emptyMap()
            val query = pick(mask, 8, queryParams, null) ?: emptyMap()
            val attachments = pick(mask, 16, files, null) ?: emptyMap()
            val encrypted = pick(mask, 32, isEncrypted, false)
            val withApi = pick(mask, 64, hasApi, true)
            val timeout = pick(mask, 128, requestType, 1)
            val allHeaders = pick(mask, 256, headers, null) ?: emptyMap()
            val flag = pick(mask, 512, set, true)
            when (method) {
                4 -> api.sendPut(apiUrl, apiTag, body, query, attachments, encrypted, withApi, timeout, allHeaders, flag)
                3 -> api.sendMultipart(apiUrl, apiTag, body, query, attachments, encrypted, withApi, timeout, allHeaders, flag)
                else -> api.sendPostForm(apiUrl, apiTag, body, query, attachments, encrypted, withApi, timeout, allHeaders, flag)
            }
            return null
        }

        private fun get(
            api: BaseApi, apiUrl: String, apiTag: String, queryParams: Map<String, Any>?, isEncrypted: Boolean,
            hasApi: Boolean, requestType: Int, headers: Map<String, String>?, set: Boolean, mask: Int
        ): Any? {
            api.sendGet(
                apiUrl, apiTag, pick(mask, 4, queryParams, null) ?: emptyMap(), pick(mask, 8, isEncrypted, false),
                pick(mask, 16, hasApi, true), pick(mask, 32, requestType, 1), pick(mask, 64, headers, null) ?: emptyMap(),
                pick(mask, 128, set, true)
            )
            return null
        }

        @JvmStatic @JvmName("sendPostForm\$default")
        fun sendPostFormDefault(a: BaseApi, u: String, t: String, p: Map<String, Any>?, q: Map<String, Any?>?, f: Map<String, File>?, e: Boolean, h: Boolean, r: Int, hd: Map<String, String>?, s: Boolean, m: Int, x: Any?) = send(a, 2, u, t, p, q, f, e, h, r, hd, s, m)
        @JvmStatic @JvmName("sendPut\$default")
        fun sendPutDefault(a: BaseApi, u: String, t: String, p: Map<String, Any>?, q: Map<String, Any?>?, f: Map<String, File>?, e: Boolean, h: Boolean, r: Int, hd: Map<String, String>?, s: Boolean, m: Int, x: Any?) = send(a, 4, u, t, p, q, f, e, h, r, hd, s, m)
        @JvmStatic @JvmName("sendMultipart\$default")
        fun sendMultipartDefault(a: BaseApi, u: String, t: String, p: Map<String, Any>?, q: Map<String, Any?>?, f: Map<String, File>?, e: Boolean, h: Boolean, r: Int, hd: Map<String, String>?, s: Boolean, m: Int, x: Any?) = send(a, 3, u, t, p, q, f, e, h, r, hd, s, m)
        @JvmStatic @JvmName("sendGet\$default")
        fun sendGetDefault(a: BaseApi, u: String, t: String, q: Map<String, Any>?, e: Boolean, h: Boolean, r: Int, hd: Map<String, String>?, s: Boolean, m: Int, x: Any?) = get(a, u, t, q, e, h, r, hd, s, m)

        @JvmStatic fun sendPostForm(a: BaseApi, u: String, t: String, p: Map<String, Any>?, q: Map<String, Any?>?, f: Map<String, File>?, e: Boolean, h: Boolean, r: Int, hd: Map<String, String>?, s: Boolean, m: Int, x: Any?) = send(a, 2, u, t, p, q, f, e, h, r, hd, s, m)
        @JvmStatic fun sendPut(a: BaseApi, u: String, t: String, p: Map<String, Any>?, q: Map<String, Any?>?, f: Map<String, File>?, e: Boolean, h: Boolean, r: Int, hd: Map<String, String>?, s: Boolean, m: Int, x: Any?) = send(a, 4, u, t, p, q, f, e, h, r, hd, s, m)
        @JvmStatic fun sendGet(a: BaseApi, u: String, t: String, q: Map<String, Any>?, e: Boolean, h: Boolean, r: Int, hd: Map<String, String>?, s: Boolean, m: Int, x: Any?) = get(a, u, t, q, e, h, r, hd, s, m)

        // POST form under the callers' other names
        @JvmStatic fun post(a: BaseApi, u: String, t: String, p: Map<String, Any>?, q: Map<String, Any?>?, f: Map<String, File>?, e: Boolean, h: Boolean, r: Int, hd: Map<String, String>?, s: Boolean, m: Int, x: Any?) = send(a, 2, u, t, p, q, f, e, h, r, hd, s, m)
        @JvmStatic fun postRequest(a: BaseApi, u: String, t: String, p: Map<String, Any>?, q: Map<String, Any?>?, f: Map<String, File>?, e: Boolean, h: Boolean, r: Int, hd: Map<String, String>?, s: Boolean, m: Int, x: Any?) = send(a, 2, u, t, p, q, f, e, h, r, hd, s, m)
        @JvmStatic @JvmName("postRequest\$default")
        fun postRequestDefault(a: BaseApi, u: String, t: String, p: Map<String, Any>?, q: Map<String, Any?>?, f: Map<String, File>?, e: Boolean, h: Boolean, r: Int, hd: Map<String, String>?, s: Boolean, m: Int, x: Any?) = send(a, 2, u, t, p, q, f, e, h, r, hd, s, m)
        @JvmStatic @JvmName("postJsonRequest\$default")
        fun postJsonRequestDefault(a: BaseApi, u: String, t: String, p: Map<String, Any>?, q: Map<String, Any?>?, f: Map<String, File>?, e: Boolean, h: Boolean, r: Int, hd: Map<String, String>?, s: Boolean, m: Int, x: Any?) = send(a, 2, u, t, p, q, f, e, h, r, hd, s, m)
        @JvmStatic fun request(a: BaseApi, u: String, t: String, p: Map<String, Any>?, q: Map<String, Any?>?, f: Map<String, File>?, e: Boolean, h: Boolean, r: Int, hd: Map<String, String>?, s: Boolean, m: Int, x: Any?) = send(a, 2, u, t, p, q, f, e, h, r, hd, s, m)
        @JvmStatic @JvmName("request\$default")
        fun requestDefault(a: BaseApi, u: String, t: String, p: Map<String, Any>?, q: Map<String, Any?>?, f: Map<String, File>?, e: Boolean, h: Boolean, r: Int, hd: Map<String, String>?, s: Boolean, m: Int, x: Any?) = send(a, 2, u, t, p, q, f, e, h, r, hd, s, m)
        @JvmStatic fun requestWithDefaults(a: BaseApi, u: String, t: String, p: Map<String, Any>?, q: Map<String, Any?>?, f: Map<String, File>?, e: Boolean, h: Boolean, r: Int, hd: Map<String, String>?, s: Boolean, m: Int, x: Any?) = send(a, 2, u, t, p, q, f, e, h, r, hd, s, m)
        @JvmStatic fun requestWithParams(a: BaseApi, u: String, t: String, p: Map<String, Any>?, q: Map<String, Any?>?, f: Map<String, File>?, e: Boolean, h: Boolean, r: Int, hd: Map<String, String>?, s: Boolean, m: Int, x: Any?) = send(a, 2, u, t, p, q, f, e, h, r, hd, s, m)
        @JvmStatic fun sendRequest(a: BaseApi, u: String, t: String, p: Map<String, Any>?, q: Map<String, Any?>?, f: Map<String, File>?, e: Boolean, h: Boolean, r: Int, hd: Map<String, String>?, s: Boolean, m: Int, x: Any?) = send(a, 2, u, t, p, q, f, e, h, r, hd, s, m)
        @JvmStatic @JvmName("sendRequest\$default")
        fun sendRequestDefault(a: BaseApi, u: String, t: String, p: Map<String, Any>?, q: Map<String, Any?>?, f: Map<String, File>?, e: Boolean, h: Boolean, r: Int, hd: Map<String, String>?, s: Boolean, m: Int, x: Any?) = send(a, 2, u, t, p, q, f, e, h, r, hd, s, m)
        @JvmStatic fun callApi(a: BaseApi, u: String, t: String, p: Map<String, Any>?, q: Map<String, Any?>?, f: Map<String, File>?, e: Boolean, h: Boolean, r: Int, hd: Map<String, String>?, s: Boolean, m: Int, x: Any?) = send(a, 2, u, t, p, q, f, e, h, r, hd, s, m)
        @JvmStatic @JvmName("callApi\$default")
        fun callApiDefault(a: BaseApi, u: String, t: String, p: Map<String, Any>?, q: Map<String, Any?>?, f: Map<String, File>?, e: Boolean, h: Boolean, r: Int, hd: Map<String, String>?, s: Boolean, m: Int, x: Any?) = send(a, 2, u, t, p, q, f, e, h, r, hd, s, m)
        @JvmStatic fun makeRequest(a: BaseApi, u: String, t: String, p: Map<String, Any>?, q: Map<String, Any?>?, f: Map<String, File>?, e: Boolean, h: Boolean, r: Int, hd: Map<String, String>?, s: Boolean, m: Int, x: Any?) = send(a, 2, u, t, p, q, f, e, h, r, hd, s, m)
        @JvmStatic @JvmName("makeRequest\$default")
        fun makeRequestDefault(a: BaseApi, u: String, t: String, p: Map<String, Any>?, q: Map<String, Any?>?, f: Map<String, File>?, e: Boolean, h: Boolean, r: Int, hd: Map<String, String>?, s: Boolean, m: Int, x: Any?) = send(a, 2, u, t, p, q, f, e, h, r, hd, s, m)

        // GET under the callers' other names
        @JvmStatic fun getRequest(a: BaseApi, u: String, t: String, q: Map<String, Any>?, e: Boolean, h: Boolean, r: Int, hd: Map<String, String>?, s: Boolean, m: Int, x: Any?) = get(a, u, t, q, e, h, r, hd, s, m)
        @JvmStatic fun request(a: BaseApi, u: String, t: String, q: Map<String, Any>?, e: Boolean, h: Boolean, r: Int, hd: Map<String, String>?, s: Boolean, m: Int, x: Any?) = get(a, u, t, q, e, h, r, hd, s, m)
        @JvmStatic fun sendRequest(a: BaseApi, u: String, t: String, q: Map<String, Any>?, e: Boolean, h: Boolean, r: Int, hd: Map<String, String>?, s: Boolean, m: Int, x: Any?) = get(a, u, t, q, e, h, r, hd, s, m)
        @JvmStatic fun postToUrl(a: BaseApi, u: String, t: String, q: Map<String, Any>?, e: Boolean, h: Boolean, r: Int, hd: Map<String, String>?, s: Boolean, m: Int, x: Any?) = get(a, u, t, q, e, h, r, hd, s, m)
        @JvmStatic @JvmName("makeRequest\$default")
        fun makeGetRequestDefault(a: BaseApi, u: String, t: String, q: Map<String, Any>?, e: Boolean, h: Boolean, r: Int, hd: Map<String, String>?, s: Boolean, m: Int, x: Any?) = get(a, u, t, q, e, h, r, hd, s, m)
    }
}
