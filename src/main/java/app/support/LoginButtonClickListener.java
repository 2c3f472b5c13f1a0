/*
 * Handles three kinds of login-screen button press, chosen by actionId. 0 opens the language
 * chooser and fetches the supported languages first when none are loaded, 1 opens the guest
 * module, and any other value checks the typed credentials and starts fingerprint authentication
 * when they qualify. The credential check reads the saved login id and the secure saved password
 * from PreferenceStore and compares them with the trimmed text of the activity's user-name and
 * password fields.
 */
package app.support;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.pelnelio.scm.module.common.view.CommonActivity;
import com.pelnelio.scm.module.login.view.LoginActivity;

import java.util.ArrayList;
import java.util.Objects;

import app.biometric.FingerprintAuthenticator;
import account.session.SessionManager;
import util.LanguageManager;
import account.session.StringHelpersKt;
import app.form.InputFieldController;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import listeners.FormValidationListener;
import network.BaseRepository;
import prefs.PreferenceStore;
import loginapi.LoginRepository;
import ui2.UiHelper;
import form.validation.FieldValidation;
import form.validation.FormValidator;
import login.LoginViewModel;

public final class LoginButtonClickListener implements View.OnClickListener {
   public final int actionId;
   public final LoginActivity activity;

   public LoginButtonClickListener(LoginActivity activity, int actionId) {
      this.actionId = actionId;
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      switch (this.actionId) {
         case 0: {
            LoginActivity loginActivity = this.activity;
            // A non-empty list means the languages were already fetched, so the chooser opens at
            // once and no request is sent.
            if (!LanguageManager.languageList.isEmpty()) {
               loginActivity.showLanguageChooser();
            } else {
               // The loader shown here stays up while the request runs; nothing in this listener
               // dismisses it.
               UiHelper.showLoader(loginActivity);
               LoginViewModel viewModel = loginActivity.loginViewModel;
               if (viewModel == null) {
                  // An unset loginViewModel raises the uninitialized-property exception, so this
                  // button must not be usable before the activity assigns the view model.
                  Intrinsics.throwUninitializedPropertyAccessException("loginViewModel");
                  throw null;
               }
               LoginRepository repository = viewModel.getRepository();
               Objects.requireNonNull(repository);
               // Asks for the Common/GetAllLanguage endpoint under the SUPPORTED_LANGUAGES tag; no
               // result is read here.
               BaseRepository.makeRequest(repository, "Common/GetAllLanguage", "SUPPORTED_LANGUAGES", null, null, null, false, false, 0,
                     null, false, 1020, null);
            }
            break;
         }
         case 1: {
            Activity host = this.activity;
            Intent intent = new Intent(host, CommonActivity.class);
            intent.putExtra("com.pelnelio.scm.KEY_MODULE_ID", "CONTINUE_AS_GUEST");
            host.startActivity(intent);
            break;
         }
         default: {
            LoginActivity loginActivity = this.activity;
            // The saved values matter only for the empty-password path checked below.
            String savedLoginId = PreferenceStore.getString("loginid");
            String savedPassword = PreferenceStore.getSecureString("password");
            InputFieldController passwordField = loginActivity.passwordField;
            CharSequence passwordText;
            String passwordRaw;
            String password;
            if (passwordField != null && (passwordText = passwordField.getText()) != null && (passwordRaw = passwordText.toString()) != null) {
               // Trimming turns "  abc " into "abc" and a password of only spaces into an empty
               // string, so surrounding whitespace never counts as input.
               password = StringsKt.trim((CharSequence) passwordRaw).toString();
            } else {
               password = null;
            }
            InputFieldController userNameField = loginActivity.userNameField;
            CharSequence userNameText;
            String userNameRaw;
            String userName;
            if (userNameField != null && (userNameText = userNameField.getText()) != null && (userNameRaw = userNameText.toString()) != null) {
               userName = StringsKt.trim((CharSequence) userNameRaw).toString();
            } else {
               userName = null;
            }
            // Both fields filled, or an empty password with the saved credentials of the same login id.
            boolean canLogin = (StringHelpersKt.isNotNullOrEmpty(userName) && StringHelpersKt.isNotNullOrEmpty(password))
                  || (StringHelpersKt.isNotNullOrEmpty(userName) && StringHelpersKt.isNullOrEmpty(password)
                  && StringHelpersKt.isNotNullOrEmpty(savedLoginId) && StringHelpersKt.isNotNullOrEmpty(savedPassword)
                  && Intrinsics.areEqual(userName, savedLoginId));
            // Worked case: the user types abc and leaves the password empty. If the saved login id
            // is abc and a saved password exists, login goes ahead; if the saved id is xyz, the
            // validation path runs. The id comparison uses equals, so it is exact and
            // case-sensitive.
            if (!canLogin) {
               ArrayList<FieldValidation> validations = new ArrayList<>();
               InputFieldController userNameControl = loginActivity.userNameField;
               // Unlike the reads above, this path needs both field controllers to exist;
               // checkNotNull throws if either is null.
               Intrinsics.checkNotNull(userNameControl);
               validations.add(userNameControl.validation);
               InputFieldController passwordControl = loginActivity.passwordField;
               Intrinsics.checkNotNull(passwordControl);
               validations.add(passwordControl.validation);
               Context applicationContext = loginActivity.getApplicationContext();
               // Both field validations are handed to a new FormValidator with a fresh
               // FormValidationListener, and no login request is sent on this path.
               FormValidator validator = new FormValidator(applicationContext, null);
               validator.listener = new FormValidationListener();
               validator.setValidationList(validations);
            } else {
               FingerprintAuthenticator authenticator = loginActivity.biometricHelper;
               // With no biometric helper, the press does nothing further once the credentials
               // qualify.
               if (authenticator != null) {
                  authenticator.startAuthentication();
               }
            }
         }
      }

   }
}
