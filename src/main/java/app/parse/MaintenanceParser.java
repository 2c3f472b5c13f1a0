/*
 * Parses a JSON object into a CalendarEvent, then runs four tasks in order, each on its own
 * single-thread executor and each awaited. The tasks are ErrorMessageTask.CLEAR_ALL_CACHE, a page
 * query whose result becomes a caption's description, a language load of that caption, and a
 * MobileValidationTask given the parsed event. Task failures and interruptions are only logged, so
 * once the JSON parses the result is a success holding the event.
 */
package app.parse;

import logging.ErrorLogger;
import kotlin.jvm.internal.Intrinsics;
import org.json.JSONObject;

import app.account2.CalendarEvent;
import app.account2.Caption;

import app.query.ErrorMessageTask;
import app.query.PageQueryTask;

import app.result.Result;

import tasks.MobileValidationTask;

import tasks.LanguageLoadTask;

import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * One-argument function object bound to an ApiResponseParser, used for the maintenance request.
 */
public final class MaintenanceParser extends FunctionReferenceImpl implements Function1 {
   public MaintenanceParser(Object receiver) {
      super(1, receiver, ApiResponseParser.class, "parseMaintenanceData", "parseMaintenanceData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
   }

   @Override
   public Object invoke(Object o) {
      // These checks run before the try, so their failures propagate out of invoke instead of
      // becoming the error result.
      String response = (String) o;
      Intrinsics.checkNotNullParameter(response, "p0");
      Objects.requireNonNull((ApiResponseParser) this.receiver);

      Result result;
      try {
         JSONObject jsonObject = new JSONObject(response);
         // Parsing happens before any task runs, so a malformed or non-object response returns the
         // error result with nothing cleared.
         CalendarEvent appData = CalendarEvent.fromJson(jsonObject);
         ErrorMessageTask eventRunnable = ErrorMessageTask.CLEAR_ALL_CACHE;
         ExecutorService eventService = Executors.newSingleThreadExecutor();
         Future eventFuture = eventService.submit(eventRunnable);
         eventService.shutdown();

         try {
            eventFuture.get();
         } catch (InterruptedException e) {
            ErrorLogger.log(e);
         } catch (ExecutionException e) {
            ErrorLogger.log(e);
         }

         Caption moduleStrings = new Caption();
         moduleStrings.setTitle("1");
         PageQueryTask pageTask = new PageQueryTask(moduleStrings.title, 2);
         ExecutorService pageService = Executors.newSingleThreadExecutor();
         Future pageFuture = pageService.submit(pageTask);
         pageService.shutdown();

         String description;
         try {
            // If the query fails or is interrupted, the description falls back to an empty string
            // and the load below still runs.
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

         // Receives the same CalendarEvent instance that is returned below.
         MobileValidationTask mobileValRunnable = new MobileValidationTask(appData, 3);
         ExecutorService mobileValService = Executors.newSingleThreadExecutor();
         Future mobileValFuture = mobileValService.submit(mobileValRunnable);
         mobileValService.shutdown();

         try {
            mobileValFuture.get();
         } catch (InterruptedException e) {
            ErrorLogger.log(e);
         } catch (ExecutionException e) {
            ErrorLogger.log(e);
         }

         result = new Result.Success<>(appData);
      } catch (Exception e) {
         result = new Result.Error("We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
      }

      return result;
   }
}
