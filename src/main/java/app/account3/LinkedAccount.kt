/*
 * Turns one linked-account JSON object into a LinkedAccount whose fields other code reads
 * directly, and turns it back into an AccountInfo. fromJson reads each key with a default. It then
 * calls the three write-back setters, so the alias fields match and the source object reflects the
 * parsed values. Edits made afterwards must go through those setters, because assigning a field
 * directly leaves its alias and jsonSource unchanged.
 */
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
     * The object this account was parsed from, held by reference, so setter writes change the
     * caller's JSONObject as well. It is null on an instance built without fromJson, and then the
     * setters only update fields.
     */
    @JvmField
    var jsonSource: JSONObject?=null;
    @JvmField
    var nickname:String = "My Account"
    /**
     * Updates both spellings of the nickname and the linkedAccountNickname key. A blank value is
     * stored as given here, unlike in fromJson, where it is replaced by the default.
     */
    fun setNickname(value: String) {
            nickname=value
            nickName=value
            jsonSource?.put("linkedAccountNickname", value)
        }
    @JvmField
    var customerAccountId:String = ""
    @JvmField
    var customerNumber:String = ""
    @JvmField
    var premiseIds:ArrayList<String> = ArrayList(0)
    @JvmField
    var ldc:String = ""
    @JvmField
    var starred:Boolean=false
    /**
     * One flag drives four fields: this setter gives starred, isDefault, isFavorite and billStatus
     * the same value.
     */
    fun setStarred(value: Boolean) {
            starred=value
            isDefault=value
            isFavorite=value
            billStatus=value
            jsonSource?.put("starred", value)
        }
    @JvmField
    var serviceAddressCount:Int=0
    @JvmField
    var serviceAddresses:ArrayList<PremiseInfo> = ArrayList()
    /**
     * After this call serviceAddresses and premises share this one list. The serviceAddress key
     * gets a new JSONArray built from each premise's sourceJson in list order, replacing the array
     * that was there.
     */
    fun setServiceAddresses(value: ArrayList<PremiseInfo>) {
            serviceAddresses=value
            premises=value
            jsonSource?.put("serviceAddress", JSONArray().apply {
                value.forEach { premise ->
                    put(premise.sourceJson)
                }
            })
        }
    @JvmField
    var phoneNumbers:ArrayList<String> = ArrayList(0)

    /*
     * The same values under the names other screens read them by: the starred account is the
     * default (favourite) one, accountNumber is customerAccountId, addressCount the service
     * address count and premises the service addresses. Kept in step by fromJson and the setters.
     */
    @JvmField
    var isDefault: Boolean = false
    @JvmField
    var isFavorite: Boolean = false
    @JvmField
    var billStatus: Boolean = false
    @JvmField
    var accountNumber: String = ""
    @JvmField
    var nickName: String = "My Account"
    @JvmField
    var addressCount: Int = 0
    @JvmField
    var premises: ArrayList<PremiseInfo> = serviceAddresses

    companion object {
        fun fromJson(jsonObject: JSONObject): LinkedAccount {
            val account = LinkedAccount()
            account.jsonSource = jsonObject;
            // A missing key reads as an empty string. If the trimmed value is blank by isBlank,
            // the nickname falls back to My Account, so "   " becomes My Account, and setNickname
            // later writes that default into the JSON.
            account.nickname = jsonObject.optString("linkedAccountNickname","").trimmedOrEmpty()
            if(account.nickname.isBlank()) {
                account.nickname = "My Account"
            }
            account.customerAccountId = jsonObject.optString("customerAccountId","").trimmedOrEmpty()
            account.customerNumber = jsonObject.optString("customerNumber","").trimmedOrEmpty()

            // A missing or non-array premiseIds leaves the list empty. Each entry is trimmed and
            // kept in order, duplicates included.
            val premiseIds = jsonObject.optJSONArray("premiseIds") ?: JSONArray()
            for(premiseIndex in 0 until premiseIds.length()) {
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
            // starred defaults to false when absent. Because setStarred writes it back below, the
            // key exists in jsonSource afterwards even if it was missing.
            account.starred = jsonObject.optBoolean("starred",false)
            jsonObject.optBoolean("budgetEnrollment",false)
            jsonObject.optBoolean("arrangementTypeIsValidPlan",false)
            account.serviceAddressCount =  jsonObject.optInt("serviceAddressCount",0)
            // The global LDC is used only when the ldc key is absent from the object.
            account.ldc =  jsonObject.optString("ldc",Utility.getGlobalLDC(true))
            val status = jsonObject.optString("status","")

            // Only an array value is parsed. Any other type leaves serviceAddresses as the empty
            // list it had at construction.
            if(jsonObject.has("serviceAddress") ) {
                val addressObj = jsonObject.get("serviceAddress")
                if (addressObj is JSONArray) {
                    account.serviceAddresses =
                        PremiseInfo.fromJsonArray(addressObj)
                }
            }

            // The write-back setters run once for the parsed values, which also fills the other
            // names.
            account.setNickname(account.nickname)
            account.setStarred(account.starred)
            // The same array check is repeated here, so a serviceAddress value that is not an
            // array stays untouched in the JSON rather than being overwritten with an empty array.
            if (jsonObject.opt("serviceAddress") is JSONArray) {
                account.setServiceAddresses(account.serviceAddresses)
            }
            account.premises = account.serviceAddresses
            // accountNumber and addressCount have no setter, so they are copied only here. Later
            // changes to customerAccountId or serviceAddressCount do not reach them.
            account.accountNumber = account.customerAccountId
            account.addressCount = account.serviceAddressCount
            return account
        }
    }

    /**
     * Builds a new AccountInfo from the current fields. premiseId comes from the first premise id;
     * with an empty list, firstOrNull gives null before trimmedOrEmpty. premiseIds is a new array
     * copy, so later edits to the list do not reach the item.
     */
    fun toAccountItem(): AccountInfo {
        return AccountInfo().apply {
            ldc = this@LinkedAccount.ldc
            accountNumber = this@LinkedAccount.customerAccountId
            customerNumber = this@LinkedAccount.customerNumber
            premiseId = this@LinkedAccount.premiseIds.firstOrNull().trimmedOrEmpty()
            premiseIds = this@LinkedAccount.premiseIds.toTypedArray()
        }
    }
}
