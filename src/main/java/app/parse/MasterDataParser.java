/*
 * Reads ServiceRecord entries (MasterID, ServiceName, LastUpdated) from a response that is either
 * a JSON array of objects or a single object. It saves them with a SaveDataTask on a single-thread
 * executor and returns the list. Any other top-level JSON value yields an empty list, which is
 * still saved and returned as a success. A parse failure or a failed save gives the
 * service-unavailable error.
 */
package app.parse;

import logging.ErrorLogger;
import kotlin.jvm.internal.Intrinsics;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import app.account2.ServiceRecord;

import app.query.SaveDataTask;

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
 * One-argument function object bound to an ApiResponseParser, used for the master-data request.
 */
public final class MasterDataParser extends FunctionReferenceImpl implements Function1 {
   public MasterDataParser(Object receiver) {
      super(1, receiver, ApiResponseParser.class, "parseMasterData", "parseMasterData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
   }

   @Override
   public Object invoke(Object o) {
      String response = (String) o;
      Intrinsics.checkNotNullParameter(response, "p0");
      Objects.requireNonNull((ApiResponseParser) this.receiver);

      Result result;
      try {
         ArrayList list = new ArrayList();
         // nextValue reads only the first JSON value to learn its type; the full text is parsed
         // again below as an array or an object. A blank response makes it throw, giving the error
         // result.
         Object obj = (new JSONTokener(response)).nextValue();
         boolean type = false;
         // 1 = array, 2 = object, 3 = string or other, 4 = boolean, 5 = double, 6 = integer
         int kind = 3;
         if (!(obj instanceof JSONObject)) {
            if (obj instanceof JSONArray) {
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

         // Only kind 1 and kind 2 change what follows; kinds 3 to 6 leave the list empty.
         if (kind != 1) {
            if (kind == 2) {
               type = true;
            }

            if (type) {
               // A single object becomes a one-element list; missing keys become empty strings.
               JSONObject jsonObject = new JSONObject(response);
               ServiceRecord appData = new ServiceRecord();
               String value = jsonObject.optString("MasterID", "");
               Intrinsics.checkNotNullExpressionValue(value, "jsonObject.optString(\"MasterID\")");
               appData.setMasterId(value);
               value = jsonObject.optString("ServiceName", "");
               Intrinsics.checkNotNullExpressionValue(value, "jsonObject.optString(\"ServiceName\")");
               appData.setServiceName(value);
               value = jsonObject.optString("LastUpdated", "");
               Intrinsics.checkNotNullExpressionValue(value, "jsonObject.optString(\"LastUpdated\")");
               appData.setLastUpdated(value);
               list.add(appData);
            }
         } else {
            JSONArray jsonArray = new JSONArray(response);
            int count = jsonArray.length();
            int i = 0;

            while(i < count) {
               int next = i + 1;
               // Each array element must be an object: a non-object element makes optJSONObject
               // return null and the check throw, so the whole response fails rather than skipping
               // that element. For [{"MasterID":"7"},{}] two records result, the second with every
               // field empty.
               JSONObject jsonObject = jsonArray.optJSONObject(i);
               Intrinsics.checkNotNullExpressionValue(jsonObject, "jsonArray.optJSONObject(i)");
               ServiceRecord appData = new ServiceRecord();
               String value = jsonObject.optString("MasterID", "");
               Intrinsics.checkNotNullExpressionValue(value, "jsonObject.optString(\"MasterID\")");
               appData.setMasterId(value);
               value = jsonObject.optString("ServiceName", "");
               Intrinsics.checkNotNullExpressionValue(value, "jsonObject.optString(\"ServiceName\")");
               appData.setServiceName(value);
               value = jsonObject.optString("LastUpdated", "");
               Intrinsics.checkNotNullExpressionValue(value, "jsonObject.optString(\"LastUpdated\")");
               appData.setLastUpdated(value);
               list.add(appData);
               i = next;
            }
         }

         SaveDataTask runnable = new SaveDataTask(list, 1);
         ExecutorService service = Executors.newSingleThreadExecutor();
         Future future = service.submit(runnable);
         service.shutdown();

         try {
            // Task failures and interruptions go to ErrorLogger.log. A task failure is rethrown, so the
            // result becomes an error; an interruption is not rethrown.
            future.get();
         } catch (InterruptedException e) {
            ErrorLogger.log(e);
         } catch (ExecutionException e) {
            ErrorLogger.log(e);
            throw e;
         }

         result = new Result.Success<>(list);
      } catch (Exception e) {
         result = new Result.Error("We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
      }

      return result;
   }
}
