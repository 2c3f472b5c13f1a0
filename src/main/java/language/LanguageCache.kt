package language

import app.query.PageQueryTask
import com.pelnelio.scm.module.common.model.SCMCountry
import java.util.concurrent.ConcurrentHashMap

/**
 * In-memory copies of what the screens read often from the database: the labels of the chosen
 * language (keyed by ML key), the utility's formats and settings, the enabled feature names, the
 * read rights of the current role and the API error messages. Each group is one shared collection;
 * the other field names of a group refer to that same collection.
 */
object LanguageCache {
    @JvmField val instance: LanguageCache = this

    /** Labels of the current language: ML key to text, [UTILITYNAME] already replaced. */
    @JvmField val labels = ConcurrentHashMap<String, String>()
    @JvmField val translations = labels
    @JvmField val cache = labels
    @JvmField val texts = labels
    @JvmField val languages = labels
    @JvmField val languageMap = labels
    @JvmField val labelMap = labels
    @JvmField val messageMap = labels
    @JvmField val localizedLabels = labels
    @JvmField val entries = labels
    @JvmField val cachedData = labels
    @JvmField val strings = labels
    @JvmField val messages = labels
    @JvmField val languageTexts = labels
    @JvmField val localizations = labels
    @JvmField val pageLabels = labels
    @JvmField val languageLabels = labels
    @JvmField val languageNames = labels
    @JvmField val multilingualLabels = labels

    /** Utility settings from the metric-system table, e.g. CurrencyFormat and DateFormat. */
    @JvmField val settings = ConcurrentHashMap<String, String>()
    @JvmField val phrases = settings
    @JvmField val formats = settings
    @JvmField val formatSettings = settings
    @JvmField val appSettings = settings
    @JvmField val cachedStrings = settings

    /** Names of the features switched on for this utility. */
    @JvmField val enabledFeatures = ArrayList<String>()
    @JvmField val featureSet = enabledFeatures
    @JvmField val enabledFlags = enabledFeatures
    @JvmField val items = enabledFeatures
    @JvmField val outageTags = enabledFeatures
    @JvmField val hideShowFeatures = enabledFeatures

    /** Read rights of the role in cachedRoleId. */
    @JvmField val roleRights = ArrayList<String>()
    @JvmField val readRightRoles = roleRights
    @JvmField var cachedRoleId = 0

    /** API error messages by error code. */
    @JvmField val errorMessages = ConcurrentHashMap<String, String>()
    @JvmField val apiErrorMessages = errorMessages

    @JvmField val countries = ArrayList<SCMCountry>()

    /**
     * Loads the stored labels of languageCode into labels and returns the rows read.
     */
    @JvmStatic
    fun loadLabels(languageCode: String): List<*> = PageQueryTask(languageCode, 1).call() as List<*>
}
