package app.account3

import app.account.model2.AccountInfo
import account.session.Utility
import account.session.isBlank
import account.session.trimmedOrEmpty
import org.json.JSONArray
import org.json.JSONObject

/**
 * Parsed view of a linked-account JSONObject. Only nickname, starred and serviceAddresses write
 * changes back into jsonSource.
 */
class LinkedAccount {
    /**
     * Stays null until fromJson sets it, so before that the write-back setters update only their
     * own field.
     */
    var jsonSource: JSONObject?=null;
    var nickname:String = "My Account"
        set(value) {
            field=value
            jsonSource?.put("linkedAccountNickname", value)
        }
    var customerAccountId:String = ""
    var customerNumber:String = ""
    var premiseIds:ArrayList<String> = ArrayList(0)
    var ldc:String = ""
    var starred:Boolean=false
        set(value) {
            field=value
            jsonSource?.put("starred", value)
        }
    var serviceAddressCount:Int=0
    var serviceAddresses:ArrayList<PremiseInfo> = ArrayList()
        set(value) {
            field=value
            jsonSource?.put("serviceAddress", JSONArray().apply {
                value.forEach { premise ->
                    put(premise.sourceJson)
                }
            })
        }
    var phoneNumbers:ArrayList<String> = ArrayList(0)

    companion object {
        fun fromJson(jsonObject: JSONObject): LinkedAccount {
            val account = LinkedAccount()
            // Assigned first so the setters below write their cleaned values into the source JSON.
            // For example, a blank nickname is stored back as "My Account".
            account.jsonSource = jsonObject;
            account.nickname = jsonObject.optString("linkedAccountNickname","").trimmedOrEmpty()
            if(account.nickname.isBlank()) {
                account.nickname = "My Account"
            }
            account.customerAccountId = jsonObject.optString("customerAccountId","").trimmedOrEmpty()
            account.customerNumber = jsonObject.optString("customerNumber","").trimmedOrEmpty()

            val premiseIds = jsonObject.optJSONArray("premiseIds") ?: JSONArray()
            for(premiseIndex in 0 until premiseIds.length()) {
                // Each entry is trimmed and kept even if empty, so indexes still line up with the
                // JSON array.
                val premise = premiseIds.getString(premiseIndex).trimmedOrEmpty()
                account.premiseIds.add(premise)
            }

            val phoneNumbers = jsonObject.optJSONArray("phoneNumbers") ?: JSONArray()
            for(phoneIndex in 0 until phoneNumbers.length()) {
                val phone = phoneNumbers.getString(phoneIndex).trimmedOrEmpty()
                account.phoneNumbers.add(phone)
            }

            jsonObject.optString("nextPayment","").trimmedOrEmpty()
            jsonObject.optString("customerAccountBalance","").trimmedOrEmpty()
            account.starred = jsonObject.optBoolean("starred",false)
            jsonObject.optBoolean("budgetEnrollment",false)
            jsonObject.optBoolean("arrangementTypeIsValidPlan",false)
            account.serviceAddressCount =  jsonObject.optInt("serviceAddressCount",0)
            // Uses the global LDC only when the "ldc" key is absent.
            account.ldc =  jsonObject.optString("ldc",Utility.getGlobalLDC(true))
            val status = jsonObject.optString("status","")

            // Addresses are replaced only when "serviceAddress" is present and is an array. The
            // setter then rewrites that key from each PremiseInfo's source JSON.
            if(jsonObject.has("serviceAddress") ) {
                val addressObj = jsonObject.get("serviceAddress")
                if (addressObj is JSONArray) {
                    account.serviceAddresses =
                        PremiseInfo.fromJsonArray(addressObj)
                }
            }

            return account
        }
    }

    fun toAccountItem(): AccountInfo {
        return AccountInfo().apply {
            ldc = this@LinkedAccount.ldc
            accountNumber = this@LinkedAccount.customerAccountId
            customerNumber = this@LinkedAccount.customerNumber
            // Only the first premise id becomes premiseId, while the full list is still copied
            // into premiseIds.
            premiseId = this@LinkedAccount.premiseIds.firstOrNull().trimmedOrEmpty()
            premiseIds = this@LinkedAccount.premiseIds.toTypedArray()
        }
    }
}
