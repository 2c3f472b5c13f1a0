/*
 * Turns HTTP response bodies and status codes into AppData results. On success it unwraps a
 * payload and passes it to a parser supplied by the caller; otherwise it builds an AppData.Error
 * carrying a display message. parseResponse reads envelopes that carry a "status", "data" or
 * "result" key, and parseResultData reads envelopes that carry "status_code", "responsestatus" and
 * a "result" object whose "Status" decides the outcome. Most parseResponse failures end in
 * errorForStatus, which picks a fallback text for each HTTP code and hands it to buildError;
 * buildError then reads the message, msgcode and api error code from the body. The unavailable,
 * timeout and internet messages share one lookup: a localized resource string is the key into
 * LanguageCache.translations, and labels are loaded synchronously first when that cache is empty.
 */
package app.apierror

import app.address.ChooserUtils
import app.result.Result as AppData
import account.session.intValueOrZero
import account.session.isBlank
import account.session.isNotBlank
import account.session.trimmedOrEmpty
import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONTokener
import errorhandling.ApiErrorHandler
import com.pelnelio.nisource.R
import tasks.LanguageLoadTask
import language.LanguageCache
import formatting.CurrencyFormatter
import prefs.PreferenceStore
import logging.ErrorLogger
import java.net.HttpURLConnection
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors

/**
 * Abstract base for the ApiErrorHandler contract. It keeps no fields of its own, so its methods
 * depend only on their arguments and on the shared LanguageCache, PreferenceStore and
 * ChooserUtils.
 */
abstract class ResponseParser : ApiErrorHandler {

    /**
     * Reorders the arguments into errorForStatus's order (status, body, api code). The declared
     * type is AppData<*>, but the value returned here is always an AppData.Error.
     */
    override fun errorFromResponse(apiErrorCode: String?, errorResponse: String, httpResponseCode: Int): AppData<*> {
        return errorForStatus(httpResponseCode, errorResponse,apiErrorCode)
    }

    /**
     * httpResponseCode is not read. The text is the Common_Service_Unavailable resource, replaced
     * by its cached translation when one exists. For example, a resource text "A" with a cache
     * entry "A" to "B" returns "B"; with no entry it returns "A"; if the resource text is blank
     * and has no translation, the fixed English sentence below is returned.
     */
    override fun getUnavailableMessage(httpResponseCode: Int): String {
        var defaultMessage =
            ChooserUtils.getLocalizedString(R.string.Common_Service_Unavailable)
        // The language code only chooses which labels LanguageLoadTask fetches; "EN" is passed as
        // the fallback to PreferenceStore.
        val languageCode = PreferenceStore.getString(
            "com.pelnelio.scm.language_code", "EN"
        )
        val languageCache = LanguageCache
        // Load the language labels synchronously when none are cached yet
        if (languageCache.translations.isEmpty()) {
            // Each call creates a new single-thread executor. shutdown() right after submit still
            // lets the queued task run but accepts no further tasks, so the pool's thread ends
            // once the load completes.
            Executors.newSingleThreadExecutor().apply {
                val task = LanguageLoadTask(
                    languageCode,
                    3
                )
                var languageList: List<*>? = ArrayList<Any>(1)
                val f = this.submit(task)
                shutdown()
                try {
                    // get() blocks the calling thread until the load finishes or fails. An
                    // interrupt or a task failure is only logged, and the method goes on with
                    // whatever the cache holds.
                    languageList = f.get()
                } catch (e: InterruptedException) {
                    ErrorLogger.log(e)
                } catch (e: ExecutionException) {
                    ErrorLogger.log(e)
                }
            }
        }

        // The cache is read again after the possible load, so labels fetched just above can take
        // part in the lookup.
        val languageCache1 = LanguageCache
        // The key is the localized text itself, not the resource id, so a translation is found
        // only when the cache is keyed by that exact text.
        val message = languageCache1.translations[defaultMessage]
        if (message != null) {
            if (!message.isBlank()) {
                defaultMessage = message
            }
        }

        // A translation that is missing or blank leaves the resource text in place; the fixed
        // sentence is used only when that text is blank as well.
        var errorMessage = ""
        if (defaultMessage.isNotBlank()) {
            errorMessage = defaultMessage
        } else
            errorMessage =
                "We apologize for the inconvenience but the service is currently unavailable, please try again later."
        return errorMessage;
    }

    /**
     * Same lookup and synchronous load as getUnavailableMessage, keyed by the
     * ML_Msg_RequestTimeOut resource text, with its own English fallback.
     */
    override fun getTimeoutMessage(): String {
        var defaultMessage =
            ChooserUtils.getLocalizedString(R.string.ML_Msg_RequestTimeOut)
        val languageCode = PreferenceStore.getString(
            "com.pelnelio.scm.language_code", "EN"
        )
        val languageCache = LanguageCache
        // Load the language labels synchronously when none are cached yet
        if (languageCache.translations.isEmpty()) {
            Executors.newSingleThreadExecutor().apply {
                val task = LanguageLoadTask(
                    languageCode,
                    3
                )
                // Same executor pattern as in getUnavailableMessage: the load runs on a throwaway
                // thread while this thread waits on get().
                var languageList: List<*>? = ArrayList<Any>(1)
                val f = this.submit(task)
                shutdown()
                try {
                    languageList = f.get()
                } catch (e: InterruptedException) {
                    ErrorLogger.log(e)
                } catch (e: ExecutionException) {
                    ErrorLogger.log(e)
                }
            }
        }

        val languageCache1 = LanguageCache
        // A non-blank translation of the timeout text replaces it; a blank or missing one keeps
        // the resource text.
        val message = languageCache1.translations[defaultMessage]
        if (message != null) {
            if (!message.isBlank()) {
                defaultMessage = message
            }
        }

        var errorMessage = ""
        if (defaultMessage.isNotBlank()) {
            errorMessage = defaultMessage
        } else
            errorMessage =
                "You request is taking too much time, please try after again later."
        return errorMessage;
    }

    /**
     * This fixed sentence is also the fallback used throughout parseResponse, parseResultData and
     * buildError. parseResultData compares a parser's error text against it when deciding whether
     * to substitute the server's Message.
     */
    override fun getDefaultMessage(): String {
        return "We apologize for the inconvenience but the service is currently unavailable, please try again later.";
    }

    /**
     * 101 gives the unavailable text, 102 the internet text and 103 the timeout text; any other
     * code falls to the unavailable text. parseResultData passes real HTTP codes here, so a call
     * with 200 or 500 lands in the else branch.
     */
    fun getMessageForCode(statusCode: Int): String {
        return when (statusCode) {
            101 -> getUnavailableMessage()
            102 -> getInternetErrorMessage()
            103 -> getTimeoutMessage()
            else -> getUnavailableMessage()
        }
    }

    /**
     * Open so subclasses can replace it. The body repeats the same cache lookup, keyed by the
     * ML_Msg_InternetConnection resource text.
     */
    open fun getInternetErrorMessage(): String {
        var defaultMessage =
            ChooserUtils.getLocalizedString(R.string.ML_Msg_InternetConnection)
        val languageCode = PreferenceStore.getString(
            "com.pelnelio.scm.language_code", "EN"
        )
        val languageCache = LanguageCache
        // Load the language labels synchronously when none are cached yet
        if (languageCache.translations.isEmpty()) {
            // The same blocking one-task executor as the other two message methods.
            Executors.newSingleThreadExecutor().apply {
                val task = LanguageLoadTask(
                    languageCode,
                    3
                )
                var languageList: List<*>? = ArrayList<Any>(1)
                val f = this.submit(task)
                shutdown()
                try {
                    languageList = f.get()
                } catch (e: InterruptedException) {
                    ErrorLogger.log(e)
                } catch (e: ExecutionException) {
                    ErrorLogger.log(e)
                }
            }
        }

        val languageCache1 = LanguageCache
        // Translation substitution works as in getUnavailableMessage: only a non-null, non-blank
        // cache value replaces the resource text.
        val message = languageCache1.translations[defaultMessage]
        if (message != null) {
            if (!message.isBlank()) {
                defaultMessage = message
            }
        }

        var errorMessage = ""
        if (defaultMessage.isNotBlank()) {
            errorMessage = defaultMessage
        } else
            errorMessage =
                "Seems like there is a problem with your internet connection. Check your network and try again."
        return errorMessage;
    }

    /**
     * Checks the envelope keys in a fixed order: an error flag in "status" first, then "data",
     * then "result", and otherwise an empty object "{}" goes to the parser.
     */
    fun <T> parseResponse(
        responseString: String,
        statusCode: Int,
        parser: (String) -> AppData<out T>,
        apiErrorCode: String?
    ): AppData<T> {
        // Java parsers return AppData<?>; the result is read as AppData<T>.
        @Suppress("UNCHECKED_CAST", "NAME_SHADOWING") val parser = parser as (String) -> AppData<T>
        // Only 2xx responses have their bodies inspected. Any other code goes straight to
        // errorForStatus with the raw body.
        return if (statusCode in 200..299) {
            try {
                // A body that is not a JSON object throws here and is caught below, so it becomes
                // an errorForStatus result that uses the HTTP code.
                val json = JSONObject(responseString)
                // Check for 'status.error == true'
                val statusObj = json.optJSONObject("status")
                // An error flag wins even when "data" or "result" is present. The status object's
                // own code, or 0 if it is missing, replaces the HTTP code. For example,
                // {"status":{"error":true,"code":404,"message":"x"}} with no api code gives the
                // message "x", and with an api code the 404 fallback text "The requested resource
                // was not found." is passed to buildError.
                if (statusObj != null && statusObj.optBoolean("error", false)) {
                    errorForStatus(
                        statusObj?.optInt("code", 0) ?: 0,
                        responseString,apiErrorCode
                    ) as AppData<T>
                } else if (json.has("data")) {
                    // Standard format
                    val dataString = JSONObject(responseString).optString("data", "")
                    // optString turns an object or array value into its JSON text, so the parser
                    // receives the serialized "data" value rather than the whole envelope.
                    parser(dataString)
                } else if (json.has("result")) {
                    // AppResult format
                    val responseStatus = json.optString("responsestatus", "")
                    // The comparison is on the string form, so both a numeric 1 and the text "1"
                    // count as success.
                    if (responseStatus.equals("1", true)) {
                        val resultString = JSONObject(responseString).optString("result", "")
                        parser(resultString)
                    } else {
                        // When "result" is not an object, resultObj is null and resultMessage is
                        // empty, so this falls to the errorForStatus branch with status 0.
                        val resultObj = json.optJSONObject("result")
                        // A non-blank result Message is returned as the error text. Otherwise
                        // status 0 selects the generic default text in errorForStatus.
                        val resultMessage = resultObj?.optString("Message", "").orEmpty()
                        if (resultMessage.isNotBlank()) {
                            AppData.Error(resultMessage, "") as AppData<T>
                        } else errorForStatus(
                            0,
                            resultObj?.optString("Message", "") ?: "We apologize for the inconvenience but the service is currently unavailable, please try again later.",
                            apiErrorCode
                        ) as AppData<T>
                    }
                } else {
                    // Assume success even with no data
                    parser("{}")
                }
            } catch (e: Exception) {
                // This also catches exceptions thrown by the parser itself, and reports them
                // through errorForStatus with the HTTP code and the full body.
                errorForStatus(statusCode, responseString,apiErrorCode) as AppData<T>
            }
        } else {
            errorForStatus(statusCode, responseString,apiErrorCode) as AppData<T>
        }
    }

    /**
     * Unlike parseResponse, this never calls errorForStatus or buildError. Errors carry the
     * server's Message, a getMessageForCode text or the fixed sentence, and each one has the HTTP
     * code attached.
     */
    fun <T> parseResultData(
        responseString: String,
        statusCode: Int,
        parser: (String) -> AppData<out T>
    ): AppData<T> {
        @Suppress("UNCHECKED_CAST", "NAME_SHADOWING") val parser = parser as (String) -> AppData<T>
        return if (statusCode in 200..299) {
            try {

                val jsonObject = JSONObject(responseString)
                // A body without "status_code" yields 0, which is not 200 and falls outside
                // 400..499. A 200 response without that key therefore returns
                // getMessageForCode(200), which is the unavailable text.
                val jsonResultData = jsonObject.optInt("status_code", 0)
                if (jsonResultData != 200) {
                    // Between 400 and 499, an "error" object supplies its Message, which is empty
                    // when that key is missing. An "error" key whose value is not an object keeps
                    // the fixed sentence. No "error" key at all gives the getMessageForCode text
                    // for the HTTP code, not for the body's status_code.
                    if (jsonResultData in 400..499) {
                        // Initialize error with default values
                        var error: AppData.Error =
                            AppData.Error("We apologize for the inconvenience but the service is currently unavailable, please try again later.", "")
                        if (jsonObject.has("error")) {
                            val errorObject = jsonObject.optJSONObject("error")
                            errorObject?.let {
                                // Extract the "Message" property from the inner JSON object
                                val statusMessage = it.optString("Message", "")
                                error = AppData.Error(statusMessage, "")
                            }
                        } else {
                            error = AppData.Error(getMessageForCode(statusCode))
                        }
                        // The HTTP code is stored on the error; the body's status_code is not
                        // kept.
                        error.setHttpResponseCode(statusCode)
                        return error as AppData<T>
                    }

                    val error: AppData.Error =
                        AppData.Error(getMessageForCode(statusCode))
                    error.setHttpResponseCode(statusCode)
                    return error as AppData<T>
                }
                // optInt also accepts the text "1". A missing key or any other value makes an
                // error, taking the Message from the "error" object first and from the "result"
                // object second, and keeping the fixed sentence otherwise.
                if (!jsonObject.has("responsestatus") || jsonObject.optInt(
                        "responsestatus",
                        -1
                    ) != 1
                ) {
                    // Initialize error with default values
                    var error: AppData.Error =
                        AppData.Error("We apologize for the inconvenience but the service is currently unavailable, please try again later.", "")
                    if (jsonObject.has("error")) {
                        val errorObject = jsonObject.optJSONObject("error")
                        errorObject?.let {
                            // Extract the "Message" property from the inner JSON object
                            val statusMessage = it.optString("Message", "")
                            error = AppData.Error(statusMessage, "")
                        }
                    } else if (jsonObject.has("result")) {
                        val resultObject = jsonObject.optJSONObject("result")
                        resultObject?.let {
                            // Extract the "Message" property from the inner JSON object
                            val statusMessage = it.optString("Message", "")
                            error = AppData.Error(statusMessage, "")
                        }
                    }
                    error.setHttpResponseCode(statusCode)
                    return error as AppData<T>
                }
                if (jsonObject.has("result")) {
                    // The text of "result" is tokenized only to learn whether it holds an object
                    // or an array. The object actually used is then read again from jsonObject.
                    val resultString: String = jsonObject.getString("result")
                    val resultDataType: JSONTokener =
                        JSONTokener(resultString)
                    val resultData: Any = resultDataType.nextValue()
                    var resultObj: JSONObject? = null
                    if (resultData is JSONObject) {
                        resultObj = jsonObject.optJSONObject("result")
                    } else if (resultData is JSONArray && resultData.length() > 0) {
                        val resultArr: JSONArray =
                            jsonObject.optJSONArray("result")
                        resultObj = resultArr.getJSONObject(0)
                    }
                    // Status 1 means success. The payload comes from "Data" when that is present
                    // and not blank; otherwise the whole "result" value is parsed.
                    if (resultObj != null && resultObj?.has("Status") == true && resultObj.optInt("Status", 0) == 1) {
                        if (resultObj.has("Data")
                            && (resultObj?.optString("Data", "")).isNotBlank()
                        ) {
                            // Tokenizing the Data text tells three shapes apart. A string that
                            // holds JSON is passed as that string, an embedded object or array is
                            // passed as its JSON text, and any other scalar is passed as its text.
                            val parsedDataType: JSONTokener =
                                JSONTokener(resultObj?.getString("Data"))
                            val parsedData: Any = parsedDataType.nextValue()
                            var dataResult: AppData<T>? = null
                            if (parsedData is JSONObject) {
                                val dataObj = resultObj?.get("Data")
                                if (dataObj is String) {
                                    val dataString =
                                        resultObj.optString("Data", "")
                                    dataResult = parser(dataString)
                                } else {
                                    val responseString =
                                        resultObj.optJSONObject("Data")
                                    dataResult = parser(responseString.toString())
                                }
                            } else if (parsedData is JSONArray) {
                                val dataObj = resultObj?.get("Data")
                                if (dataObj is String) {
                                    val dataString =
                                        resultObj.optString("Data", "")
                                    dataResult = parser(dataString)
                                } else {
                                    val responseString =
                                        resultObj.optJSONArray("Data")
                                    dataResult = parser(responseString.toString())
                                }
                            } else {
                                val dataString =
                                    resultObj.optString("Data", "")
                                dataResult = parser(dataString)
                            }
                            // The HTTP code is attached before the Message substitution. A
                            // replacement error made below receives the code again on its own.
                            dataResult?.setHttpResponseCode(statusCode)
                            // A success takes the result's Message, which is empty when missing.
                            // An error whose text equals the fixed sentence, ignoring case, is
                            // swapped for the result's Message when that is non-blank; for
                            // example, a parser error with the fixed sentence and a Message "Card
                            // expired" returns Error("Card expired").
                            when (dataResult) {
                                is AppData.Success -> dataResult.apply {
                                    setMessage(
                                        resultObj?.optString(
                                            "Message",
                                            ""
                                        ).orEmpty()
                                    )
                                }

                                else -> {
                                    // Replace the generic error message with the server's message when one is present
                                    if (((dataResult as AppData.Error).getErrMessage()).isNotBlank() &&
                                        (dataResult as AppData.Error).getErrMessage().equals(
                                            "We apologize for the inconvenience but the service is currently unavailable, please try again later.",
                                            true
                                        )
                                    ) {

                                        if ((resultObj?.optString("Message", "")).isNotBlank()) {
                                            dataResult = AppData.Error(
                                                resultObj?.optString(
                                                    "Message",
                                                    ""
                                                ).orEmpty(), ""
                                            ) as AppData<T>
                                            dataResult?.setHttpResponseCode(statusCode)
                                        }

                                    }
                                }
                            }
                            // dataResult is assigned on every one of the three Data branches
                            // above.
                            return dataResult!!
                        } else {
                            // With no usable Data, the parser receives the whole "result" value as
                            // JSON text. An error from the parser is returned unchanged, with the
                            // HTTP code attached.
                            val dataString = jsonObject.optString("result", "")
                            val parseData = parser(dataString)
                            parseData.setHttpResponseCode(statusCode)
                            when (parseData) {
                                is AppData.Success -> {
                                    if (resultObj?.optInt("Status", 0) == 1) {
                                        parseData.apply {
                                            setMessage(
                                                resultObj?.optString(
                                                    "Message",
                                                    ""
                                                ).orEmpty()
                                            )
                                        }
                                    }
                                }

                                is AppData.Error -> {

                                }
                            }
                            return parseData
                        }
                    } else if (resultObj != null && resultObj?.has("Status") == true && (resultObj.optInt("Status", 0) == 0 || resultObj.optInt("Status", 0) == 2)) {
                        // Status 0 or 2 makes an error from the result's Message, which may be
                        // empty, with the HTTP code attached.
                        val err: AppData<T> = AppData.Error(
                            resultObj?.optString("Message", "").orEmpty(), ""
                        ) as AppData<T>
                        err.setHttpResponseCode(statusCode)
                        return err
                    } else if (resultObj != null) {
                        // Any other Status value, or no Status at all, sends the whole result
                        // object to the parser. An exception from the parser is swallowed here.
                        var dataResult: AppData<T>? = null
                        try {
                            dataResult = parser(resultObj.toString())
                        } catch (_: Exception) { }
                        dataResult?.setHttpResponseCode(statusCode)
                        if (dataResult is AppData.Success) {
                            (resultObj?.optString(
                                "Message",
                                ""
                            ) ?: "")
                        }
                        // If the parser threw, dataResult is null and this raises
                        // NullPointerException. The outer catch then turns that into the
                        // getMessageForCode error.
                        return dataResult!!
                    } else {
                        // Reached when "result" is a scalar, an empty array, or an array whose
                        // first element is not an object.
                        val err: AppData<T> = AppData.Error(
                            "We apologize for the inconvenience but the service is currently unavailable, please try again later.", ""
                        ) as AppData<T>
                        err.setHttpResponseCode(statusCode)
                        return err
                    }
                }
            } catch (_: Exception) {
                // Covers malformed JSON, getString or getJSONObject failures and parser exceptions
                // anywhere in the 2xx branch.
                val errorModel: AppData.Error =
                    AppData.Error(getMessageForCode(statusCode))
                errorModel.setHttpResponseCode(statusCode)
                return errorModel as AppData<T>
            }
            // Reached only when a 2xx body passes both status checks but has no "result" key.
            val errorModel: AppData.Error =
                AppData.Error(
                    "We apologize for the inconvenience but the service is currently unavailable, please try again later.",
                    ""
                )
            errorModel.setHttpResponseCode(statusCode)
            errorModel as AppData<T>
        } else {
            // Non-2xx responses are not read at all: the body is ignored and the fixed sentence is
            // returned with the code.
            val errorModel: AppData.Error =
                AppData.Error(
                    "We apologize for the inconvenience but the service is currently unavailable, please try again later.",
                    ""
                )
            errorModel.setHttpResponseCode(statusCode)
            errorModel as AppData<T>
        }
    }

    /**
     * Has two modes, chosen by whether the api error code counts as blank under the
     * account.session extension. In the blank mode, status.message, or defaultMessage when that is
     * blank, becomes both strings of the Error. Otherwise the text is built from the api code,
     * HTTP code, msgcode and messageIdentificationId.
     */
    fun buildError(
        responseString: String,
        defaultMessage: String,
        statusCode: Int,
        apiErrorCode: String?
    ): AppData.Error {
        return try {
            val errorModel: AppData.Error

            if (apiErrorCode.isBlank()) {
                val statusObj = JSONObject(responseString).optJSONObject("status")
                val message =
                    statusObj?.optString("message", "")?.takeIf { it.isNotBlank() } ?: defaultMessage
                // The trimmed msgcode is stored through setMessage, separately from the display
                // text.
                val msgCode =
                    (JSONObject(responseString).optJSONObject("status")
                            ?.optString("msgcode", "")).trimmedOrEmpty()

                errorModel = AppData.Error(message, message)
                errorModel.setMessage(msgCode)
            } else {
                val apiExId =
                    apiErrorCode.takeIf { it.trimmedOrEmpty().contains("IL-CX") }

                val msgCode = (JSONObject(responseString).optJSONObject("status")?.optString("msgcode", "")).trimmedOrEmpty()

                // The identifier defaults to 0 when the status object or the key is absent.
                val msgId = JSONObject(responseString).optJSONObject("status")
                    ?.optInt("messageIdentificationId", 0).intValueOrZero()

                val fullError = if (apiExId.isNotBlank()) {
                    // The HTTP code is passed as text, and the fixed sentence is handed to
                    // formatErrorMessage as its own fallback argument.
                    CurrencyFormatter.formatErrorMessage(
                        apiExId.trimmedOrEmpty(),
                        statusCode.toString(),
                        msgCode.trimmedOrEmpty(),
                        msgId,
                        "We apologize for the inconvenience but the service is currently unavailable, please try again later."
                    )
                } else {
                    "We apologize for the inconvenience but the service is currently unavailable, please try again later."
                }

                // Since the else branch above is the fixed sentence, the per-status text from
                // errorForStatus shows in this mode only when formatErrorMessage returns blank
                // text.
                val displayMessage = if (fullError.isBlank()) defaultMessage else fullError

                errorModel = AppData.Error(displayMessage, "We apologize for the inconvenience but the service is currently unavailable, please try again later.")
                errorModel.setMessage(msgCode)
            }

            // Both modes attach the HTTP code and the trimmed api error code. The catch path below
            // attaches neither.
            errorModel.setHttpResponseCode(statusCode)
            errorModel.setApiMessage(apiErrorCode.trimmedOrEmpty())
            errorModel
        } catch (e: Exception) {
            // Any exception, such as a body that is not a JSON object, gives a bare error. For
            // example, errorForStatus(500, "<html>", null) returns "The request was not completed
            // due to an internal error on the server side" with no code attached.
            AppData.Error(defaultMessage, defaultMessage)
        }
    }


    fun errorForStatus(
        statusCode: Int,
        responseString: String,
        apiErrorCode: String?
    ): AppData.Error {
        // These are the standard HTTP codes 400, 401, 409, 500, 503, 403, 404 and 405. Any other
        // code, including 0 or a status code taken from the body, gets the fixed sentence.
        val defaultMessage = when (statusCode) {
            HttpURLConnection.HTTP_BAD_REQUEST -> "The request was invalid"
            HttpURLConnection.HTTP_UNAUTHORIZED -> "The request did not include an authentication token or the authentication token was expired."
            HttpURLConnection.HTTP_CONFLICT -> "The request could not be completed due to a conflict"
            HttpURLConnection.HTTP_INTERNAL_ERROR -> "The request was not completed due to an internal error on the server side"
            HttpURLConnection.HTTP_UNAVAILABLE -> "The server was unavailable"
            HttpURLConnection.HTTP_FORBIDDEN -> "The client did not have permission to access the requested resource."
            HttpURLConnection.HTTP_NOT_FOUND -> "The requested resource was not found."
            HttpURLConnection.HTTP_BAD_METHOD -> "The HTTP method in the request was not supported by the resource"
            else -> "We apologize for the inconvenience but the service is currently unavailable, please try again later."
        }
        return buildError(responseString, defaultMessage, statusCode, apiErrorCode)
    }


    /**
     * Reads a flat object with "Status" and "Message". Nothing here catches JSONException, so a
     * body that is not a JSON object makes the exception propagate to the caller.
     */
    fun parseMessage(responseString: String): AppData<String> {
        val jsonObject = JSONObject(responseString)
        val status = jsonObject.optInt("Status", 0)

        // Status 1 succeeds even when Message is empty; the Success then carries an empty string.
        return if (status == 1) {
            val message = jsonObject.optString("Message", "")
            AppData.Success(message)
        } else {
            // A failure with no non-blank Message falls back to the fixed sentence.
            if ((jsonObject.optString("Message", "")).isNotBlank()) {
                val message = jsonObject.optString("Message", "")
                AppData.Error(message, "") as AppData<String>
            } else AppData.Error(
                "We apologize for the inconvenience but the service is currently unavailable, please try again later.", ""
            ) as AppData<String>
        }
    }



    /** parseResponse under the name billing's parsers use. */
    fun <T> parseWithTag(responseString: String, statusCode: Int, parser: (String) -> AppData<out T>, apiErrorCode: String?): AppData<T> =
        parseResponse(responseString, statusCode, parser, apiErrorCode)

    /** successResult and parseMessage under the names billing's parsers use. */
    open fun parseResponseWithSuccessFailedFlag(): AppData<Boolean> = successResult()

    /**
     * Forwards the body unchanged to parseMessage.
     */
    fun parseResponseWithSuccessFailed(responseString: String): AppData<String> = parseMessage(responseString)

    /**
     * Wraps true in a Success. The catch branch returns the fixed sentence as an error.
     */
    fun successResult(): AppData<Boolean> {
        return try {
            AppData.Success(true)
        } catch (e: Exception) {
            e.printStackTrace()
            AppData.Error(
                "We apologize for the inconvenience but the service is currently unavailable, please try again later.",
                ""
            ) as AppData<Boolean>
        }
    }

    /**
     * Entry points for Java parsers, which pass every argument plus a mask whose set bits stand for
     * "use the default" (bit 8: no api error code for parseResponse, bit 4: none for
     * errorForStatus). The other names are the same two calls.
     */
    companion object {
        /**
         * Bit 8 of the mask replaces the api error code with null before the call, so
         * parseResponse and buildError see no code. For example, mask 8 with code "X" passes null.
         * The marker argument is not read.
         */
        @JvmStatic
        @JvmName("parseResponse\$default")
        fun <T> parseResponseDefault(
            parser: ResponseParser, responseString: String, statusCode: Int,
            parse: (String) -> AppData<out T>, apiErrorCode: String?, mask: Int, marker: Any?
        ): AppData<T> = parser.parseResponse(responseString, statusCode, parse, if ((mask and 8) != 0) null else apiErrorCode)

        /**
         * Bit 4 of the mask replaces the api error code with null; the marker is ignored here as
         * well.
         */
        @JvmStatic
        @JvmName("errorForStatus\$default")
        fun errorForStatusDefault(
            parser: ResponseParser, statusCode: Int, responseString: String,
            apiErrorCode: String?, mask: Int, marker: Any?
        ): AppData.Error = parser.errorForStatus(statusCode, responseString, if ((mask and 4) != 0) null else apiErrorCode)

        /**
         * Each name from here to handleResponse forwards to parseResponseDefault with the same
         * mask rule. That includes parseResultDataOrDefault, so none of these reach
         * parseResultData.
         */
        @JvmStatic fun <T> parseResponseWithDefaults(p: ResponseParser, r: String, s: Int, f: (String) -> AppData<out T>, c: String?, m: Int, x: Any?) = parseResponseDefault(p, r, s, f, c, m, x)
        @JvmStatic @JvmName("parseResponseWithDefaults\$default")
        fun <T> parseResponseWithDefaultsDefault(p: ResponseParser, r: String, s: Int, f: (String) -> AppData<out T>, c: String?, m: Int, x: Any?) = parseResponseDefault(p, r, s, f, c, m, x)
        @JvmStatic fun <T> parseContent(p: ResponseParser, r: String, s: Int, f: (String) -> AppData<out T>, c: String?, m: Int, x: Any?) = parseResponseDefault(p, r, s, f, c, m, x)
        @JvmStatic @JvmName("parseData\$default")
        fun <T> parseDataDefault(p: ResponseParser, r: String, s: Int, f: (String) -> AppData<out T>, c: String?, m: Int, x: Any?) = parseResponseDefault(p, r, s, f, c, m, x)
        @JvmStatic fun <T> parseDataWithDefaults(p: ResponseParser, r: String, s: Int, f: (String) -> AppData<out T>, c: String?, m: Int, x: Any?) = parseResponseDefault(p, r, s, f, c, m, x)
        @JvmStatic fun <T> parseResponseData(p: ResponseParser, r: String, s: Int, f: (String) -> AppData<out T>, c: String?, m: Int, x: Any?) = parseResponseDefault(p, r, s, f, c, m, x)
        @JvmStatic @JvmName("parseResponseWithTag\$default")
        fun <T> parseResponseWithTagDefault(p: ResponseParser, r: String, s: Int, f: (String) -> AppData<out T>, c: String?, m: Int, x: Any?) = parseResponseDefault(p, r, s, f, c, m, x)
        @JvmStatic fun <T> parseResultDataOrDefault(p: ResponseParser, r: String, s: Int, f: (String) -> AppData<out T>, c: String?, m: Int, x: Any?) = parseResponseDefault(p, r, s, f, c, m, x)
        @JvmStatic @JvmName("parseStatusResponse\$default")
        fun <T> parseStatusResponseDefault(p: ResponseParser, r: String, s: Int, f: (String) -> AppData<out T>, c: String?, m: Int, x: Any?) = parseResponseDefault(p, r, s, f, c, m, x)
        @JvmStatic fun <T> parseWithDefaults(p: ResponseParser, r: String, s: Int, f: (String) -> AppData<out T>, c: String?, m: Int, x: Any?) = parseResponseDefault(p, r, s, f, c, m, x)
        @JvmStatic fun <T> handleResponse(p: ResponseParser, r: String, s: Int, f: (String) -> AppData<out T>, c: String?, m: Int, x: Any?) = parseResponseDefault(p, r, s, f, c, m, x)

        /**
         * Each name from here to the end forwards to errorForStatusDefault, so bit 4 is the only
         * mask bit that changes their result.
         */
        @JvmStatic fun errorForStatus(p: ResponseParser, s: Int, r: String, c: String?, m: Int, x: Any?) = errorForStatusDefault(p, s, r, c, m, x)
        @JvmStatic fun errorForStatusOrDefault(p: ResponseParser, s: Int, r: String, c: String?, m: Int, x: Any?) = errorForStatusDefault(p, s, r, c, m, x)
        @JvmStatic fun failureResult(p: ResponseParser, s: Int, r: String, c: String?, m: Int, x: Any?) = errorForStatusDefault(p, s, r, c, m, x)
        @JvmStatic fun handleDefaultResponse(p: ResponseParser, s: Int, r: String, c: String?, m: Int, x: Any?) = errorForStatusDefault(p, s, r, c, m, x)
        @JvmStatic @JvmName("handleUnknownResponse\$default")
        fun handleUnknownResponseDefault(p: ResponseParser, s: Int, r: String, c: String?, m: Int, x: Any?) = errorForStatusDefault(p, s, r, c, m, x)
        @JvmStatic @JvmName("handleUnmatchedResponse\$default")
        fun handleUnmatchedResponseDefault(p: ResponseParser, s: Int, r: String, c: String?, m: Int, x: Any?) = errorForStatusDefault(p, s, r, c, m, x)
        @JvmStatic @JvmName("parseDefault\$default")
        fun parseDefaultDefault(p: ResponseParser, s: Int, r: String, c: String?, m: Int, x: Any?) = errorForStatusDefault(p, s, r, c, m, x)
        @JvmStatic fun parseDefaultResponse(p: ResponseParser, s: Int, r: String, c: String?, m: Int, x: Any?) = errorForStatusDefault(p, s, r, c, m, x)
        @JvmStatic @JvmName("errorForStatusWithDefaults\$default")
        fun errorForStatusWithDefaultsDefault(p: ResponseParser, s: Int, r: String, c: String?, m: Int, x: Any?) = errorForStatusDefault(p, s, r, c, m, x)
        @JvmStatic fun unhandledResponseDefault(p: ResponseParser, s: Int, r: String, c: String?, m: Int, x: Any?) = errorForStatusDefault(p, s, r, c, m, x)
    }
}
