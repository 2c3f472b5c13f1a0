/*
 * Runs the login screen's setup as a no-argument function returning Unit. It starts the
 * maintenance check, records the first-login time once, registers an in-app update observer, loads
 * the login banner, and asks for notification permission when notifications are off. The banner
 * query runs on a single-thread executor, but invoke waits for its result, so the calling thread
 * blocks until the query ends.
 */
package app.support;

import android.os.Build;
import android.view.View;

import androidx.core.app.NotificationManagerCompat;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.update.InAppUpdate;
import com.pelnelio.scm.module.common.view.BannerView;
import com.pelnelio.scm.module.login.view.LoginActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;
import logging.ErrorLogger;
import app.data.UtilityBanner;
import permissions.PermissionManager;
import prefs.PreferenceStore;
import app.query.PageQueryTask;
import ui2.UiHelper;

public final class LoginSetupTask extends Lambda implements Function0 {
   public final LoginActivity activity;

   public LoginSetupTask(LoginActivity activity) {
      super(0);
      this.activity = activity;
   }

   @Override
   public Object invoke() {
      LoginActivity loginActivity = this.activity;
      loginActivity.checkMaintenance();
      String firstLoginDate = PreferenceStore.getString("com.pelnelio.scm_mobile.FIRST_LOGIN_DATE");
      boolean notificationsAllowed = true;
      // A missing or blank stored value marks a first login; because a stored value is never
      // overwritten here, the recorded time stays that of the first run.
      boolean isFirstLogin = firstLoginDate == null || StringsKt.isBlank(firstLoginDate);
      Object banner = null;
      if (isFirstLogin) {
         // The pattern writes month and hour without padding, a two-digit day, a four-digit year
         // and a US AM/PM marker.
         PreferenceStore.save("com.pelnelio.scm_mobile.FIRST_LOGIN_DATE",
               (new SimpleDateFormat("M/dd/yyyy h:m:s a", Locale.US)).format(new Date()), null, 4);
      }

      loginActivity.getLifecycle().addObserver(new InAppUpdate(loginActivity, 2));
      View view = loginActivity.findViewById(R.id.bvLoginContent);
      Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.bvLoginContent)");
      BannerView bannerView = (BannerView) view;
      PageQueryTask task = new PageQueryTask("Login", 0);
      ExecutorService executor = Executors.newSingleThreadExecutor();
      Future future = executor.submit(task);
      // shutdown lets the submitted query finish but accepts no new tasks, so the executor's
      // thread ends after this one query.
      executor.shutdown();

      try {
         // If the wait is interrupted or the query throws, the error is logged and banner stays
         // null, and that null is passed to setBannerMessage.
         banner = future.get();
      } catch (InterruptedException e) {
         ErrorLogger.log(e);
      } catch (ExecutionException e) {
         ErrorLogger.log(e);
      }

      bannerView.setBannerMessage((UtilityBanner) banner);
      // On API 33 and up, with a target of 33 or more, notifications need the runtime
      // POST_NOTIFICATIONS grant, and 0 is PERMISSION_GRANTED; on older setups, the system
      // notification switch decides instead.
      if (Build.VERSION.SDK_INT >= 33 && loginActivity.getApplicationInfo().targetSdkVersion >= 33) {
         if (loginActivity.checkSelfPermission("android.permission.POST_NOTIFICATIONS") != 0) {
            notificationsAllowed = false;
         }
      } else {
         notificationsAllowed = NotificationManagerCompat.from(loginActivity).areNotificationsEnabled();
      }

      if (!notificationsAllowed) {
         PermissionManager.request(loginActivity, PermissionManager.NOTIFICATION_PERMISSION, new UiHelper());
      }

      return Unit.INSTANCE;
   }
}
