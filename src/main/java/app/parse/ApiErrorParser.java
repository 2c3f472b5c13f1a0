/*
 * Turns a JSON array of API error messages into ApiErrorMessage entries, empties
 * LanguageCache.apiErrorMessages, and hands the entries to an ApplyChangesTask. That task runs on
 * its own single-thread executor while the calling thread blocks until it finishes. A task failure
 * is only logged, and the result is still a Boolean.TRUE success; only a parse failure gives the
 * service-unavailable error.
 */
package app.parse;

import logging.ErrorLogger;
import kotlin.jvm.internal.Intrinsics;
import org.json.JSONArray;

import app.account2.ApiErrorMessage;

import language.LanguageCache;

import app.query.ApplyChangesTask;

import app.result.Result;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * One-argument function object, bound to an ApiResponseParser receiver, that ApiResponseParser
 * hands to its response helper for the error-message request.
 */
public final class ApiErrorParser extends FunctionReferenceImpl implements Function1 {
   public ApiErrorParser(Object receiver) {
      super(1, receiver, ApiResponseParser.class, "parseApiErrorMessages", "parseApiErrorMessages(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
   }

   @Override
   public Object invoke(Object o) {
      // These checks sit outside the try, so a non-String argument, a null response, or a receiver
      // that is null or not an ApiResponseParser throws out of invoke instead of becoming a
      // Result.Error.
      String response = (String) o;
      Intrinsics.checkNotNullParameter(response, "p0");
      Objects.requireNonNull((ApiResponseParser) this.receiver);

      Result result;
      try {
         JSONArray jsonArray = new JSONArray(response);
         ArrayList apiErrorMessages = ApiErrorMessage.fromJsonArray(jsonArray);
         // The cache is emptied before the task runs, so a failed task leaves it empty.
         LanguageCache.apiErrorMessages.clear();
         ApplyChangesTask runnable = new ApplyChangesTask(apiErrorMessages, 0);
         ExecutorService executorService = Executors.newSingleThreadExecutor();
         Future future = executorService.submit(runnable);
         // shutdown lets the already submitted task run to the end and then frees the thread; get
         // below blocks until that task completes.
         executorService.shutdown();

         try {
            future.get();
         } catch (InterruptedException e) {
            ErrorLogger.log(e);
         } catch (ExecutionException e) {
            ErrorLogger.log(e);
         }

         result = new Result.Success<>(Boolean.TRUE);
      } catch (Exception e) {
         result = new Result.Error("We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
      }

      return result;
   }
}
