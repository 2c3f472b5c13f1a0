package app.parse;

import an.a_2;
import an.c_2;

import app.account2.Caption;
import app.account2.ControlProperty;

import app.query.PageQueryTask;
import app.query.SaveDataTask;

import app.result.Result;

import app.work.LanguageLoadTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import rl.l_2;

import sl.e_2;

/**
 * Parses validation data into one flat list of control properties, loads caption "6", then saves
 * the list.
 */
public final class ValidationParser extends e_2 implements l_2 {
   public ValidationParser(Object receiver) {
      super(1, receiver, ApiResponseParser.class, "parseValidationData", "parseValidationData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
   }

   @Override
   public Object d(Object o) {
      String p0 = (String) o;
      m7.e_2.o(p0, "p0");
      Objects.requireNonNull((ApiResponseParser) this.r);

      Result result;
      try {
         a_2 jsonArray = new a_2(p0);
         ArrayList list = new ArrayList();
         int count = jsonArray.g();
         int i = 0;

         while(i < count) {
            int next = i + 1;
            c_2 jobj = jsonArray.j(i);
            m7.e_2.n(jobj, "jsonArray.optJSONObject(i)");
            // One element can yield several properties. addAll keeps them grouped in array order.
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
            description = (String)pageFuture.get();
         } catch (InterruptedException e) {
            vn.a_2.b(e);
            description = "";
         } catch (ExecutionException e) {
            vn.a_2.b(e);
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
            vn.a_2.b(e);
         } catch (ExecutionException e) {
            vn.a_2.b(e);
         }

         // No cache is cleared before this save, unlike the feature flag and label parsers.
         SaveDataTask runnable = new SaveDataTask(list, 2);
         ExecutorService executor = Executors.newSingleThreadExecutor();
         Future future = executor.submit(runnable);
         executor.shutdown();

         try {
            future.get();
         } catch (InterruptedException e) {
            vn.a_2.b(e);
         } catch (ExecutionException e) {
            vn.a_2.b(e);
         }

         // Returns the flattened list even if the caption load or the save failed.
         result = new Result.Success<>(list);
      } catch (Exception e) {
         result = new Result.Error("We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
      }

      return result;
   }
}
