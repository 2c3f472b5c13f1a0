/*
 * Parses Language label entries from the "Table" array of a JSON object and refreshes a caption
 * through a page query and a language load. It then empties LanguageCache.multilingualLabels,
 * saves the labels with a SaveDataTask, and stores the current time under the "multilingualupdate"
 * preference. Each task runs on its own single-thread executor and is awaited before the next.
 * Task failures are only logged, so after a successful parse the label list comes back as a
 * success.
 */
package app.parse;

import logging.ErrorLogger;
import kotlin.jvm.internal.Intrinsics;
import org.json.JSONArray;
import org.json.JSONObject;

import app.account2.Caption;
import app.account2.Language;

import language.LanguageCache;

import prefs.PreferenceStore;

import app.query.PageQueryTask;
import app.query.SaveDataTask;

import app.result.Result;

import account.session.DateUtils2;

import tasks.LanguageLoadTask;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * One-argument function object bound to an ApiResponseParser, used for the multilingual request.
 */
public final class MultilingualParser extends FunctionReferenceImpl implements Function1 {
   public MultilingualParser(Object receiver) {
      super(1, receiver, ApiResponseParser.class, "parseMultilingual", "parseMultilingual(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
   }

   @Override
   public Object invoke(Object o) {
      String response = (String) o;
      Intrinsics.checkNotNullParameter(response, "p0");
      Objects.requireNonNull((ApiResponseParser) this.receiver);

      Result result;
      try {
         ArrayList labelDataList = new ArrayList();
         JSONObject jsonResponse = new JSONObject(response);
         // A missing or non-array "Table" gives null and leaves the list empty; the cache is then
         // still cleared and the empty list saved.
         JSONArray labelDataJsonArray = jsonResponse.optJSONArray("Table");
         if (labelDataJsonArray != null) {
            int count = labelDataJsonArray.length();

            for(int i = 0; i < count; ++i) {
               // A non-object element makes the check throw, turning the whole result into the
               // error.
               JSONObject labelDataJsonObject = labelDataJsonArray.optJSONObject(i);
               Intrinsics.checkNotNullExpressionValue(labelDataJsonObject, "labelDataJsonArray.optJSONObject(i)");
               Language labels = Language.parse(labelDataJsonObject);
               labelDataList.add(labels);
            }
         }

         Caption caption = new Caption();
         caption.setTitle("8");
         PageQueryTask pageQueryTask = new PageQueryTask(caption.title, 2);
         ExecutorService executorService = Executors.newSingleThreadExecutor();
         Future future = executorService.submit(pageQueryTask);
         executorService.shutdown();

         String description;
         try {
            // A failed or interrupted query leaves the description empty rather than failing the
            // parse.
            description = (String)future.get();
         } catch (InterruptedException e) {
            ErrorLogger.log(e);
            description = "";
         } catch (ExecutionException e) {
            ErrorLogger.log(e);
            description = "";
         }

         caption.description = description;
         LanguageLoadTask languageLoadTask = new LanguageLoadTask(caption, 4);
         ExecutorService executorService1 = Executors.newSingleThreadExecutor();
         Future future1 = executorService1.submit(languageLoadTask);
         executorService1.shutdown();

         try {
            future1.get();
         } catch (InterruptedException e) {
            ErrorLogger.log(e);
         } catch (ExecutionException e) {
            ErrorLogger.log(e);
         }

         // Cleared just before the save; if the save fails, the cache stays empty.
         LanguageCache.multilingualLabels.clear();
         SaveDataTask languageSaveTask = new SaveDataTask(labelDataList, 0);
         ExecutorService executorLanguageListService = Executors.newSingleThreadExecutor();
         Future futureLanguageList = executorLanguageListService.submit(languageSaveTask);
         executorLanguageListService.shutdown();

         try {
            futureLanguageList.get();
         } catch (InterruptedException e) {
            ErrorLogger.log(e);
         } catch (ExecutionException e) {
            ErrorLogger.log(e);
         }

         // Written even when the save task failed, since that failure is only logged.
         PreferenceStore.putString$default("multilingualupdate", DateUtils2.INSTANCE.formatCurrentDate("MM/dd/yyyy hh:mm:ss"), null, 4);
         result = new Result.Success<>(labelDataList);
      } catch (Exception e) {
         result = new Result.Error("We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
      }

      return result;
   }
}
