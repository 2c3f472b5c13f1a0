package account.session

import app.account2.AccountInfo
import validation.FieldValidator

/**
 * Translated labels, field validations and the selected service account, for screens that build
 * their forms from resources.
 */
class AppConfig {
    companion object {
        /**
         * The string resource translated through the label cache.
         */
        @JvmStatic
        fun getLabel(resId: Int): String = AppHelpers.Helper.getLocalizedString(resId)

        @JvmStatic
        fun getContentDescription(resId: Int): String = getLabel(resId)

        @JvmStatic
        fun getRequiredMessage(resId: Int): String = getLabel(resId)

        @JvmStatic
        fun getLanguageCode(): String = AppHelpers.Helper.getLanguageCode()

        @JvmStatic
        fun getEmailValidations(required: Boolean): ArrayList<FieldValidator> =
            AppHelpers.Helper.createEmailFields(required)

        @JvmStatic
        fun getPhoneNumberValidations(required: Boolean): ArrayList<FieldValidator> =
            AppHelpers.Helper.createMobileFields(required)

        @JvmStatic
        fun getSelectedAccount(): AccountInfo? = AppHelpers.Helper.getSelectedAccount()

        /**
         * True when the selected account has both a gas plan and a power plan.
         */
        @JvmStatic
        fun isGasAndElectric(): Boolean {
            val account = getSelectedAccount() ?: return false
            return account.gasPlanId.isNotBlank() && account.powerPlanId.isNotBlank()
        }
    }
}
