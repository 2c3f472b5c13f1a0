package app.parse;

import an.a_2;
import an.c_2;

import app.account2.ServiceRecord;

import app.query.SaveDataTask;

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
 * Parses master data into ServiceRecord entries, saves them and returns the list.
 */
public final class MasterDataParser extends e_2 implements l_2 {
   public MasterDataParser(Object receiver) {
      super(1, receiver, ApiResponseParser.class, "parseMasterData", "parseMasterData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
   }

   @Override
   public Object d(Object o) {
      String p0 = (String) o;
      m7.e_2.o(p0, "p0");
      Objects.requireNonNull((ApiResponseParser) this.r);

      Result result;
      try {
         ArrayList list = new ArrayList();
         // The text is parsed here only to learn its top-level type. It is parsed again below as
         // an array or an object.
         Object obj = (new an.e_2(p0)).e();
         boolean type = false;
         // 1 = array, 2 = object, 3 = string or other, 4 = boolean, 5 = double, 6 = integer
         int kind = 3;
         if (!(obj instanceof c_2)) {
            if (obj instanceof a_2) {
               kind = 1;
            } else if (obj instanceof String) {
               kind = 3;
            } else if (obj instanceof Boolean) {
               kind = 4;
            } else if (obj instanceof Double) {
               kind = 5;
            } else if (obj instanceof Integer) {
               kind = 6;
            }
         } else {
            kind = 2;
         }

         // Only kinds 1 and 2 produce records. A string, number or boolean at the top level gives
         // an empty list, which is still saved and returned as success.
         if (kind != 1) {
            if (kind == 2) {
               type = true;
            }

            if (type) {
               c_2 jsonObject = new c_2(p0);
               ServiceRecord appData = new ServiceRecord();
               String value = jsonObject.x("MasterID", "");
               m7.e_2.n(value, "jsonObject.optString(\"MasterID\")");
               appData.setMasterId(value);
               value = jsonObject.x("ServiceName", "");
               m7.e_2.n(value, "jsonObject.optString(\"ServiceName\")");
               appData.setServiceName(value);
               value = jsonObject.x("LastUpdated", "");
               m7.e_2.n(value, "jsonObject.optString(\"LastUpdated\")");
               appData.setLastUpdated(value);
               list.add(appData);
            }
         } else {
            // Each array element becomes one record, kept in array order.
            a_2 jsonArray = new a_2(p0);
            int count = jsonArray.g();
            int i = 0;

            while(i < count) {
               int next = i + 1;
               c_2 jsonObject = jsonArray.j(i);
               m7.e_2.n(jsonObject, "jsonArray.optJSONObject(i)");
               ServiceRecord appData = new ServiceRecord();
               String value = jsonObject.x("MasterID", "");
               m7.e_2.n(value, "jsonObject.optString(\"MasterID\")");
               appData.setMasterId(value);
               value = jsonObject.x("ServiceName", "");
               m7.e_2.n(value, "jsonObject.optString(\"ServiceName\")");
               appData.setServiceName(value);
               value = jsonObject.x("LastUpdated", "");
               m7.e_2.n(value, "jsonObject.optString(\"LastUpdated\")");
               appData.setLastUpdated(value);
               list.add(appData);
               i = next;
            }
         }

         // The save runs on its own thread, but get blocks, so the records are stored before this
         // method returns.
         SaveDataTask runnable = new SaveDataTask(list, 1);
         ExecutorService service = Executors.newSingleThreadExecutor();
         Future future = service.submit(runnable);
         service.shutdown();

         try {
            // Task failures and interruptions go to vn.a_2.b and are not rethrown, so the result
            // stays success.
            future.get();
         } catch (InterruptedException e) {
            vn.a_2.b(e);
         } catch (ExecutionException e) {
            vn.a_2.b(e);
         }

         result = new Result.Success<>(list);
      } catch (Exception e) {
         result = new Result.Error("We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
      }

      return result;
   }
}
