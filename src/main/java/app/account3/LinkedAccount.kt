package app.account3

import app.account.model2.AccountInfo
import common.Utility
import common.isBlank
import common.trimmedOrEmpty
import json.JsonArray
import json.JsonObject

/**
 * Parsed view of a linked-account JsonObject. Only nickname, starred and serviceAddresses write
 * changes back into jsonSource.
 */
class LinkedAccount {
    /**
     * Stays null until fromJson sets it, so before that the write-back setters update only their
     * own field.
     */
    var jsonSource: JsonObject?=null;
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
            jsonSource?.put("serviceAddress", JsonArray().apply {
                value.forEach { premise ->
                    add(premise.getSourceJson())
                }
            })
        }
    var phoneNumbers:ArrayList<String> = ArrayList(0)

    companion object {
        fun fromJson(jsonObject: JsonObject): LinkedAccount {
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

            val premiseIds = jsonObject.optJsonArray("premiseIds") ?: JsonArray()
            for(premiseIndex in 0 until premiseIds.length()) {
                // Each entry is trimmed and kept even if empty, so indexes still line up with the
                // JSON array.
                val premise = premiseIds.getString(premiseIndex).trimmedOrEmpty()
                account.premiseIds.add(premise)
            }

            val phoneNumbers = jsonObject.optJsonArray("phoneNumbers") ?: JsonArray()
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
            if(jsonObject.top.containsKey("serviceAddress") ) {
                val addressObj = jsonObject.get("serviceAddress")
                if (addressObj is JsonArray) {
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
