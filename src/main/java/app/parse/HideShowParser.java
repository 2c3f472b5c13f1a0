/*
 * Builds FeatureFlag entries from a JSON array and refreshes a caption through a page query and a
 * language load. It then empties LanguageCache.hideShowFeatures and applies the flags with an
 * ApplyChangesTask. Each task runs on a new single-thread executor and is awaited before the next
 * starts, so the steps happen strictly in order. Page-query and language-load failures are only
 * logged. An apply failure is rethrown and turns the result into the service-unavailable error,
 * after the cache has already been emptied.
 */
package app.parse;

import logging.ErrorLogger;
import kotlin.jvm.internal.Intrinsics;
import org.json.JSONArray;
import org.json.JSONObject;

import app.account2.Caption;
import app.account2.FeatureFlag;

import language.LanguageCache;

import app.query.ApplyChangesTask;
import app.query.PageQueryTask;

import app.result.Result;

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
 * One-argument function object bound to an ApiResponseParser, used for the hide/show feature
 * request.
 */
public final class HideShowParser extends FunctionReferenceImpl implements Function1 {
   public HideShowParser(Object receiver) {
      super(1, receiver, ApiResponseParser.class, "parseHideShowData", "parseHideShowData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
   }

   @Override
   public Object invoke(Object o) {
      // Outside the try, so a non-String argument, a null response or a bad receiver throws
      // instead of yielding Result.Error.
      String response = (String) o;
      Intrinsics.checkNotNullParameter(response, "p0");
      Objects.requireNonNull((ApiResponseParser) this.receiver);

      Result result;
      try {
         JSONArray jsonArray = new JSONArray(response);
         ArrayList list = new ArrayList();
         int count = jsonArray.length();
         int i = 0;

         while(i < count) {
            int next = i + 1;
            // Entries that are not JSON objects, such as numbers, strings or null, are skipped;
            // for [{"featureName":"a","status":true}, 5] only one flag results.
            if (jsonArray.opt(i) instanceof JSONObject) {
               JSONObject jsonObject = jsonArray.optJSONObject(i);
               Intrinsics.checkNotNullExpressionValue(jsonObject, "jsonArray.optJSONObject(i)");
               FeatureFlag appData = new FeatureFlag();
               // Missing keys fall back to an empty name and a false status.
               String featureName = jsonObject.optString("featureName", "");
               Intrinsics.checkNotNullExpressionValue(featureName, "jsonObject.optString(\"featureName\")");
               appData.setFeatureName(featureName);
               appData.setStatus(jsonObject.optBoolean("status", false));
               list.add(appData);
            }

            i = next;
         }

         Caption moduleStrings = new Caption();
         moduleStrings.setTitle("4");
         // The caption's description comes from this query's result; a task failure leaves it as
         // an empty string instead of failing the parse.
         PageQueryTask pageTask = new PageQueryTask(moduleStrings.title, 2);
         ExecutorService pageService = Executors.newSingleThreadExecutor();
         Future pageFuture = pageService.submit(pageTask);
         pageService.shutdown();

         String description;
         try {
            // A non-String task result would throw ClassCastException here, which the outer catch
            // turns into the error result.
            description = (String)pageFuture.get();
         } catch (InterruptedException e) {
            ErrorLogger.log(e);
            description = "";
         } catch (ExecutionException e) {
            ErrorLogger.log(e);
            description = "";
         }

         moduleStrings.description = description;
         LanguageLoadTask languageTask = new LanguageLoadTask(moduleStrings, 4);
         ExecutorService languageService = Executors.newSingleThreadExecutor();
         Future languageFuture = languageService.submit(languageTask);
         languageService.shutdown();

         try {
            languageFuture.get();
         } catch (InterruptedException e) {
            ErrorLogger.log(e);
         } catch (ExecutionException e) {
            ErrorLogger.log(e);
         }

         // Cleared right before the apply task, so a failure in that task leaves the cache empty.
         LanguageCache.hideShowFeatures.clear();
         ApplyChangesTask applyChangesRunnable = new ApplyChangesTask(list, 1);
         ExecutorService applyChangesService = Executors.newSingleThreadExecutor();
         Future applyChangesFuture = applyChangesService.submit(applyChangesRunnable);
         applyChangesService.shutdown();

         try {
            applyChangesFuture.get();
         } catch (InterruptedException e) {
            ErrorLogger.log(e);
            throw e;
         } catch (ExecutionException e) {
            ErrorLogger.log(e);
            throw e;
         }

         // Returns every flag parsed once applying them succeeded.
         result = new Result.Success<>(list);
      } catch (Exception e) {
         result = new Result.Error("We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
      }

      return result;
   }
}
