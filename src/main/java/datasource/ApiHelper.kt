package datasource

import account.session.AppHelpers
import app.api2.BaseApi
import app.apierror.ResponseParser
import app.efficiency3.EfficiencyResponseParser
import callback.ApiCallback

/**
 * The efficiency and demand-response API: requests go out under a tag, and the replies are parsed
 * by EfficiencyResponseParser and handed to the callback (the efficiency view model) under the
 * same tag.
 */
open class ApiHelper(callback: ApiCallback) : BaseApi(callback) {

    override fun createService(): ResponseParser = EfficiencyResponseParser()

    /** Form POST of params to apiUrl; the reply comes back under apiTag. */
    fun sendPostForm(apiUrl: String, apiTag: String, params: Map<*, *>) {
        @Suppress("UNCHECKED_CAST")
        super.sendPostForm(apiUrl, apiTag, params as Map<String, Any>, emptyMap(), emptyMap(), false, true, 1, emptyMap(), true)
    }

    /** The customer's efficiency rank among the neighbours, tagged "GetEfficiencyRank". */
    fun getEfficiencyRank() {
        sendPostForm("Efficiency/GetEfficiencyRank", "GetEfficiencyRank", accountParams())
    }

    /** The recommendations built from the About My Home survey, tagged "RECOMMENDATIONS". */
    fun getAboutMyHomeResults() {
        sendPostForm("Efficiency/GetAboutMyHomeResult", "RECOMMENDATIONS", accountParams())
    }

    // The selected account's number and user id ("" when missing) and the language code.
    private fun accountParams(): HashMap<String, Any> {
        val account = AppHelpers.Helper.getSelectedAccount()
        return hashMapOf(
            "AccountNumber" to (account?.accountNumber ?: ""),
            "UserId" to (account?.userId ?: ""),
            "LanguageCode" to AppHelpers.Helper.getLanguageCode()
        )
    }
}
