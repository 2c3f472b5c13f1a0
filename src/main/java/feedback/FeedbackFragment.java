/*
 * A rating screen where the user picks stars, may type a comment of up to 500 characters, and
 * submits both through AccountSettingsViewModel.updateAppRating. The current account's user id and
 * the screen name of a rating module from stored rating data are sent along with them.
 * initViewModel must run before setObservers and submitFeedback, which throw when viewModel is
 * unset. onViewCreated resolves the current account, loading accounts and waiting for them if none
 * is selected, then sets up the comment field and the button listeners. RatingBarListener writes
 * the chosen stars into ratingValue, and submitFeedback refuses to send while ratingValue is 0.
 * Translations are loaded synchronously, blocking the caller, whenever the shared cache is empty.
 */
package feedback;

import app.address.ChooserUtils;

import account.session.NestedScrollTouchListener;
import account.session.SnackbarHelper;
import account.session.StringHelpersKt;

import common.Strings;

import app.account2.AccountInfo;
import app.click.ClickDispatcher;
import app.click.ClickDispatcher2;
import app.listeners.ViewClickDispatcher;
import app.demandresponse.LiveDataObserver;
import app.demandresponse.ObserverDispatcher;
import app.form.InputFieldController;
import app.query.QueryTask;
import app.ui.BaseFragment;
import app.ui.ToolbarData;
import appdata.AppRatingData;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMButton;

import tasks.LanguageLoadTask;

import language.LanguageCache;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.json.JSONObject;

import textutils.TextChecks;

import session.AccountSession;

import prefs.PreferenceStore;

import logging.ErrorLogger;

import viewmodel.AccountSettingsViewModel;

import dd.PaymentViewModel;

public final class FeedbackFragment extends BaseFragment {
   public static final FeedbackFragment Companion = null;
   /**
    * Static, so the stored rating data is parsed at most once for every instance of this fragment,
    * on the first submission that reads it.
    */
   public static final Lazy<AppRatingData> ratingDataLazy = LazyKt.lazy(RatingDataLoader.INSTANCE);
   public AccountSettingsViewModel viewModel;
   public InputFieldController commentEditor;
   /**
    * Stays 0 until the user moves the bar. It holds whole stars only, and 0 blocks submission.
    */
   public int ratingValue;
   /**
    * Maps view ids to views found in the current hierarchy. onDestroyView empties it so views from
    * a destroyed hierarchy are not handed out again.
    */
   public Map<Integer, View> viewCache = new LinkedHashMap<>();
   /**
    * Set in onViewCreated to the current account's user id, or to "" when there is none.
    */
   public String accountNumber = "";

   @Override
   public ToolbarData createHeader() {
      // The localized resource text is used both as the default title and as the key into the
      // translation cache.
      String title = ChooserUtils.getLocalizedString(R.string.ML_RATEAPP_SCREEN_TITLE, "GlobalAccess.getGlobalAp…ontext().getString(resId)");
      String languageCode = (String)PreferenceStore.getPreference$default("com.pelnelio.scm.language_code", "EN", null, 4);
      // loads the translations on first use
      if (LanguageCache.translations.isEmpty()) {
         LanguageLoadTask task = new LanguageLoadTask(languageCode, 3);
         Object result = new ArrayList<>(1);
         ExecutorService service = Executors.newSingleThreadExecutor();
         // future.get() blocks the calling thread until the load ends. An interruption or a failed
         // load is only logged, and the title then stays untranslated.
         Future future = service.submit(task);
         service.shutdown();
         try {
            result = future.get();
         } catch (InterruptedException e) {
            ErrorLogger.log(e);
         } catch (ExecutionException e) {
            ErrorLogger.log(e);
         }
      }
      // When the entry is missing or empty, the resource text is kept.
      String translated = LanguageCache.translations.get(title);
      if (!StringHelpersKt.isNullOrEmpty(translated)) {
         Intrinsics.checkNotNull(translated);
         title = translated;
      }
      ToolbarData header = BaseFragment.buildHeaderWithBack$default(this, title, null, null, false, 14, null);
      header.margin = 8.0F;
      return header;
   }

   /**
    * Returns the cached view when there is one; otherwise looks the id up in the current root and
    * caches only a found view. Before the view exists or after it is destroyed, getView() is null
    * and this returns null. Misses are not cached, so a later call tries again.
    */
   public View findViewCached(int viewId) {
      Map<Integer, View> cache = this.viewCache;
      Integer key = viewId;
      View root;
      View view;
      if((view = cache.get(key)) == null) {
         root = this.getView();
         if(root != null && (view = root.findViewById(viewId)) != null) {
            cache.put(key, view);
            return view;
         }

         return null;
      } else {
         return view;
      }
   }

   @Override
   public void clearViewCache() {
      this.viewCache.clear();
   }

   @Override
   public void initViewModel() {
      // ViewModelProvider(this) scopes the view model to this fragment, so it outlives
      // configuration changes but not the fragment.
      this.viewModel = (AccountSettingsViewModel)(new ViewModelProvider(this)).get(AccountSettingsViewModel.class);
   }

   @Override
   public void setObservers() {
      this.dismissDialog();
      AccountSettingsViewModel settingsViewModel = this.viewModel;
      if(settingsViewModel == null) {
         Intrinsics.throwUninitializedPropertyAccessException("myProfileViewModel");
         throw null;
      }

      // Both observers use the fragment as lifecycle owner, so LiveData removes them when the
      // fragment is destroyed. Rating results go to one dispatcher and errors on resultData to the
      // other.
      settingsViewModel.appRating.observe(this, new ObserverDispatcher(this, 4));
      // This is the same instance as viewModel, read through its PaymentViewModel type to reach
      // resultData.
      PaymentViewModel baseViewModel = this.viewModel;
      if(baseViewModel == null) {
         Intrinsics.throwUninitializedPropertyAccessException("myProfileViewModel");
         throw null;
      }

      baseViewModel.resultData.observe(this, new LiveDataObserver(this, 3));
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(view, "view");
      super.onViewCreated(view, savedInstanceState);
      AccountInfo currentAccount = AccountSession.currentAccount;
      EditText maxLinesEditText = null;
      // Only when no account has been selected yet: the query runs on a single-thread executor and
      // this thread waits for its account list.
      if(currentAccount == null) {
         QueryTask task = QueryTask.serviceTask;
         Object result = new ArrayList<>();
         ExecutorService service = Executors.newSingleThreadExecutor();
         Future future = service.submit(task);
         service.shutdown();

         try {
            result = future.get();
         } catch (InterruptedException e) {
            ErrorLogger.log(e);
         } catch (ExecutionException e) {
            ErrorLogger.log(e);
         }

         // When get() failed, result is still the empty list, so currentAccount becomes null.
         // Examples: [A, B(default), C] gives B; [A, C] with no default gives A; [] gives null.
         ArrayList accounts = (ArrayList)result;
         int size = accounts.size();
         int i = 0;

         // picks the default account, else the first one
         while(true) {
            AccountInfo account;
            if(i < size) {
               if(!((AccountInfo)accounts.get(i)).isDefaultAccount()) {
                  i++;
                  continue;
               }
               account = (AccountInfo)accounts.get(i);
            } else {
               account = accounts.size() > 0 ? (AccountInfo)accounts.get(0) : null;
            }

            // The choice is stored in the shared AccountSession, so the next time onViewCreated
            // runs it skips the query.
            AccountSession.currentAccount = account;
            break;
         }
      }

      AccountInfo selectedAccount = AccountSession.currentAccount;
      String userId;
      // With no account, or a null user id, accountNumber is "", and submitFeedback still sends
      // it.
      if(selectedAccount == null || (userId = selectedAccount.getUserId()) == null) {
         userId = "";
      }

      this.accountNumber = userId;
      Context context = view.getContext();
      Intrinsics.checkNotNullExpressionValue(context, "view.context");
      View commentView = view.findViewById(R.id.etComment);
      Intrinsics.checkNotNullExpressionValue(commentView, "view.findViewById(R.id.etComment)");
      InputFieldController controller = new InputFieldController(context, commentView);
      controller.configureInputType(9, 1);
      // The limit of 500 is applied both to the input and to the visible counter below, so the two
      // stay in step.
      controller.withMaxLength(500);
      this.commentEditor = controller;
      TextInputLayout inputLayout = controller.inputLayout;
      if(inputLayout != null) {
         inputLayout.setCounterMaxLength(500);
      }

      InputFieldController editor = this.commentEditor;
      if(editor != null) {
         editor.setHintFromResource(R.string.ML_Type_Message);
      }

      editor = this.commentEditor;
      TextInputLayout counterLayout;
      if(editor != null) {
         counterLayout = editor.inputLayout;
      } else {
         counterLayout = null;
      }

      if(counterLayout != null) {
         Context themeContext = view.getContext();
         TypedValue typedValue = Strings.newTypedValue(themeContext, "view.context");
         // With resolveRefs set to true, a theme attribute that points at another resource is
         // followed through to its final value.
         themeContext.getTheme().resolveAttribute(R.attr.niSourceTextColorPrimary, typedValue, true);
         // Types 28 to 31 are the TypedValue color-int types. Any other result falls back to
         // opaque white.
         int type = typedValue.type;
         // uses the theme color only when it resolved to a color value
         counterLayout.setCounterTextColor(ColorStateList.valueOf(type >= TypedValue.TYPE_FIRST_COLOR_INT && type <= TypedValue.TYPE_LAST_COLOR_INT ? typedValue.data : Color.WHITE));
      }

      editor = this.commentEditor;
      EditText minLinesEditText;
      if(editor != null) {
         minLinesEditText = editor.editText;
      } else {
         minLinesEditText = null;
      }

      if(minLinesEditText != null) {
         // Together with setMaxLines(6) below, the field starts 4 lines tall and grows to at most
         // 6.
         minLinesEditText.setMinLines(4);
      }

      editor = this.commentEditor;
      if(editor != null) {
         maxLinesEditText = editor.editText;
      }

      if(maxLinesEditText != null) {
         maxLinesEditText.setMaxLines(6);
      }

      editor = this.commentEditor;
      if(editor != null) {
         editor.setLabelText("Optional Comment");
      }

      editor = this.commentEditor;
      if(editor != null) {
         editor.setHintText("");
      }

      editor = this.commentEditor;
      if(editor != null) {
         EditText touchEditText = editor.editText;
         if(touchEditText != null) {
            touchEditText.setOnTouchListener(new NestedScrollTouchListener(touchEditText));
         }
      }

      // getView() is non-null here because onViewCreated runs after onCreateView has returned the
      // layout, so these lookups succeed and fill the cache.
      Button submitButton = (SCMButton)this.findViewCached(R.id.btnNext);
      if(submitButton != null) {
         submitButton.setText(this.getLocalizedString(R.string.ML_OTP_Btn_Submit));
      }

      Button cancelButton = (SCMButton)this.findViewCached(R.id.btnCancel);
      if(cancelButton != null) {
         cancelButton.setText(this.getLocalizedString(R.string.ML_RateAppMayBe));
      }

      RatingBar ratingBar = (RatingBar)this.findViewCached(R.id.ratingBar);
      if(ratingBar != null) {
         // The listener copies whole-star values into ratingValue, which submitFeedback reads.
         ratingBar.setOnRatingBarChangeListener(new RatingBarListener(this));
      }

      SCMButton nextClickButton = (SCMButton)this.findViewCached(R.id.btnNext);
      if(nextClickButton != null) {
         nextClickButton.setOnClickListener(new ClickDispatcher(this, 21));
      }

      SCMButton cancelClickButton = (SCMButton)this.findViewCached(R.id.btnCancel);
      if(cancelClickButton != null) {
         cancelClickButton.setOnClickListener(new ClickDispatcher2(this, 24));
      }

      IconTextView cancelText = (IconTextView)this.findViewCached(R.id.cancel_text);
      if(cancelText != null) {
         cancelText.setOnClickListener(new ViewClickDispatcher(this, 25));
      }

      Button requestButton = (SCMButton)this.findViewCached(R.id.btnNext);
      if(requestButton != null) {
         // This setText runs after the one above, so the submit button ends up showing this
         // string, which is read with getString and not through getLocalizedString.
         requestButton.setText(this.getString(R.string.submit_request));
      }

      Button laterButton = (SCMButton)this.findViewCached(R.id.btnCancel);
      if(laterButton != null) {
         laterButton.setText(this.getLocalizedString(R.string.ML_RateAppMayBe));
      }

   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // Runs after super so views from the torn-down hierarchy cannot be returned once a new view
      // is created.
      this.clearViewCache();
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(inflater, "inflater");
      // With attachToRoot set to false, container only supplies layout params, and the fragment
      // machinery attaches the returned view.
      View layout = inflater.inflate(R.layout.fragment_feedback, container, false);
      return layout;
   }

   /**
    * A rating of 0 hides the keyboard and shows a validation snackbar; any other rating sends the
    * account, the rating, the trimmed comment and the module's screen name.
    */
   public final void submitFeedback() {
      int rating = this.ratingValue;
      String noComment = null;
      if(rating <= 0) {
         InputFieldController editor = this.commentEditor;
         if(editor != null) {
            TextInputEditText editText = editor.editText;
            if(editText != null) {
               StringHelpersKt.hideKeyboard(editText);
            }
         }

         SnackbarHelper.Companion snackbarHelper = SnackbarHelper.companion;
         LinearLayout container = (LinearLayout)this.findViewCached(R.id.container);
         // Throws NullPointerException if the container view cannot be found, for example after
         // the view has been destroyed.
         Intrinsics.checkNotNullExpressionValue(container, "container");
         String message = GlobalAccess.getAppContext().getString(R.string.ML_RATEAPP_RATEVALIDATION_MESSAGE);
         Intrinsics.checkNotNullExpressionValue(message, "GlobalAccess.getGlobalAp…ontext().getString(resId)");
         String languageCode = (String)PreferenceStore.getPreference$default("com.pelnelio.scm.language_code", "EN", null, 4);
         // loads the translations on first use
         if (LanguageCache.translations.isEmpty()) {
            LanguageLoadTask task = new LanguageLoadTask(languageCode, 3);
            Object result = new ArrayList<>(1);
            ExecutorService service = Executors.newSingleThreadExecutor();
            Future future = service.submit(task);
            service.shutdown();
            try {
               result = future.get();
            } catch (InterruptedException e) {
               ErrorLogger.log(e);
            } catch (ExecutionException e) {
               ErrorLogger.log(e);
            }
         }
         String translated = LanguageCache.translations.get(message);
         if (!StringHelpersKt.isNullOrEmpty(translated)) {
            Intrinsics.checkNotNull(translated);
            message = translated;
         }
         SnackbarHelper.Companion.showOnView$default(snackbarHelper, container, message, 0, null, null, null, null, 0, 252);
      } else {
         this.dismissKeyboard();
         AccountSettingsViewModel settingsViewModel = this.viewModel;
         if(settingsViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("myProfileViewModel");
            throw null;
         }

         String account = this.accountNumber;
         // The rating is sent as text, so 4 stars become "4".
         String ratingText = String.valueOf(this.ratingValue);
         InputFieldController editor = this.commentEditor;
         // Uses the masked text of the comment field; when there is no editor, null is passed to
         // the trimming helper.
         String comment = StringHelpersKt.trimmedOrEmpty(editor != null ? editor.getMaskedText() : noComment);
         AppRatingData ratingData = ratingDataLazy.getValue();
         Bundle arguments = this.getArguments();
         // The module id comes from the arguments, or -1 when there are no arguments or the key is
         // absent. If the lookup returns null, checkNotNull throws, so the stored rating data must
         // yield a module for that id.
         AppRatingData.Module module = ratingData.findEnabledModule(arguments != null ? arguments.getInt("com.pelnelio.scm.KEY_MODULE_ID", -1) : -1);
         Intrinsics.checkNotNull(module);
         settingsViewModel.updateAppRating(account, ratingText, comment, module.screenName);
      }

   }

   /**
    * Builds the rating data from the stored preference string. A blank value gives an empty
    * JSONObject, while a non-blank value that is not valid JSON makes the JSONObject constructor
    * throw JSONException.
    */
   public static final class RatingDataLoader extends Lambda<AppRatingData> implements Function0<AppRatingData> {
      public static final RatingDataLoader INSTANCE = new RatingDataLoader();

      public RatingDataLoader() {
         super(0);
      }

      @Override
      public AppRatingData invoke() {
         String ratingsData = PreferenceStore.getString("com.pelnelio.scm_mobile.APP_RATING_DATA");
         if(TextChecks.isBlank(ratingsData)) {
            return new AppRatingData(new JSONObject());
         } else {
            return new AppRatingData(new JSONObject(ratingsData));
         }
      }
   }
}
