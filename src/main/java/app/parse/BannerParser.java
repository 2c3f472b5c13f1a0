package app.parse;

import an.a_2;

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

import rl.l_2;

import sl.e_2;

/**
 * Replaces stored banner messages with those in the response array.
 */
public final class BannerParser extends e_2 implements l_2 {
   public BannerParser(Object receiver) {
      super(1, receiver, ApiResponseParser.class, "parseBannerMessages", "parseBannerMessages(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
   }

   @Override
   public Object d(Object o) {
      String p0 = (String) o;
      m7.e_2.o(p0, "p0");
      Objects.requireNonNull((ApiResponseParser) this.r);

      Result result;
      try {
         a_2 jsonArray = new a_2(p0);
         // Parsing comes first, so a malformed array never reaches the clear.
         UtilityBanner[] bannerArray = UtilityBanner.fromJsonArray(jsonArray);
         // The clear is awaited before the save is submitted, so it cannot remove the new banners.
         QueryTask runnable = QueryTask.clearTask;
         ExecutorService service = Executors.newSingleThreadExecutor();
         Future future = service.submit(runnable);
         service.shutdown();

         try {
            future.get();
         } catch (InterruptedException e) {
            vn.a_2.b(e);
         } catch (ExecutionException e) {
            vn.a_2.b(e);
         }

         // Sized to the array, so copying needs no growth. An empty array gives an empty list,
         // which is still saved after the clear.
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
            vn.a_2.b(e);
         } catch (ExecutionException e) {
            vn.a_2.b(e);
         }

         // Success carries Boolean.TRUE rather than the banners, even if the clear or the save
         // failed.
         result = new Result.Success<>(Boolean.TRUE);
      } catch (Exception e) {
         result = new Result.Error("We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
      }

      return result;
   }
}
