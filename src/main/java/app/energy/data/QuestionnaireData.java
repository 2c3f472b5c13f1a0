/*
 * Parses a questionnaire response into ProgramSummary questions, each carrying its matching
 * options as OptInState items. For each entry in _objQuestionMasterList it stores the English,
 * Spanish and French texts in subtitle, summary and status. When a text is non-empty and the
 * question is not mandatory, it appends a localized optional label in parentheses. Building that
 * label may block the calling thread while a LanguageLoadTask fills LanguageCache.labels. Options
 * come from _objQuestionWithOptionList by matching QuestionID, and the whole option array is
 * scanned once per question.
 */
package app.energy.data;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

import common.Strings;
import account.session.StringHelpersKt;
import android.text.TextUtils;
import app.address.ChooserUtils;
import com.pelnelio.nisource.R;
import tasks.LanguageLoadTask;
import language.LanguageCache;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import prefs.PreferenceStore;
import logging.ErrorLogger;

/**
 * Holds the parsed questions in master-list order; fromJson builds a new instance on each call.
 */
public final class QuestionnaireData {
    public List<ProgramSummary> questions = new ArrayList<>();


    public static final QuestionnaireData fromJson(JSONObject input) {
        QuestionnaireData data = new QuestionnaireData();
        JSONArray list = input.optJSONArray("_objQuestionMasterList");
        JSONArray optionList = input.optJSONArray("_objQuestionWithOptionList");

        // count is 0 when the key is missing or is not an array, so the loop is skipped and an
        // empty list is returned.
        int count = list == null ? 0 : list.length();
         for(int index = 0; index < count; ++index) {
            List<ProgramSummary> in = data.questions;
            JSONObject obj = list.optJSONObject(index);
            // A non-object element makes obj null, and this check throws NullPointerException.
            Intrinsics.checkNotNullExpressionValue(obj, "question.optJSONObject(i)");
            // This throws when there are questions but _objQuestionWithOptionList is missing,
            // because optionList is null then.
            Intrinsics.checkNotNullExpressionValue(optionList, "optionList");
             ProgramSummary question = new ProgramSummary();

             // Both conditions must hold: the text is present, and Mandatory is false, with an
             // absent Mandatory key counting as false.
             if(!TextUtils.isEmpty(obj.optString("EnglishQuestion", ""))&&
                     !obj.optBoolean("Mandatory", false) ){
                 String textValue = obj.optString("EnglishQuestion", "");
                 // The resource text obtained here is then used as the lookup key into
                 // LanguageCache.labels below.
                 String optionalText = ChooserUtils.getLocalizedString(R.string.ML_SERVICE_Place_Optional,"GlobalAccess.getGlobalAp…ontext().getString(resId)");
                 // The language code comes from stored preferences, with EN passed as the default.
                 String languageCode = (String) PreferenceStore.getPreference("com.pelnelio.scm.language_code", "EN", null, 4);
                 // Loads the label translations once, blocking until the task is done
                 if (LanguageCache.labels.isEmpty()) {
                     LanguageLoadTask task = new LanguageLoadTask(languageCode, 3);
                     Object result = new ArrayList<>(1);
                     ExecutorService service = Executors.newSingleThreadExecutor();
                     Future future = service.submit(task);
                     // shutdown lets the single executor thread end once its task finishes; it
                     // does not cancel the task.
                     service.shutdown();
                     try {
                         // future.get blocks until the task completes; on interruption or task
                         // failure the error is logged, and parsing continues with whatever labels
                         // the cache holds.
                         result = future.get();
                     } catch (InterruptedException e) {
                         ErrorLogger.log(e);
                     } catch (ExecutionException e) {
                         ErrorLogger.log(e);
                     }
                 }
                 // A missing, null or empty translation leaves the resource text in place.
                 String translated = LanguageCache.labels.get(optionalText);
                 if (!StringHelpersKt.isNullOrEmpty(translated)) {
                     optionalText = translated;
                 }
                 String mandatoryText = "(" + optionalText + ")";
                 // With a resolved label L, the question text "Age" becomes "Age (L)".
                 question.subtitle = textValue+ " " +mandatoryText;
             }else{
                 // Mandatory questions and questions with empty text keep the raw text with no
                 // label, so an empty EnglishQuestion stays empty.
                 String PracticeName = obj.optString("EnglishQuestion", "");
                 Intrinsics.checkNotNullExpressionValue(PracticeName, "obj.optString(\"EnglishQuestion\")");
                 question.subtitle = PracticeName;
             }


             // QuestionID becomes the title and is also the key that options are matched on below.
             String ProgramID = obj.optString("QuestionID", "");
             Intrinsics.checkNotNullExpressionValue(ProgramID, "obj.optString(\"QuestionID\")");
             question.title = ProgramID;
             String ProgramName = obj.optString("QuestionImg", "");
             Intrinsics.checkNotNullExpressionValue(ProgramName, "obj.optString(\"QuestionImg\")");


             // This block applies the same optional-label rule to the Spanish text and stores the
             // result in summary; a cache load that filled the labels is not repeated here or for
             // later questions.
             if(!TextUtils.isEmpty(obj.optString("SpanishQuestion", ""))&&
                     !obj.optBoolean("Mandatory", false) ){
                 String textValue = obj.optString("SpanishQuestion", "");
                 String optionalText = ChooserUtils.getLocalizedString(R.string.ML_SERVICE_Place_Optional,"GlobalAccess.getGlobalAp…ontext().getString(resId)");
                 String languageCode = (String) PreferenceStore.getPreference("com.pelnelio.scm.language_code", "EN", null, 4);
                 if (LanguageCache.labels.isEmpty()) {
                     LanguageLoadTask task = new LanguageLoadTask(languageCode, 3);
                     Object result = new ArrayList<>(1);
                     ExecutorService service = Executors.newSingleThreadExecutor();
                     Future future = service.submit(task);
                     service.shutdown();
                     try {
                         result = future.get();
                     } catch (InterruptedException e) {
                         ErrorLogger.log(e);
                     } catch (ExecutionException e) {
                         ErrorLogger.log(e);
                     }
                 }
                 String translated = LanguageCache.labels.get(optionalText);
                 if (!StringHelpersKt.isNullOrEmpty(translated)) {
                     optionalText = translated;
                 }
                 String mandatoryText = "(" + optionalText + ")";
                 question.summary = textValue+ " " +mandatoryText;
             }else{
                 String Connectedlink = obj.optString("SpanishQuestion", "");
                 Intrinsics.checkNotNullExpressionValue(Connectedlink, "obj.optString(\"SpanishQuestion\")");
                 question.summary = Connectedlink;
             }


             // The French text goes into status under the same optional-label rule.
             if(!TextUtils.isEmpty(obj.optString("FrenchQuestion", ""))&&
                     !obj.optBoolean("Mandatory", false) ){
                 String textValue = obj.optString("FrenchQuestion", "");
                 String optionalText = ChooserUtils.getLocalizedString(R.string.ML_SERVICE_Place_Optional,"GlobalAccess.getGlobalAp…ontext().getString(resId)");
                 String languageCode = (String) PreferenceStore.getPreference("com.pelnelio.scm.language_code", "EN", null, 4);
                 if (LanguageCache.labels.isEmpty()) {
                     LanguageLoadTask task = new LanguageLoadTask(languageCode, 3);
                     Object result = new ArrayList<>(1);
                     ExecutorService service = Executors.newSingleThreadExecutor();
                     Future future = service.submit(task);
                     service.shutdown();
                     try {
                         result = future.get();
                     } catch (InterruptedException e) {
                         ErrorLogger.log(e);
                     } catch (ExecutionException e) {
                         ErrorLogger.log(e);
                     }
                 }
                 String translated = LanguageCache.labels.get(optionalText);
                 if (!StringHelpersKt.isNullOrEmpty(translated)) {
                     optionalText = translated;
                 }
                 String mandatoryText = "(" + optionalText + ")";
                 question.status = textValue+ " " +mandatoryText;
             }else{
                 String Connectedlink = obj.optString("FrenchQuestion", "");
                 Intrinsics.checkNotNullExpressionValue(Connectedlink, "obj.optString(\"FrenchQuestion\")");
                 question.status = Connectedlink;
             }

            String ConnectedImg = obj.optString("SortOrder", "");
            Intrinsics.checkNotNullExpressionValue(ConnectedImg, "obj.optString(\"SortOrder\")");
             // active carries the Mandatory flag, which is false when the key is absent.
             question.active = obj.optBoolean("Mandatory", false);
             String ServiceAddress = obj.optString("QuestionWeight", "");
             Intrinsics.checkNotNullExpressionValue(ServiceAddress, "obj.optString(\"QuestionWeight\")");
            Boolean ispower = obj.optBoolean("IsPower", false);
            Boolean isgas = obj.optBoolean("IsGas", false);
            // The full option array is rescanned for every question, so the work grows with the
            // number of questions times the number of options.
            int osize = optionList.length();
            for(int qindex = 0; qindex < osize; ++qindex) {
                JSONObject sobj = optionList.optJSONObject(qindex);
                // QuestionIDs must match exactly; options without a QuestionID match only
                // questions that also lack one, because both sides default to the empty string.
                if (Intrinsics.areEqual(sobj.optString("QuestionID", ""), obj.optString("QuestionID", ""))) {
                    List<OptInState> tin = question.items;
                    OptInState option = new OptInState();
                    String OptionID = sobj.optString("OptionID", "");
                    Intrinsics.checkNotNullExpressionValue(OptionID, "sobj.optString(\"OptionID\")");
                    // OptionID becomes the option's value, while detail and label come from
                    // Strings.optStringChain results that are checked non-null before use.
                    option.value = OptionID;
                    String OptionName = Strings.optStringChain(sobj,"OptionImg","","sobj.optString(\"OptionImg\")","OptionName","");
                    Intrinsics.checkNotNullExpressionValue(OptionName, "sobj.optString(\"OptionName\")");
                    option.detail = OptionName;
                    String QuestionID = Strings.optStringChain(sobj,"Question","","sobj.optString(\"Question\")","QuestionID","");
                    Intrinsics.checkNotNullExpressionValue(QuestionID, "sobj.optString(\"QuestionID\")");
                    option.label = QuestionID;
                    String Rating = Strings.optStringChain(sobj,"QuestionImg","","sobj.optString(\"QuestionImg\")","Rating","");
                    Intrinsics.checkNotNullExpressionValue(Rating, "sobj.optString(\"Rating\")");
                    // Matching options are added to the question's items list in option-array
                    // order.
                    tin.add(option);
                }
            }


            // Questions are appended in the order of _objQuestionMasterList.
            in.add(question);
        }

        return data;
    }
}
