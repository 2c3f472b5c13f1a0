/*
 * Parses a JSON array into UtilityBanner entries, runs the shared banner clear task, then saves
 * the entries with a SaveListTask. Each task runs on its own single-thread executor and is awaited
 * before the next step. Parsing comes first, so malformed JSON returns the service-unavailable
 * error before anything is cleared. A task failure or interruption is logged and rethrown, turning
 * the result into that error; a save failure after the clear leaves the stored banners cleared.
 */
package app.parse;

import logging.ErrorLogger;
import kotlin.jvm.internal.Intrinsics;
import org.json.JSONArray;

import app.data.UtilityBanner;

import app.query.QueryTask;
import app.query.SaveListTask;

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
 * One-argument function object bound to an ApiResponseParser, used for the banner-message request.
 */
public final class BannerParser extends FunctionReferenceImpl implements Function1 {
   public BannerParser(Object receiver) {
      super(1, receiver, ApiResponseParser.class, "parseBannerMessages", "parseBannerMessages(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
   }

   @Override
   public Object invoke(Object o) {
      // Outside the try: a wrong argument type, a null response or a bad receiver throws from
      // invoke rather than producing Result.Error.
      String response = (String) o;
      Intrinsics.checkNotNullParameter(response, "p0");
      Objects.requireNonNull((ApiResponseParser) this.receiver);

      Result result;
      try {
         JSONArray jsonArray = new JSONArray(response);
         UtilityBanner[] bannerArray = UtilityBanner.fromJsonArray(jsonArray);
         QueryTask runnable = QueryTask.clearTask;
         ExecutorService service = Executors.newSingleThreadExecutor();
         Future future = service.submit(runnable);
         service.shutdown();

         try {
            future.get();
         } catch (InterruptedException e) {
            ErrorLogger.log(e);
            // The interrupt flag is set again before the rethrow, so callers can still detect the
            // interruption after the outer catch turns it into an error result.
            Thread.currentThread().interrupt();
            throw e;
         } catch (ExecutionException e) {
            ErrorLogger.log(e);
            throw e;
         }

         // Copies the parsed array into a list sized to its length for SaveListTask; an empty
         // array gives an empty list that is still saved.
         ArrayList bannerList = new ArrayList(bannerArray.length);

         for(UtilityBanner banner : bannerArray) {
            bannerList.add(banner);
         }

         SaveListTask saveRunnable = new SaveListTask(bannerList, 0);
         ExecutorService saveService = Executors.newSingleThreadExecutor();
         Future saveFuture = saveService.submit(saveRunnable);
         saveService.shutdown();

         try {
            saveFuture.get();
         } catch (InterruptedException e) {
            ErrorLogger.log(e);
            Thread.currentThread().interrupt();
            throw e;
         } catch (ExecutionException e) {
            ErrorLogger.log(e);
            throw e;
         }

         // Success carries Boolean.TRUE rather than the banners.
         result = new Result.Success<>(Boolean.TRUE);
      } catch (Exception e) {
         result = new Result.Error("We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
      }

      return result;
   }
}
