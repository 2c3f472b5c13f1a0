/*
 * Shows a setup screen for one of three thermostat device families and sends the requests that
 * link the chosen device. A JSON string passed in the fragment arguments carries a "deviceName".
 * createHeader and showDeviceInstructions pick the title, image, PIN field visibility and numbered
 * steps by checking that name for two substrings in turn, with the third family as the fallback.
 * onViewCreated sets the button labels, builds the PIN field and then requests the thermostat URL.
 * Every method that touches viewModel does nothing while it is null, so initViewModel must run
 * before the observers or requests can take effect. All view lookups go through a per-view memo
 * map that is emptied when the view hierarchy is destroyed.
 */
package app.thermostat2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText;
import com.pelnelio.scmimageloadinglib.view.SCMImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import kotlin.jvm.internal.Intrinsics;

import androidx.core.content.ContextCompat;
import app.form.InputFieldController;
import org.json.JSONObject;
import language.LanguageCache;
import tasks.LanguageLoadTask;
import logging.ErrorLogger;
import app.api2.BaseApi;
import app.observers.ObserverAdapter;
import prefs.PreferenceStore;
import resources.ResourceStrings;
import app.stopservice.ClickDispatcher;
import app.stopservice.FragmentResultObserver;
import app.stopservice.ObserverDispatcher;
import common.Strings;
import app.text.StringUtils2;
import app.textutil.TextConcat;
import app.textview.TextViewHelper;
import app.thermostat3.ThermostatViewModel;
import thermostat.ThermostatRequestHandler;
import app.ui.BaseFragment;
import app.ui.ToolbarData;
import app.util.StringUtilKt;
import account.session.Utility;
import validation.FieldValidator;
import app.validation.RequiredValidator;
import dd.PaymentViewModel;

public final class ThermostatSelectionFragment extends BaseFragment {
	public static final int $stable;
	public static final int DEFAULT_FLAG = 0;
	/**
	 * Stays null until initViewModel runs. Every reader checks it for null and skips its work
	 * instead of failing.
	 */
	public ThermostatViewModel viewModel;
	/**
	 * Raw JSON text read from the "SELECTED_THERMOSTATE_KEY" argument in onViewCreated.
	 * createHeader parses it for "deviceName". It stays null if the fragment has no arguments.
	 */
	public String selectedThermostat;
	/**
	 * Built in onViewCreated only when a Context is available, so it can stay null. The
	 * second-family branch of showDeviceInstructions then skips its hint and validator changes.
	 */
	public InputFieldController pinAuthorizationField;
	/**
	 * Maps a view id to the view found for it, so repeated lookups skip findViewById. It only
	 * holds views of the current hierarchy.
	 */
	public Map<Integer, View> _$_findViewCache = new LinkedHashMap<>();
	/**
	 * These three start empty and are placed as-is into an anchor's href by
	 * showDeviceInstructions. While a value is still empty, its "learn more" link has an empty
	 * target.
	 */
	public String honeywellLearnMoreUrl = "";
	public String nestLearnMoreUrl = "";
	public String ecobeeLearnMoreUrl = "";

	static {
		$stable = 0;
	}

	@Override
	public ToolbarData createHeader() {
		// optString falls back to "" when the key is missing. An empty name matches neither
		// substring test, so it ends in the third-family title.
		String deviceName = new JSONObject(selectedThermostat).optString("deviceName", "");
		Intrinsics.checkNotNullExpressionValue(deviceName, "JSONObject(selectedTherm\u2026).optString(\"deviceName\")");
		ToolbarData toolbarData;
		// The first matching substring wins. A name containing both tested substrings gets the
		// first title.
		if (StringUtils2.contains(deviceName, "Nest", false, 2)) {
			toolbarData = BaseFragment.createToolbarData$default(this, getLabelText(R.string.ML_NestInstructions), null, null, false, 14, null);
		} else {
			String deviceName2 = new JSONObject(selectedThermostat).optString("deviceName", "");
			Intrinsics.checkNotNullExpressionValue(deviceName2, "JSONObject(selectedTherm\u2026).optString(\"deviceName\")");
			toolbarData = StringUtils2.contains(deviceName2, "Honeywell", false, 2)
					? BaseFragment.createToolbarData$default(this, getLabelText(R.string.ML_HoneywellInstructions), null, null, false, 14, null)
					: BaseFragment.createToolbarData$default(this, getLabelText(R.string.ML_EcobeeInstructions), null, null, false, 14, null);
		}
		return toolbarData;
	}

	@Override
	public void setObservers() {
		ThermostatViewModel thermostatViewModel = this.viewModel;
		if (thermostatViewModel != null) {
			LiveData thermostatUrlResponse = thermostatViewModel.thermostatUrl;
			if (thermostatUrlResponse != null) {
				// The fragment is passed as the LifecycleOwner, so LiveData delivers results only
				// while it is active and drops the observer when it is destroyed. Each source and
				// the viewModel are null-checked separately.
				thermostatUrlResponse.observe(this, new ThermostatDataObserver(this, 0));
			}
		}
		ThermostatViewModel thermostatViewModel2 = this.viewModel;
		if (thermostatViewModel2 != null) {
			LiveData honeywellTokenResponse = thermostatViewModel2.honeywellToken;
			if (honeywellTokenResponse != null) {
				honeywellTokenResponse.observe(this, new FragmentResultObserver(this, 4));
			}
		}
		ThermostatViewModel thermostatViewModel3 = this.viewModel;
		if (thermostatViewModel3 != null) {
			LiveData authorizationResponse = thermostatViewModel3.honeywellSavedToken;
			if (authorizationResponse != null) {
				authorizationResponse.observe(this, new ObserverAdapter(this, 10));
			}
		}
		ThermostatViewModel thermostatViewModel4 = this.viewModel;
		if (thermostatViewModel4 != null) {
			LiveData addThermostatResponse = thermostatViewModel4.ecobeePin;
			if (addThermostatResponse != null) {
				addThermostatResponse.observe(this, new ObserverDispatcher(this, 5));
			}
		}
		// Assigning the ThermostatViewModel to a PaymentViewModel variable shows it is a subtype.
		// errorLiveData comes from that base type.
		PaymentViewModel baseViewModel = this.viewModel;
		if (baseViewModel != null) {
			LiveData errorLiveData = baseViewModel.errorLiveData;
			if (errorLiveData != null) {
				errorLiveData.observe(this, new ThermostatDataObserver(this, 1));
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
		Intrinsics.checkNotNullParameter(inflater, "inflater");
		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself. Attaching here as well would add it twice.
		return inflater.inflate(R.layout.select_thermostate_fragment, group, false);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The cached views belong to the hierarchy being torn down. Keeping them would hand out
		// stale views after the view is created again.
		this._$_findViewCache.clear();
	}

	@Override
	public void onViewCreated(View view, Bundle bundle) {
		Intrinsics.checkNotNullParameter(view, "view");
		super.onViewCreated(view, bundle);
		if (getArguments() != null) {
			Bundle arguments = getArguments();
			Intrinsics.checkNotNull(arguments);
			this.selectedThermostat = arguments.getString("SELECTED_THERMOSTATE_KEY");
		}
		// The button text starts as the resource string. It is replaced only when
		// LanguageCache.labels holds a non-empty entry keyed by that exact text. With no entry,
		// the resource text is shown unchanged.
		Button button = (SCMButton) _$_findCachedViewById(R.id.btnAddThermostat);
		String nextLabel = ResourceStrings.getString(R.string.ML_Notification_div_Next,
				"GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
		String languageCode = (String) PreferenceStore.getValue("com.pelnelio.scm.language_code", "EN", null, 4);
		// Loads the labels synchronously while the cache is still empty
		if (LanguageCache.labels.isEmpty()) {
			LanguageLoadTask loadTask = new LanguageLoadTask(languageCode, 3);
			Object result = new ArrayList<>(1);
			// The task runs on its own one-thread executor. shutdown lets the submitted task
			// finish but accepts nothing new, and future.get blocks the calling thread until the
			// load ends.
			ExecutorService service = Executors.newSingleThreadExecutor();
			Future future = service.submit(loadTask);
			service.shutdown();
			try {
				result = future.get();
			} catch (InterruptedException e) {
				// Interruption or a failed load is only logged. The lookup below then uses
				// whatever the cache holds, which may still be empty, so the resource text is
				// kept.
				ErrorLogger.log(e);
			} catch (ExecutionException e) {
				ErrorLogger.log(e);
			}
		}
		String translated = LanguageCache.labels.get(nextLabel);
		if (!StringUtilKt.isNullOrEmpty(translated)) {
			Intrinsics.checkNotNull(translated);
			nextLabel = translated;
		}
		button.setText(nextLabel);
		((SCMButton) _$_findCachedViewById(R.id.btnAddThermostat)).setOnClickListener(new ClickDispatcher(this, 7));
		((SCMButton) _$_findCachedViewById(R.id.btnThermostatCancel)).setOnClickListener(new ActionClickListener(this, 1));
		// getContext can be null when the fragment is detached. In that case no PIN field is
		// built, and later code that needs it skips its work.
		Context context = getContext();
		if (context != null) {
			ExSCMEditText scmEditText = (ExSCMEditText) _$_findCachedViewById(R.id.authorizationPin);
			Intrinsics.checkNotNullExpressionValue(scmEditText, "authorizationPin");
			InputFieldController pinField = new InputFieldController(context, scmEditText);
			Utility.Companion companion = Utility.Companion;
			pinField.setItemHint(companion.getLocalizedString(R.string.ml_AuthorisationPin));
			// A required-field validator carrying a localized PIN error message. The second-family
			// branch of showDeviceInstructions swaps it out on this same field.
			pinField.withValidations(new FieldValidator[]{ new RequiredValidator(companion.getLocalizedString(R.string.ml_error_authorisation_pin), true) });
			this.pinAuthorizationField = pinField;
		}
		// This runs last, after the listeners and the PIN field are in place. Anything reacting to
		// the response therefore finds them ready.
		fetchThermostatUrl();
	}

	/**
	 * Branches on the "deviceName" inside thermostatDetail, not on selectedThermostat. With a null
	 * detail or no activity, only the link behaviour of the two text views is set and nothing else
	 * changes.
	 */
	public final void showDeviceInstructions(String thermostatDetail, String emailId) {
		SCMTextView sCMTextView = (SCMTextView) _$_findCachedViewById(R.id.tvTitleDesc);
		sCMTextView.setMovementMethod(LinkMovementMethod.getInstance());
		sCMTextView.setLinksClickable(true);
		SCMTextView sCMTextView2 = (SCMTextView) _$_findCachedViewById(R.id.txt_instruction_one);
		sCMTextView2.setMovementMethod(LinkMovementMethod.getInstance());
		// A color int of 0 is fully transparent, so tapping a link leaves no highlight behind it.
		sCMTextView2.setHighlightColor(0);
		FragmentActivity activity = getActivity();
		if (activity != null) {
			if (thermostatDetail != null) {
				String deviceName = new JSONObject(thermostatDetail).optString("deviceName", "");
				Intrinsics.checkNotNullExpressionValue(deviceName, "JSONObject(selectedTherm\u2026).optString(\"deviceName\")");
				if (StringUtils2.contains(deviceName, "Nest", false, 2)) {
					ExSCMEditText scmEditText = (ExSCMEditText) _$_findCachedViewById(R.id.authorizationPin);
					Intrinsics.checkNotNullExpressionValue(scmEditText, "authorizationPin");
					// The first family shows the PIN field but keeps the hint and validator from
					// onViewCreated.
					StringUtilKt.makeVisible(scmEditText);
					Drawable drawable = ContextCompat.getDrawable(activity, R.drawable.nest);
					if (drawable != null) {
						SCMImageView imageView = (SCMImageView) _$_findCachedViewById(R.id.imgDevice);
						Intrinsics.checkNotNullExpressionValue(imageView, "imgDevice");
						SCMImageView.loadDrawable$default(imageView, drawable, 0, 0, null, null, 30, null);
					}
					TextView sCMTextView3 = (SCMTextView) _$_findCachedViewById(R.id.tvTitleDesc);
					Utility.Companion companion = Utility.Companion;
					// The localized description is followed by an HTML anchor to nestLearnMoreUrl.
					// fromHtml turns it into a link that the LinkMovementMethod set above makes
					// tappable.
					sCMTextView3.setText(companion.fromHtml(Strings.concatBuilder(companion.getLocalizedString(R.string.ML_ThermostatDetails_Nest), "<a href='", nestLearnMoreUrl,
							"'> ", companion.getLocalizedString(R.string.ML_LearnMore)).append(" </a>").toString()));
					TextView sCMTextView4 = (SCMTextView) _$_findCachedViewById(R.id.txt_instruction_one);
					String instructionText = TextConcat.concat("1. ", companion.getLocalizedString(R.string.ML_NestInstruction1), " here");
					String clickText = getLabelText(R.string.ML_Click).toLowerCase();
					Intrinsics.checkNotNullExpressionValue(clickText, "this as java.lang.String).toLowerCase()");
					// spanLink receives the whole step text plus the lower-cased label followed by
					// " here", along with a colour and the click action that opens the family's
					// page.
					sCMTextView4.setText(StringUtilKt.spanLink(instructionText, ResourceStrings.concat(clickText, " here"),
							ContextCompat.getColor(activity, R.color.attachmentColor), false, false, new OpenNestUrlAction(this),
							12));
					((SCMTextView) _$_findCachedViewById(R.id.txt_instruction_two)).setText("2. " + companion.getLocalizedString(R.string.ML_NestInstruction2));
					((SCMTextView) _$_findCachedViewById(R.id.txt_instruction_three)).setText("3. " + companion.getLocalizedString(R.string.ML_NestInstruction3));
					((SCMTextView) _$_findCachedViewById(R.id.txt_instruction_four)).setText("4. " + companion.getLocalizedString(R.string.ML_NestInstruction4));
					SCMTextView sCMTextView5 = (SCMTextView) _$_findCachedViewById(R.id.txt_instruction_five);
					TextViewHelper.setPrefixedText("5. ", companion.getLocalizedString(R.string.ML_NestInstruction5), sCMTextView5);
				} else {
					String deviceName2 = new JSONObject(thermostatDetail).optString("deviceName", "");
					Intrinsics.checkNotNullExpressionValue(deviceName2, "JSONObject(selectedTherm\u2026).optString(\"deviceName\")");
					if (StringUtils2.contains(deviceName2, "Honeywell", false, 2)) {
						// The field built in onViewCreated carries the PIN hint and PIN-required
						// validator. Here clearValidations is called first, then a token hint and
						// a token-required validator are set on that same field.
						InputFieldController inputFieldController = this.pinAuthorizationField;
						if (inputFieldController != null) {
							inputFieldController.clearValidations();
						}
						InputFieldController inputFieldController2 = this.pinAuthorizationField;
						if (inputFieldController2 != null) {
							String tokenHint = ResourceStrings.getString(R.string.ML_AuthorizationToken,
									"GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
							// Translation lookup as in onViewCreated: load the cache synchronously
							// if empty, then use a non-empty entry keyed by the resource text,
							// otherwise keep the resource text.
							String languageCode = (String) PreferenceStore.getValue("com.pelnelio.scm.language_code", "EN", null, 4);
							if (LanguageCache.labels.isEmpty()) {
								LanguageLoadTask loadTask = new LanguageLoadTask(languageCode, 3);
								Object result = new ArrayList<>(1);
								ExecutorService service = Executors.newSingleThreadExecutor();
								Future future = service.submit(loadTask);
								service.shutdown();
								try {
									result = future.get();
								} catch (InterruptedException e) {
									ErrorLogger.log(e);
								} catch (ExecutionException e) {
									ErrorLogger.log(e);
								}
							}
							String translated = LanguageCache.labels.get(tokenHint);
							if (!StringUtilKt.isNullOrEmpty(translated)) {
								Intrinsics.checkNotNull(translated);
								tokenHint = translated;
							}
							inputFieldController2.setItemHint(tokenHint);
						}
						InputFieldController inputFieldController3 = this.pinAuthorizationField;
						if (inputFieldController3 != null) {
							FieldValidator[] validators = new FieldValidator[1];
							String validationText = ResourceStrings.getString(R.string.ml_authorization_token_validation,
									"GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
							// The same cache lookup again, this time for the token validation
							// message.
							String languageCode = (String) PreferenceStore.getValue("com.pelnelio.scm.language_code", "EN", null, 4);
							if (LanguageCache.labels.isEmpty()) {
								LanguageLoadTask loadTask = new LanguageLoadTask(languageCode, 3);
								Object result = new ArrayList<>(1);
								ExecutorService service = Executors.newSingleThreadExecutor();
								Future future = service.submit(loadTask);
								service.shutdown();
								try {
									result = future.get();
								} catch (InterruptedException e) {
									ErrorLogger.log(e);
								} catch (ExecutionException e) {
									ErrorLogger.log(e);
								}
							}
							String translated = LanguageCache.labels.get(validationText);
							if (!StringUtilKt.isNullOrEmpty(translated)) {
								Intrinsics.checkNotNull(translated);
								validationText = translated;
							}
							validators[0] = new RequiredValidator(validationText, true);
							inputFieldController3.withValidations(validators);
						}
						ExSCMEditText scmEditText2 = (ExSCMEditText) _$_findCachedViewById(R.id.authorizationPin);
						Intrinsics.checkNotNullExpressionValue(scmEditText2, "authorizationPin");
						// The token is typed into the same authorizationPin view, so it is made
						// visible here too.
						StringUtilKt.makeVisible(scmEditText2);
						Drawable drawable2 = ContextCompat.getDrawable(activity, R.drawable.honeywell);
						if (drawable2 != null) {
							SCMImageView imageView2 = (SCMImageView) _$_findCachedViewById(R.id.imgDevice);
							Intrinsics.checkNotNullExpressionValue(imageView2, "imgDevice");
							SCMImageView.loadDrawable$default(imageView2, drawable2, 0, 0, null, null, 30, null);
						}
						TextView sCMTextView6 = (SCMTextView) _$_findCachedViewById(R.id.tvTitleDesc);
						Utility.Companion companion = Utility.Companion;
						sCMTextView6.setText(companion.fromHtml(Strings.concatBuilder(companion.getLocalizedString(R.string.ML_ThermostatDetails_Honeywell),
								"<a href='", honeywellLearnMoreUrl, "'> ", companion.getLocalizedString(R.string.ML_LearnMore)).append(" </a>")
								.toString()));
						TextView sCMTextView7 = (SCMTextView) _$_findCachedViewById(R.id.txt_instruction_one);
						String instructionText2 = ResourceStrings.concat("1. ", companion.getLocalizedString(R.string.ML_HoneywellInstruction1));
						String textToSpan2 = getLabelText(R.string.ML_Click_Here).toLowerCase();
						Intrinsics.checkNotNullExpressionValue(textToSpan2, "this as java.lang.String).toLowerCase()");
						sCMTextView7.setText(StringUtilKt.spanLink(instructionText2, textToSpan2, ContextCompat.getColor(activity, R.color.attachmentColor),
								false, false, new OpenHoneywellUrlAction(this), 12));
						((SCMTextView) _$_findCachedViewById(R.id.txt_instruction_two)).setText("2. " + companion.getLocalizedString(R.string.ML_HoneywellInstruction2));
						((SCMTextView) _$_findCachedViewById(R.id.txt_instruction_three)).setText("3. " + companion.getLocalizedString(R.string.ML_HoneywellInstruction3));
						((SCMTextView) _$_findCachedViewById(R.id.txt_instruction_four)).setText("4. " + companion.getLocalizedString(R.string.ML_HoneywellInstruction4));
						SCMTextView sCMTextView8 = (SCMTextView) _$_findCachedViewById(R.id.txt_instruction_five);
						TextViewHelper.setPrefixedText("5. ", companion.getLocalizedString(R.string.ML_HoneywellInstruction5), sCMTextView8);
					} else {
						ExSCMEditText scmEditText3 = (ExSCMEditText) _$_findCachedViewById(R.id.authorizationPin);
						Intrinsics.checkNotNullExpressionValue(scmEditText3, "authorizationPin");
						// The third family needs no typed code, so the field is removed from the
						// layout, not just hidden.
						StringUtilKt.makeGone(scmEditText3);
						Drawable drawable3 = ContextCompat.getDrawable(activity, R.drawable.ecobee_thermo);
						if (drawable3 != null) {
							SCMImageView imageView3 = (SCMImageView) _$_findCachedViewById(R.id.imgDevice);
							Intrinsics.checkNotNullExpressionValue(imageView3, "imgDevice");
							SCMImageView.loadDrawable$default(imageView3, drawable3, 0, 0, null, null, 30, null);
						}
						TextView sCMTextView9 = (SCMTextView) _$_findCachedViewById(R.id.tvTitleDesc);
						Utility.Companion companion = Utility.Companion;
						sCMTextView9.setText(companion.fromHtml(Strings.concatBuilder(companion.getLocalizedString(R.string.ML_ThermostatDetails_Ecobee), "<a href='",
								ecobeeLearnMoreUrl, "'> ", companion.getLocalizedString(R.string.ML_LearnMore)).append(" </a>").toString()));
						TextView sCMTextView10 = (SCMTextView) _$_findCachedViewById(R.id.txt_instruction_one);
						// Step one is built from the same label whose tail, from its first "http",
						// becomes the clickable span below.
						String instructionText3 = ResourceStrings.concat("1. ", companion.getLocalizedString(R.string.ML_EcobeeUnAuthorized));
						// The link part starts at the first "http" of the label
						String ml_EcobeeUnAuthorized = companion.getLocalizedString(R.string.ML_EcobeeUnAuthorized)
								.substring(StringUtils2.indexOf(companion.getLocalizedString(R.string.ML_EcobeeUnAuthorized), "http", 0,
								false, 6));
						Intrinsics.checkNotNullExpressionValue(ml_EcobeeUnAuthorized, "this as java.lang.String).substring(startIndex)");
						// The span text is lower-cased, while the step text keeps the label's
						// original case.
						String textToSpan3 = ml_EcobeeUnAuthorized.toLowerCase();
						Intrinsics.checkNotNullExpressionValue(textToSpan3, "this as java.lang.String).toLowerCase()");
						sCMTextView10.setText(StringUtilKt.spanLink(instructionText3, textToSpan3, ContextCompat.getColor(activity, R.color.attachmentColor),
								false, false, new OpenEcobeeUrlAction(this), 12));
						((SCMTextView) _$_findCachedViewById(R.id.txt_instruction_two)).setText("2. " + companion.getLocalizedString(R.string.ML_NestInstruction2));
						((SCMTextView) _$_findCachedViewById(R.id.txt_instruction_three)).setText("3. " + companion.getLocalizedString(R.string.ML_PostLoginMessage));
						// emailId sits between bold tags inside HTML, so fromHtml below renders it
						// in bold with quotes. Any markup in emailId would be parsed as well.
						String enterKeyText = Strings.concatToString(companion.getLocalizedString(R.string.ML_Enterkey), "<b> '", emailId, "' </b>",
								companion.getLocalizedString(R.string.ML_InApps));
						((SCMTextView) _$_findCachedViewById(R.id.txt_instruction_four)).setText(companion.fromHtml("4. " + enterKeyText));
						((SCMTextView) _$_findCachedViewById(R.id.txt_instruction_five)).setText("5. " + companion.getLocalizedString(R.string.ML_AuthorizationClick));
						((SCMTextView) _$_findCachedViewById(R.id.txt_instruction_six)).setText("6. " + companion.getLocalizedString(R.string.ML_KeyAuthorised));
						// The third family has seven steps. The other two families end at step
						// five and leave steps six and seven unchanged.
						SCMTextView sCMTextView11 = (SCMTextView) _$_findCachedViewById(R.id.txt_instruction_seven);
						TextViewHelper.setPrefixedText("7. ", companion.getLocalizedString(R.string.ML_SmartHome_Revisit), sCMTextView11);
					}
				}
			}
		}
	}

	public final void fetchThermostatUrl() {
		// The keyboard is dismissed before the request, whether or not a viewModel exists.
		this.dismissKeyboard();
		ThermostatViewModel thermostatViewModel;
		if ((thermostatViewModel = this.viewModel) != null) {
			ThermostatRequestHandler api = thermostatViewModel.getApiClient();
			Objects.requireNonNull(api);
			// Posts an empty parameter map to "SmartHome/GetThermostatURL" with the tag
			// "GET_THERMOSTAT_URL". requireNonNull above throws if the view model has no API
			// client.
			BaseApi.sendPostForm$default(api, "SmartHome/GetThermostatURL", "GET_THERMOSTAT_URL", new HashMap<>(), null, null, false, false, 0, null, false, 1016, null);
		}
	}

	@Override
	public void initViewModel() {
		// ViewModelProvider scoped to the fragment returns the same instance across configuration
		// changes for as long as this fragment lives.
		this.viewModel = (ThermostatViewModel) new ViewModelProvider(this).get(ThermostatViewModel.class);
	}

	public final void fetchHoneywellToken(String pin) {
		this.dismissKeyboard();
		ThermostatViewModel thermostatViewModel;
		if ((thermostatViewModel = this.viewModel) != null) {
			// The null check on pin comes after the viewModel check. A null pin is ignored while
			// viewModel is null but throws NullPointerException once it is set.
			Intrinsics.checkNotNullParameter(pin, "pin");
			ThermostatRequestHandler apiClient = thermostatViewModel.getApiClient();
			Objects.requireNonNull(apiClient);
			// The entered code is sent as the single form field "Code", tagged
			// "GET_HONEYWELL_TOKEN_NET".
			BaseApi.sendPostForm$default(apiClient, "HoneyWell/GetTokenNet", "GET_HONEYWELL_TOKEN_NET", Strings.hashMapOf("Code", pin), null, null, false, false, 0, null, false, 1016, null);
		}
	}

	@Override
	public void clearViewCache() {
		// Same reset as in onDestroyView, for callers that need the memo emptied on their own.
		this._$_findViewCache.clear();
	}

	/**
	 * Returns the memoized view, or finds it under the root view and stores it. Example: the first
	 * call for btnAddThermostat runs findViewById and stores the result, and the second returns
	 * the stored view. Misses are not stored, so null is returned whenever there is no root view
	 * or the id is absent.
	 */
	public View _$_findCachedViewById(int viewId) {
		Map<Integer, View> map = this._$_findViewCache;
		View view = map.get(viewId);
		if (view == null) {
			View rootView = getView();
			if (rootView != null) {
				view = rootView.findViewById(viewId);
				if (view != null) {
					map.put(viewId, view);
					return view;
				}
			}
			view = null;
		}
		return view;
	}

	/** The label of the resource in the user's language. */
	public final String getLabelText(int resId) {
		// Delegates to the inherited getLocalizedString. createHeader and the click labels in
		// showDeviceInstructions use it.
		return getLocalizedString(resId);
	}
}
