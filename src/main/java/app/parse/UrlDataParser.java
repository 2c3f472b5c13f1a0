/*
 * Parses a JSON object into a UtilityConfig, stores each of its list sections with its own task,
 * then refreshes a caption through a page query and a language load. Each task runs on a fresh
 * single-thread executor and is awaited, so the sections are handled one after another in the
 * fixed order below. A section that is null or empty is skipped, which leaves any data stored
 * earlier for it as it was. Task failures are only logged, so once the JSON parses, the parsed
 * configuration comes back as a success.
 */
package app.parse;

import logging.ErrorLogger;
import kotlin.jvm.internal.Intrinsics;
import org.json.JSONObject;

import app.account2.Caption;
import app.account2.UtilityConfig;

import language.LanguageCache;

import app.query.ApplyChangesTask;
import app.query.DbActionTask;
import app.query.PageQueryTask;
import app.query.QueryTask;
import app.query.SaveDataTask;
import app.query.SaveListTask;
import app.query.SharedStrings;
import app.query.StoreListTask;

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
 * One-argument function object bound to an ApiResponseParser, used for the all-URL request.
 */
public final class UrlDataParser extends FunctionReferenceImpl implements Function1 {
   public UrlDataParser(Object receiver) {
      super(1, receiver, ApiResponseParser.class, "parseAllUrlData", "parseAllUrlData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
   }

   @Override
   public Object invoke(Object o) {
      // Outside the try, so argument or receiver problems throw instead of yielding Result.Error.
      String response = (String) o;
      Intrinsics.checkNotNullParameter(response, "p0");
      Objects.requireNonNull((ApiResponseParser) this.receiver);

      Result result;
      try {
         JSONObject jobj = new JSONObject(response);
         UtilityConfig urlData = UtilityConfig.parse(jobj);
         ArrayList configList;
         ExecutorService service;
         Future future;
         ArrayList entryList;
         // Utilities go to a StoreListTask; no clear step runs before it in this method.
         if (urlData.utilities != null && urlData.utilities.size() > 0) {
            configList = urlData.utilities;
            Intrinsics.checkNotNull(configList);
            StoreListTask runnable = new StoreListTask(configList, 1);
            service = Executors.newSingleThreadExecutor();
            future = service.submit(runnable);
            service.shutdown();

            try {
               future.get();
            } catch (InterruptedException e) {
               ErrorLogger.log(e);
            } catch (ExecutionException e) {
               ErrorLogger.log(e);
            }
         }

         if (urlData.metricSystems != null && urlData.metricSystems.size() > 0) {
            // The clear runs only when new metric systems exist, so an empty section does not wipe
            // the stored ones; get blocks until the clear ends, before the save is submitted.
            DbActionTask clearRunnable = DbActionTask.CLEAR_SECOND;
            ExecutorService clearService = Executors.newSingleThreadExecutor();
            Future clearFuture = clearService.submit(clearRunnable);
            clearService.shutdown();

            try {
               clearFuture.get();
            } catch (InterruptedException e) {
               ErrorLogger.log(e);
            } catch (ExecutionException e) {
               ErrorLogger.log(e);
            }

            // If the clear failed, the save still runs, since that failure was only logged.
            entryList = urlData.metricSystems;
            Intrinsics.checkNotNull(entryList);
            SaveListTask saveTask = new SaveListTask(entryList, 1);
            service = Executors.newSingleThreadExecutor();
            future = service.submit(saveTask);
            service.shutdown();

            try {
               future.get();
            } catch (InterruptedException e) {
               ErrorLogger.log(e);
            } catch (ExecutionException e) {
               ErrorLogger.log(e);
            }
         }

         if (urlData.readRightRoles != null && urlData.readRightRoles.size() > 0) {
            ArrayList roles = urlData.readRightRoles;
            Intrinsics.checkNotNull(roles);
            // Resets the cached role id and empties the cached role list before the new roles are
            // saved.
            LanguageCache.cachedRoleId = 0;
            LanguageCache.readRightRoles.clear();
            SaveDataTask saveRunnable = new SaveDataTask(roles, 3);
            ExecutorService saveService = Executors.newSingleThreadExecutor();
            Future saveFuture = saveService.submit(saveRunnable);
            saveService.shutdown();

            try {
               saveFuture.get();
            } catch (InterruptedException ex) {
               ErrorLogger.log(ex);
            } catch (ExecutionException ex) {
               ErrorLogger.log(ex);
            }
         }

         ExecutorService bannerService;
         // For banner entries only the banner clear task runs here; the entries themselves stay in
         // the returned urlData.
         if (urlData.bannerInfos != null && urlData.bannerInfos.size() > 0) {
            QueryTask bannerRunnable = QueryTask.clearTask;
            bannerService = Executors.newSingleThreadExecutor();
            Future bannerFuture = bannerService.submit(bannerRunnable);
            bannerService.shutdown();

            try {
               bannerFuture.get();
            } catch (InterruptedException ex) {
               ErrorLogger.log(ex);
            } catch (ExecutionException ex) {
               ErrorLogger.log(ex);
            }
         }

         if (urlData.outagePolygonThemes != null && urlData.outagePolygonThemes.size() > 0) {
            // Saved with no clear step first, unlike metric systems.
            entryList = urlData.outagePolygonThemes;
            Intrinsics.checkNotNull(entryList);
            SaveListTask themeSaveTask = new SaveListTask(entryList, 2);
            service = Executors.newSingleThreadExecutor();
            future = service.submit(themeSaveTask);
            service.shutdown();

            try {
               future.get();
            } catch (InterruptedException e) {
               ErrorLogger.log(e);
            } catch (ExecutionException e) {
               ErrorLogger.log(e);
            }
         }

         if (urlData.themeConfigurations != null && urlData.themeConfigurations.size() > 0) {
            // Theme configurations go through ApplyChangesTask rather than a save task.
            configList = urlData.themeConfigurations;
            Intrinsics.checkNotNull(configList);
            ApplyChangesTask themeTask = new ApplyChangesTask(configList, 2);
            service = Executors.newSingleThreadExecutor();
            future = service.submit(themeTask);
            service.shutdown();

            try {
               future.get();
            } catch (InterruptedException ex) {
               ErrorLogger.log(ex);
            } catch (ExecutionException ex) {
               ErrorLogger.log(ex);
            }
         }

         // Runs whether or not any section was present.
         Caption moduleStrings = new Caption();
         moduleStrings.setTitle("3");
         PageQueryTask pageTask = new PageQueryTask(moduleStrings.title, 2);
         ExecutorService pageService = Executors.newSingleThreadExecutor();
         Future pageFuture = pageService.submit(pageTask);
         pageService.shutdown();

         String description;
         try {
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
         // Only the bannerService variable is reused here; the banner executor above was already
         // shut down.
         bannerService = Executors.newSingleThreadExecutor();
         Future languageFuture = bannerService.submit(languageTask);
         bannerService.shutdown();

         try {
            languageFuture.get();
         } catch (InterruptedException e) {
            ErrorLogger.log(e);
         } catch (ExecutionException e) {
            ErrorLogger.log(e);
         }

         // Success holds the parsed configuration even if any task above failed, since their
         // exceptions only go to ErrorLogger.log.
         result = new Result.Success<>(urlData);
      } catch (Exception e) {
         result = new Result.Error("We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
      }

      return result;
   }
}
