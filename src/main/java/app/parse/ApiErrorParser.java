package app.parse;

import an.a_2;

import app.account2.ApiErrorMessage;

import app.cache.LanguageCache;

import app.query.ApplyChangesTask;

import app.result.Result;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import rl.l_2;

import sl.e_2;

/**
 * Replaces the cached API error messages with those in the response array.
 */
public final class ApiErrorParser extends e_2 implements l_2 {
   public ApiErrorParser(Object receiver) {
      super(1, receiver, ApiResponseParser.class, "parseApiErrorMessages", "parseApiErrorMessages(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
   }

   @Override
   public Object d(Object o) {
      String p0 = (String) o;
      m7.e_2.o(p0, "p0");
      Objects.requireNonNull((ApiResponseParser) this.r);

      Result result;
      try {
         a_2 jsonArray = new a_2(p0);
         // Parsing comes before the clear, so a malformed array leaves the cache as it was.
         ArrayList apiErrorMessages = ApiErrorMessage.fromJsonArray(jsonArray);
         LanguageCache.apiErrorMessages.clear();
         ApplyChangesTask runnable = new ApplyChangesTask(apiErrorMessages, 0);
         ExecutorService executorService = Executors.newSingleThreadExecutor();
         Future future = executorService.submit(runnable);
         executorService.shutdown();

         try {
            future.get();
         } catch (InterruptedException e) {
            vn.a_2.b(e);
         } catch (ExecutionException e) {
            vn.a_2.b(e);
         }

         // Success carries Boolean.TRUE rather than the messages. It is returned even if applying
         // them failed.
         result = new Result.Success<>(Boolean.TRUE);
      } catch (Exception e) {
         result = new Result.Error("We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
      }

      return result;
   }
}
