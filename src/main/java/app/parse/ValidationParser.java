/*
 * Flattens the property lists parsed from each object in a JSON array into one ControlProperty
 * list. It then refreshes a caption through a page query and a language load, and saves the list
 * with a SaveDataTask. Each task runs on a new single-thread executor and is awaited before the
 * next starts. Task failures are only logged, so after a successful parse the flat list comes back
 * as a success.
 */
package app.parse;

import logging.ErrorLogger;
import kotlin.jvm.internal.Intrinsics;
import org.json.JSONArray;
import org.json.JSONObject;

import app.account2.Caption;
import app.account2.ControlProperty;

import app.query.PageQueryTask;
import app.query.SaveDataTask;

import app.result.Result;

import tasks.LanguageLoadTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * One-argument function object bound to an ApiResponseParser, used for the mobile validation
 * request.
 */
public final class ValidationParser extends FunctionReferenceImpl implements Function1 {
   public ValidationParser(Object receiver) {
      super(1, receiver, ApiResponseParser.class, "parseValidationData", "parseValidationData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
   }

   @Override
   public Object invoke(Object o) {
      // Outside the try, so argument or receiver problems throw from invoke rather than returning
      // the error result.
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
            // Each element must be an object, or the check throws and the whole result becomes the
            // error. Two objects yielding 3 and 2 properties give a list of 5.
            JSONObject jobj = jsonArray.optJSONObject(i);
            Intrinsics.checkNotNullExpressionValue(jobj, "jsonArray.optJSONObject(i)");
            List columnPropertyList = ControlProperty.parseProperties(jobj);
            list.addAll(columnPropertyList);
            i = next;
         }

         Caption moduleStrings = new Caption();
         moduleStrings.setTitle("6");
         PageQueryTask pageTask = new PageQueryTask(moduleStrings.title, 2);
         ExecutorService pageService = Executors.newSingleThreadExecutor();
         Future pageFuture = pageService.submit(pageTask);
         pageService.shutdown();

         String description;
         try {
            // A failed or interrupted query leaves the caption description empty instead of
            // failing the parse.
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

         // Saved after the caption work, with no clear step first; an empty input array saves an
         // empty list.
         SaveDataTask runnable = new SaveDataTask(list, 2);
         ExecutorService executor = Executors.newSingleThreadExecutor();
         Future future = executor.submit(runnable);
         executor.shutdown();

         try {
            future.get();
         } catch (InterruptedException e) {
            ErrorLogger.log(e);
         } catch (ExecutionException e) {
            ErrorLogger.log(e);
         }

         result = new Result.Success<>(list);
      } catch (Exception e) {
         result = new Result.Error("We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
      }

      return result;
   }
}
