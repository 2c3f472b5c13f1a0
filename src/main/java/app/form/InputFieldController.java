/*
 * Wraps one text input row, a layout view plus the edit text inside it, and configures it through
 * chainable setters: input kind and IME options, input filters, validation rules, an optional
 * mask, hints and helper text, and end icons including a show/hide password pair. Filters are kept
 * in five fields, and applyFilters rebuilds the edit text's whole filter array from them, so every
 * setter that changes a filter field then calls applyFilters. Watchers added through addWatcher
 * are tracked so that reset can remove them, and reset returns the row to plain text so a recycled
 * row can be configured again. Many methods are other names that forward to the same setters, and
 * the static with* methods read a bit mask that swaps selected arguments for defaults.
 */
package app.form;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputEditText;
import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.text_input_layout.SCMInputEditText;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.actions.ClickHandler;
import privodex.TypefaceLoader;
import app.validation.EmailValidator;
import app.inputfilter.CharacterAllowlistFilter;
import app.inputfilter.DecimalInputFilter;
import app.inputfilter.MaxLengthFilter;
import language.LanguageCache;
import tasks.LanguageLoadTask;
import logging.ErrorLogger;
import prefs.PreferenceStore;
import validation.FieldValidator;
import account.session.AppHelpers;
import session.PasswordRuleValidator;
import account.session.StringHelpersKt;
import common.Strings;
import app.success.ResourceUtils;
import fragments.FragmentTransactionUtils;
import app.util.FontProvider;
import app.util.IconDrawable;
import app.util.PasswordMaskTransformation;
import form.validation.FieldValidation;
import form.validation.ValidationWatcher;
import validators.DigitsValidator;
import validators.PatternValidation;
import app.validation.RequiredValidator;

public final class InputFieldController {

    /**
     * Watchers registered through addWatcher; reset removes exactly these from the edit text. The
     * mask and validation watchers are added directly and are not listed here.
     */
    public final ArrayList<TextWatcher> attachedWatchers;
    public final Context context;
    public final View rootView;
    public InputFilter customFilter;
    public FieldValidation layoutValidator;
    /**
     * Created by the first non-blank setMask and kept afterwards; later setMask calls only swap
     * its mask string. getMaskedText and reapplyLengthFilter read that string, and reset detaches
     * the watcher and drops it.
     */
    public MaskTextWatcher maskWatcher;
    public InputLayoutBase inputLayout;
    public View.OnFocusChangeListener focusListener;
    /**
     * Bound to inputLayout in the constructor. withValidations and withValidationList remove it
     * before adding it again, so it stays registered once however often rules are added; reset
     * leaves it attached.
     */
    public ValidationWatcher validationWatcher;
    public InputFilter rangeFilter;
    /**
     * Holds whichever allowlist was set last, because withAllowedCharacters, withCharacterFilter
     * and the email kind of configureInputType all replace it.
     */
    public InputFilter allowedCharsFilter;
    public InputFilter auxFilter;
    /**
     * reapplyLengthFilter can widen this to the mask length once a mask is set.
     */
    public InputFilter maxLengthFilter;
    /**
     * Looked up by id inside the row and cast directly, so the row must contain a
     * TextInputEditText with that id; the alias fields below hold this same reference.
     */
    public TextInputEditText editText;
    /**
     * The same edit text as editText, under the name some screens use.
     */
    public TextInputEditText inputView;
    /**
     * The same edit text under another name some screens use.
     */
    public TextInputEditText inputField;
    /**
     * The field's validation (the same object as layoutValidator), under the names some screens
     * use.
     */
    public FieldValidation validation;
    public FieldValidation validator;
    /**
     * The field's whole row (the same view as rootView), under the names some screens use.
     */
    public View containerView;
    public View container;
    /**
     * The text input layout (the same as inputLayout).
     */
    public InputLayoutBase layout;
    /**
     * May be null when the row has no such view; reset checks for that before touching it.
     */
    public IconTextView infoIcon;
    /**
     * The icon at the end of the row, beside the field (null when the row has none).
     */
    public IconTextView endIcon;
    /**
     * The same edit text as editText, under the name the form rows use.
     */
    public TextInputEditText fieldView;
    /**
     * Built by setPasswordIcons; until then both are null and updateEndIcon sets no drawable.
     */
    public IconDrawable visibleIcon;
    public IconDrawable hiddenIcon;
    /**
     * Chooses which icon updateEndIcon shows: true gives visibleIcon and false gives hiddenIcon.
     * This class never writes it, so with its initial false the hidden icon is the one shown.
     */
    public boolean passwordVisible;

    /**
     * The row view is either the input layout itself or a parent holding one under scm_til. The
     * layout must be resolved first, because FieldValidation and ValidationWatcher are both built
     * from it. An MlInputLayout row with a non-empty ml key gets its translated hint here, and
     * that call can block while translations load (see setLocalizedHint).
     */
    public InputFieldController(Context context, View view) {
        this.context = context;
        this.rootView = view;

        this.inputLayout = view instanceof InputLayoutBase
                ? (InputLayoutBase) view
                : (InputLayoutBase) view.findViewById(R.id.scm_til);
        this.layoutValidator = new FieldValidation(this.inputLayout);
        View findViewById = view.findViewById(R.id.edNormalEditText);
        editText = (TextInputEditText) findViewById;
        inputView = editText;
        inputField = editText;
        validation = layoutValidator;
        validator = layoutValidator;
        containerView = rootView;
        container = rootView;
        layout = inputLayout;
        this.infoIcon = (IconTextView) view.findViewById(R.id.txtInfoIconExternal);
        this.endIcon = (IconTextView) view.findViewById(R.id.txtEndIconExternal);
        this.fieldView = editText;

        if (view instanceof MlInputLayout) {
            MlInputLayout mlLayout = (MlInputLayout) view;
            if (!TextUtils.isEmpty(mlLayout.getMlKey())) {
                String mlKey = mlLayout.getMlKey();
                Objects.requireNonNull(mlKey);
                setLocalizedHint(mlKey);
            }
        }

        // Offset the inner edit text id by the container id so that ids stay unique
        EditText input = this.editText;
        // For example, a row with id 100 and an inner edit text id of 7 gives the edit text id
        // 107.
        int id = input.getId();
        input.setId(view.getId() + id);
        this.validationWatcher = new ValidationWatcher(this.inputLayout);
        // Both views carry this controller under the same tag key, so listeners can find it from
        // either. clearTags leaves this key, so a recycled row still finds its controller.
        this.editText.setTag(R.id.tag_item_content_view, this);
        this.inputLayout.setTag(R.id.tag_item_content_view, this);
        this.attachedWatchers = new ArrayList<>();
    }



    /**
     * Bit 2 of mask forces imeOptions to 1 (IME_ACTION_NONE), which configureInputType treats as
     * "leave ime options unchanged".
     */
    public static InputFieldController withInputType(InputFieldController controller, int inputType, int imeOptions, int mask) {
        // For example, mask 3 also forces 1, while mask 1 passes imeOptions through.
        return controller.configureInputType(inputType, (mask & 2) != 0 ? 1 : imeOptions);
    }

    /**
     * Bit 2 of mask defaults enableGroup to true, and bit 4 defaults caseInsensitive to false.
     */
    public static InputFieldController withCharacterFilter(InputFieldController controller, String allowedChars, boolean enableGroup, boolean caseInsensitive, int mask) {
        if ((mask & 2) != 0) enableGroup = true;
        if ((mask & 4) != 0) caseInsensitive = false;

        // This uses the three-argument filter constructor, with enableGroup before
        // caseInsensitive; withAllowedCharacters uses a four-argument constructor.
        controller.allowedCharsFilter = new CharacterAllowlistFilter(allowedChars, enableGroup, caseInsensitive);
        controller.applyFilters();
        return controller;
    }

    /**
     * Bits of mask pick defaults: 1 sets minLen 2, 2 sets maxLen 100, 4 removes the numeric upper
     * bound.
     */
    public static InputFieldController withLengthRange(InputFieldController controller, int minLen, int maxLen, double maxNum, int mask) {
        // For example, mask 6 keeps minLen but sets maxLen to 100 and maxNum to Double.MAX_VALUE.
        if ((mask & 1) != 0) minLen = 2;
        if ((mask & 2) != 0) maxLen = 100;
        if ((mask & 4) != 0) maxNum = Double.MAX_VALUE;

        controller.rangeFilter = new DecimalInputFilter(minLen, maxLen, maxNum);
        controller.applyFilters();
        return controller;
    }

    /**
     * Mask bits swap arguments for defaults: 2 drops the click listener, 4 takes the colour from
     * the theme attribute endIconFontResColor, and 8 uses IconDrawable.SMALL_SIZE. For example,
     * mask 12 keeps onClick but replaces both the colour and the size.
     */
    public static InputFieldController withEndIcon(InputFieldController controller, String iconText, View.OnClickListener onClick, int iconColor, int iconSize, int mask) {
        if ((mask & 2) != 0) onClick = null;
        if ((mask & 4) != 0) {
            Context ctx = controller.context;
            TypedValue typedValue = FragmentTransactionUtils.newTypedValue(ctx, "context");
            ctx.getTheme().resolveAttribute(R.attr.endIconFontResColor, typedValue, true);
            // Only colour values (types 28..31) are used, otherwise -1
            iconColor = (typedValue.type < 28 || typedValue.type > 31) ? -1 : typedValue.data;
        }
        if ((mask & 8) != 0) iconSize = IconDrawable.SMALL_SIZE;

        controller.setEndIcon(iconText, onClick, iconColor, iconSize);
        return controller;
    }



    /**
     * Sets the layout's hint, the same as setItemHint and setHintText.
     */
    public final InputFieldController setLabelText(CharSequence hint) {
        inputLayout.setHint(hint);
        return this;
    }

    /**
     * param picks the input kind: 1 text, 2 email, 3 number, 4 decimal, 5 password, 6 phone, 7
     * numeric password, 9 multi-line, 10 to 12 capitalised words, sentences or characters, and 13
     * email without the filter; any other value gives plain text. param2 is the IME options, where
     * 1 (IME_ACTION_NONE) leaves the current options as they are.
     */
    public final InputFieldController configureInputType(int param, int param2) {
        int t;
        switch (param) {
            case 2:
                t = InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | InputType.TYPE_CLASS_TEXT;
                // Email also installs the character allowlist and replaces any earlier one; kind
                // 13 gives the same input type without it.
                withAllowedCharacters("@(-#$%^&*?).!\"';_~%+", false);
                break;
            case 3:
                t = InputType.TYPE_CLASS_NUMBER;
                break;
            case 4:
                t = InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER;
                break;
            case 5:
                t = InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT;
                break;
            case 6:
                t = InputType.TYPE_CLASS_PHONE;
                break;
            case 7:
                t = InputType.TYPE_NUMBER_VARIATION_PASSWORD | InputType.TYPE_CLASS_NUMBER;
                break;
            case 9:
                t = InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_CLASS_TEXT;
                break;
            case 10:
                t = InputType.TYPE_TEXT_FLAG_CAP_WORDS | InputType.TYPE_CLASS_TEXT;
                break;
            case 11:
                t = InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_CLASS_TEXT;
                break;
            case 12:
                t = InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS | InputType.TYPE_CLASS_TEXT;
                break;
            case 13:
                t = InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | InputType.TYPE_CLASS_TEXT;
                break;
            case 1:
            default:
                t = InputType.TYPE_CLASS_TEXT;
                break;
        }
        editText.setInputType(t);
        
        boolean isPassword = param == 5 || param == 7;
        // Other kinds leave an earlier custom transformation in place; reset is what removes it.
        if (isPassword) {
            // Set after setInputType, which installs the platform password transformation for
            // password kinds, so this mask takes its place.
            editText.setTransformationMethod(new PasswordMaskTransformation());
        }

        // Multi-line ignores param2 and turns off the enter action, so enter inserts a new line.
        if (param == 9) {
            editText.setSingleLine(false);
            editText.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION);
        } else if (param2 != EditorInfo.IME_ACTION_NONE) {
            editText.setImeOptions(param2);
        }
        return this;
    }

    /**
     * A null action leaves the field untouched. Otherwise the edit text gets the listener and a
     * ripple foreground; of the two setForeground calls, the ripple drawable set last is the one
     * kept.
     */
    public final InputFieldController setClickAction(View.OnClickListener action) {
        if (action == null) return this;
        editText.setOnClickListener(action);
        TypedValue outValue = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
        editText.setForeground(context.getDrawable(outValue.resourceId));
        editText.setForeground(context.getDrawable(R.drawable.ex_text_vieiw_ripple));
        return this;
    }

    /**
     * The argument is ignored.
     */
    public final InputFieldController clearTags(Object obj) {
        editText.setTag(null);
        inputLayout.setTag(null);
        return this;
    }

    /**
     * Text goes through the layout rather than straight to the edit text.
     */
    public final InputFieldController setText(CharSequence text) {
        inputLayout.setText(text);
        return this;
    }

    public final InputFieldController setHintText(CharSequence hint) {
        inputLayout.setHint(hint);
        return this;
    }

    /**
     * Replaces any earlier allowlist; caseInsensitive goes in the second constructor slot,
     * followed by false and 4.
     */
    public final InputFieldController withAllowedCharacters(String listOfCharacters, boolean caseInsensitive) {
        allowedCharsFilter = new CharacterAllowlistFilter(listOfCharacters, caseInsensitive, false, 4);
        applyFilters();
        return this;
    }

    /**
     * Applies the plain length first, then lets reapplyLengthFilter widen it to the mask length.
     * Because setMask also calls reapplyLengthFilter, the result is the larger of the two
     * whichever is set second: for example, 10 with mask ###-###-#### gives 12.
     */
    public final InputFieldController withMaxLength(int length) {
        maxLengthFilter = new MaxLengthFilter(length);
        applyFilters();
        reapplyLengthFilter();
        return this;
    }

    /**
     * Duplicates are judged by equals on the list, so adding the same watcher twice registers it
     * once.
     */
    public final InputFieldController addWatcher(TextWatcher watcher) {
        if (!attachedWatchers.contains(watcher)) {
            attachedWatchers.add(watcher);
            editText.addTextChangedListener(watcher);
        }
        return this;
    }

    /**
     * Rules are appended to those already held, not replaced.
     */
    public final InputFieldController withValidations(FieldValidator... rules) {
        for (FieldValidator rule : rules) {
            layoutValidator.addRule(rule);
        }
        editText.removeTextChangedListener(validationWatcher);
        editText.addTextChangedListener(validationWatcher);
        return this;
    }

    public final InputFieldController withValidationList(List<? extends FieldValidator> validation) {
        for (FieldValidator rule : validation) {
            layoutValidator.addRule(rule);
        }
        editText.removeTextChangedListener(validationWatcher);
        editText.addTextChangedListener(validationWatcher);
        return this;
    }

    /**
     * Only the rules are dropped; the validation watcher stays on the edit text.
     */
    public final InputFieldController clearValidations() {
        layoutValidator.rules.clear();
        return this;
    }

    /**
     * Applies a preset for a known field: 1 and 2 email (1 also sets the allowlist again), 3
     * current password, 4 new password with a rule check and its own allowlist, 5 confirm
     * password, 6 account number, and 8 user id. Other codes change nothing. Rules are added to
     * any that are already on the field.
     */
    public final InputFieldController applyIcvConfig(int configType) {
        switch (configType) {
            case 1: {
                withValidationList(PreferenceStore.listOf(new FieldValidator[]{
                        new RequiredValidator(AppHelpers.INSTANCE.getLocalizedResourceString(R.string.ML_GuestUser_Error_Email), true),
                        new EmailValidator(AppHelpers.INSTANCE.getLocalizedResourceString(R.string.ML_Connectme_ErrMsg_ValidEmailID), true)
                }));
                configureInputType(2, 1);
                withAllowedCharacters("@(-#$%^&*?).!\"';_~%+", false);
                break;
            }
            case 2: {
                withValidationList(PreferenceStore.listOf(new FieldValidator[]{
                        new RequiredValidator(AppHelpers.INSTANCE.getLocalizedResourceString(R.string.ML_GuestUser_Error_Email), true),
                        new EmailValidator(AppHelpers.INSTANCE.getLocalizedResourceString(R.string.ML_Connectme_ErrMsg_ValidEmailID), true)
                }));
                // Kind 2 installs the email allowlist by itself, so this case ends with the same
                // filter as case 1.
                configureInputType(2, 1);
                break;
            }
            case 3: {
                // Kind 5 is password, and 6 is IME_ACTION_DONE.
                configureInputType(5, 6);
                withValidations(new RequiredValidator(AppHelpers.INSTANCE.getLocalizedResourceString(R.string.ML_EmptyCurrentPassword), true));

                String eyeOn = AppHelpers.INSTANCE.getStringResource(R.string.scm_eye_icon_on);
                TypedValue tv1 = FragmentTransactionUtils.newTypedValue(context, "context");
                context.getTheme().resolveAttribute(R.attr.scmTextColorSecondary, tv1, true);
                // Types 28 to 31 are TypedValue's colour int types. Any other resolved type yields
                // -1, which as an ARGB colour is opaque white. Both icons read the same attribute,
                // so they share one colour.
                int colorOn = (tv1.type < 28 || tv1.type > 31) ? -1 : tv1.data;

                String eyeOff = AppHelpers.INSTANCE.getStringResource(R.string.scm_eye_icon_off);
                TypedValue tv2 = FragmentTransactionUtils.newTypedValue(context, "context");
                context.getTheme().resolveAttribute(R.attr.scmTextColorSecondary, tv2, true);
                int colorOff = (tv2.type < 28 || tv2.type > 31) ? -1 : tv2.data;

                // The 22sp dimension in pixels is truncated to an int and used as the icon's
                // square size.
                setPasswordIcons(eyeOn, colorOn, eyeOff, colorOff, (int) ResourceUtils.getDimension(R.dimen.textSize_22sp));
                break;
            }
            case 4: {
                configureInputType(5, 6);
                withValidations(
                        new RequiredValidator(AppHelpers.INSTANCE.getLocalizedResourceString(R.string.ML_EmptyNewPassword), true),
                        new PasswordRuleValidator(AppHelpers.INSTANCE.getLocalizedResourceString(R.string.ML_Password_desired_requirements))
                );

                String eyeOn = AppHelpers.INSTANCE.getStringResource(R.string.scm_eye_icon_on);
                TypedValue tv1 = FragmentTransactionUtils.newTypedValue(context, "context");
                context.getTheme().resolveAttribute(R.attr.scmTextColorSecondary, tv1, true);
                int colorOn = (tv1.type < 28 || tv1.type > 31) ? -1 : tv1.data;

                String eyeOff = AppHelpers.INSTANCE.getStringResource(R.string.scm_eye_icon_off);
                TypedValue tv2 = FragmentTransactionUtils.newTypedValue(context, "context");
                context.getTheme().resolveAttribute(R.attr.scmTextColorSecondary, tv2, true);
                int colorOff = (tv2.type < 28 || tv2.type > 31) ? -1 : tv2.data;

                setPasswordIcons(eyeOn, colorOn, eyeOff, colorOff, (int) ResourceUtils.getDimension(R.dimen.textSize_22sp));
                withAllowedCharacters("@#$%&*!_-&+", true);
                break;
            }
            case 5: {
                configureInputType(5, 6);
                withValidations(new RequiredValidator(AppHelpers.INSTANCE.getLocalizedResourceString(R.string.ML_EmptyConfirmPassword), true));

                String eyeOn = AppHelpers.INSTANCE.getStringResource(R.string.scm_eye_icon_on);
                TypedValue tv1 = FragmentTransactionUtils.newTypedValue(context, "context");
                context.getTheme().resolveAttribute(R.attr.scmTextColorSecondary, tv1, true);
                int colorOn = (tv1.type < 28 || tv1.type > 31) ? -1 : tv1.data;

                String eyeOff = AppHelpers.INSTANCE.getStringResource(R.string.scm_eye_icon_off);
                TypedValue tv2 = FragmentTransactionUtils.newTypedValue(context, "context");
                context.getTheme().resolveAttribute(R.attr.scmTextColorSecondary, tv2, true);
                int colorOff = (tv2.type < 28 || tv2.type > 31) ? -1 : tv2.data;

                setPasswordIcons(eyeOn, colorOn, eyeOff, colorOff, (int) ResourceUtils.getDimension(R.dimen.textSize_22sp));
                break;
            }
            case 6: {
                // Numeric kind; 1 leaves the IME options unchanged.
                configureInputType(3, 1);

                int ml = AppHelpers.INSTANCE.isPrimaryUtility() ? R.string.ML_Regis_Nispco : R.string.ML_Regis_Columbia;
                String utilityName = AppHelpers.INSTANCE.getLocalizedResourceString(ml);

                FieldValidator[] validators = new FieldValidator[3];
                // All three rules use the same message, built from the configured account number
                // length and the utility name.
                validators[0] = new RequiredValidator("Please enter a valid " + AppHelpers.INSTANCE.getAccountNumberLength() + "-digit " + utilityName + " account number.", true);
                validators[1] = new DigitsValidator("Please enter a valid " + AppHelpers.INSTANCE.getAccountNumberLength() + "-digit " + utilityName + " account number.", true, false, null, 12);

                String maskPattern = "###############";
                int maxLength = 15;

                // The two literals are equal, so this branch always runs, and the pattern becomes
                // ten '#' with length 10.
                if (Objects.equals("acmeutility", "acmeutility")) {
                    maskPattern = "##########";
                    maxLength = 10;
                }
                validators[2] = new PatternValidation(
                        maxLength,
                        maxLength,
                        "Please enter a valid " + AppHelpers.INSTANCE.getAccountNumberLength() + "-digit " + utilityName + " account number.",
                        maskPattern,
                        true,
                        false,
                        32
                );

                withValidationList(PreferenceStore.listOf(validators));
                // The length cap comes from the helpers, and setMask then widens it to the mask's
                // length if the mask is longer.
                withMaxLength(AppHelpers.INSTANCE.getAccountNumberLength());
                setMask(AppHelpers.INSTANCE.getAccountNumberMask());
                break;
            }
            case 8: {
                // Adds the user id rules, then limits special characters to the ones the helper
                // text lists.
                withValidationList(AppHelpers.Helper.createUserIdFields(true));
                withAllowedCharacters("_-&+", true);
                setHelperText("Allowed special characters _-& and +");
                break;
            }
        }
        return this;
    }

    /**
     * Only an SCMInputEditText is made read-only; any other edit text is left as it is.
     */
    public final InputFieldController resetEditText() {
        TextInputEditText edit = editText;
        if (edit instanceof SCMInputEditText) {
            ((SCMInputEditText) edit).makeReadOnly();
        }
        return this;
    }

    /**
     * Without a mask, or with empty text, this returns String.valueOf of the text, so a null text
     * gives "null". Otherwise mask position k pairs with text character k, and only characters at
     * positions where isHashChar holds are kept; text longer than the mask is cut at the mask's
     * length. For example, mask ###-#### and text 555-1234 give 5551234 if isHashChar holds for
     * '#'.
     */
    public final String getMaskedText() {
        CharSequence raw = getText();
        MaskTextWatcher maskWatcher = this.maskWatcher;
        if (maskWatcher != null) {
            if (!(raw == null || raw.length() == 0)) {
                // Keep only the entered characters that sit on placeholder positions of the mask
                StringBuilder sb = new StringBuilder();
                int len = raw.length();
                int cursor = 0;
                String maskStr = maskWatcher.mask;

                for (int k = 0; k < maskStr.length(); ++k) {
                    char c = maskStr.charAt(k);
                    // Once the text runs out, the remaining mask positions add nothing.
                    if (cursor < len) {
                        if (StringHelpersKt.isHashChar(c)) {
                            sb.append(raw.charAt(cursor));
                        }
                        cursor++;
                    }
                }
                String result = sb.toString();
                if (result != null) return result;
            }
        }
        return String.valueOf(raw);
    }

    /**
     * Reads the untagged slot, which clearTags and reset empty.
     */
    public final Object getTag() {
        return editText.getTag();
    }

    public final CharSequence getText() {
        return editText.getText();
    }

    /**
     * The field's current text as a String; "null" when the edit text holds none.
     */
    public final String getInputValue() {
        return String.valueOf(getText());
    }

    public final FieldValidation getValidator() {
        return layoutValidator;
    }

    /**
     * With empty content no drawable is shown; otherwise visibility picks visibleIcon or
     * hiddenIcon. The drawable goes on the layout of the controller argument, while the cursor
     * move and the click listener act on this controller's own views; EndIconWatcher and
     * setPasswordIcons pass this controller as both.
     */
    public final void updateEndIcon(InputFieldController controller, String content, boolean visibility) {
        InputLayoutBase layout = controller.inputLayout;
        Drawable iconToUse = null;
        if (!TextUtils.isEmpty(content)) {
            iconToUse = visibility ? visibleIcon : hiddenIcon;
        }
        layout.setEndIconDrawable(iconToUse);

        TextInputEditText inputEdit = editText;
        int len = String.valueOf(inputEdit.getText()).length();
        inputEdit.setSelection(len);

        View.OnClickListener listener = new ClickHandler(controller, this, 2);
        inputLayout.setEndIconOnClickListener(listener);
    }

    /**
     * Acts only when both a MaxLengthFilter and a mask are set. It widens the cap to the mask
     * length and never narrows it: cap 8 with a 10-character mask becomes 10, while cap 12 stays
     * 12.
     */
    public final void reapplyLengthFilter() {
        InputFilter currentFilter = maxLengthFilter;
        if (currentFilter != null && maskWatcher != null && currentFilter instanceof MaxLengthFilter) {
            int requiredLen = ((MaxLengthFilter) currentFilter).maxLength;
            String mask = maskWatcher.mask;
            maxLengthFilter = new MaxLengthFilter(Math.max(requiredLen, mask.length()));
            applyFilters();
        }
    }

    /**
     * Undoes configuration so a recycled row starts plain. Filters and tracked watchers are
     * removed, the kind becomes plain text, rules are cleared, the info and end icons are cleared,
     * and the mask watcher is detached. Password masking and multi-line are undone, the focus
     * listener and the untagged tags are dropped, and the hint, text and helper text are emptied.
     * The validation watcher and the controller's keyed tag stay in place.
     */
    public final InputFieldController reset() {
        maxLengthFilter = null;
        rangeFilter = null;
        allowedCharsFilter = null;
        auxFilter = null;
        customFilter = null;
        applyFilters();

        for (TextWatcher w : attachedWatchers) {
            editText.removeTextChangedListener(w);
        }
        attachedWatchers.clear();

        // InputType.TYPE_CLASS_TEXT and IME_ACTION_NONE are both 1, so this selects kind 1, plain
        // text, and leaves the IME options alone until they are zeroed below.
        configureInputType(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_NONE);
        clearValidations();

        if (infoIcon != null) {
            infoIcon.setVisibility(View.GONE);
        }
        if (infoIcon != null) {
            infoIcon.setOnClickListener(null);
        }
        inputLayout.setEndIconDrawable(null);

        if (maskWatcher != null) {
            editText.removeTextChangedListener(maskWatcher);
            maskWatcher = null;
        }

        // Only these two transformation types are cleared; any other is kept.
        if (editText.getTransformationMethod() instanceof PasswordMaskTransformation ||
                editText.getTransformationMethod() instanceof HideReturnsTransformationMethod) {
            editText.setTransformationMethod(null);
        }

        editText.setSingleLine(true);
        editText.setImeOptions(0);

        if (focusListener != null) {
            focusListener = null;
            editText.setOnFocusChangeListener(null);
        }

        inputLayout.setEnabled(true);
        // After this, getTag returns null; the controller stays under the views' keyed tag.
        clearTags(null);
        setItemHint("");
        setText("");
        // An empty helper text still leaves the helper line enabled, since setHelperText always
        // enables it.
        setHelperText("");
        return this;
    }

    public final InputFieldController setEndIcon(String text, View.OnClickListener onClick, int iconColor, int iconSize) {
        inputLayout.setEndIconText(text, iconSize);
        inputLayout.setEndIconSCMFontColor(iconColor);
        inputLayout.setEndIconOnClickListener(onClick);
        return this;
    }

    /**
     * Both icons use the icon font, and each lookup throws if the font cannot be loaded. Each icon
     * is square, iconSize on a side. The watcher then redraws the icon as the text changes, and
     * the direct updateEndIcon call covers text already in the field.
     */
    public final InputFieldController setPasswordIcons(String visibleIconText, int visibleIconColor, String hiddenIconText, int hiddenIconColor, int iconSize) {

        Context c1 = context;
        Typeface tf1 = TypefaceLoader.getFont(c1, R.font.nisource);
        Objects.requireNonNull(tf1);
        visibleIcon = new IconDrawable(c1, visibleIconText, tf1, visibleIconColor);
        visibleIcon.size = iconSize;
        visibleIcon.setBounds(0, 0, iconSize, iconSize);
        visibleIcon.invalidateSelf();

        Context c2 = context;
        Typeface tf2 = TypefaceLoader.getFont(c2, R.font.nisource);
        Objects.requireNonNull(tf2);
        hiddenIcon = new IconDrawable(c2, hiddenIconText, tf2, hiddenIconColor);
        hiddenIcon.size = iconSize;
        hiddenIcon.setBounds(0, 0, iconSize, iconSize);
        hiddenIcon.invalidateSelf();

        addWatcher(new EndIconWatcher(this, this));
        updateEndIcon(this, String.valueOf(editText.getText()), passwordVisible);
        return this;
    }

    /**
     * The colour comes from the helperTextColor theme attribute and falls back to -1 when that
     * attribute is not a colour int.
     */
    public final InputFieldController setHelperText(String helpText) {
        inputLayout.setHelperText(helpText);
        inputLayout.setHelperTextEnabled(true);

        InputLayoutBase layout = inputLayout;
        Context c = layout.getContext();
        TypedValue tv = Strings.newTypedValue(c, "inputTextLayout.context");
        c.getTheme().resolveAttribute(R.attr.helperTextColor, tv, true);
        int color = (tv.type < 28 || tv.type > 31) ? -1 : tv.data;
        layout.setHelperTextColor(ColorStateList.valueOf(color));
        return this;
    }

    public final InputFieldController setItemHint(CharSequence itemHint) {
        inputLayout.setHint(itemHint);
        return this;
    }

    /**
     * The resource string is treated as a translation key, not shown directly.
     */
    public final InputFieldController setHintFromResource(int resId) {
        String resString = context.getString(resId);
        setLocalizedHint(resString);
        return this;
    }

    /**
     * The language code comes from preferences and defaults to EN. When the translation cache is
     * empty, the load task runs on a new single thread and this call blocks until it ends;
     * failures are only logged. The key is then looked up: a key mapped to "Email" shows Email,
     * while a missing or blank entry shows the key itself.
     */
    public final InputFieldController setLocalizedHint(String key) {
        String lang = (String) PreferenceStore.getPreference("com.pelnelio.scm.language_code", "EN", null, 4);

        // Load the translations synchronously when the cache is still empty
        if (LanguageCache.translations.isEmpty()) {
            LanguageLoadTask loadTask = new LanguageLoadTask(lang, 3);
            List<?> list = new ArrayList<>(1);

            ExecutorService executor = Executors.newSingleThreadExecutor();
            Future<?> result = executor.submit(loadTask);
            // shutdown lets the submitted task finish and the thread end afterwards; it does not
            // cancel the task.
            executor.shutdown();

            try {
                list = (List<?>) result.get();
            } catch (InterruptedException | ExecutionException e) {
                ErrorLogger.log(e);
            }
        }

        String translated = LanguageCache.translations.get(key);

        if (!StringHelpersKt.isBlank(translated)) {
            Objects.requireNonNull(translated);
            key = translated;
        }

        setItemHint(key);
        return this;
    }

    /**
     * The order is fixed: length, range, allowlist, aux, custom. Null fields are skipped, and with
     * none set the edit text gets an empty array, which removes all filters.
     */
    public final void applyFilters() {
        ArrayList<InputFilter> list = new ArrayList<>();
        if (maxLengthFilter != null) list.add(maxLengthFilter);
        if (rangeFilter != null) list.add(rangeFilter);
        if (allowedCharsFilter != null) list.add(allowedCharsFilter);
        if (auxFilter != null) list.add(auxFilter);
        if (customFilter != null) list.add(customFilter);

        InputFilter[] arr = new InputFilter[list.size()];
        list.toArray(arr);
        editText.setFilters(arr);
    }

    /**
     * A blank mask is ignored and keeps any current mask. The first mask adds a MaskTextWatcher;
     * later masks only change its pattern, so the watcher is registered once.
     */
    public final InputFieldController setMask(String mask) {
        if (StringHelpersKt.isBlank(mask)) return this;

        if (maskWatcher == null) {
            TextInputEditText et = editText;
            maskWatcher = new MaskTextWatcher(et, mask);
            editText.addTextChangedListener(maskWatcher);
        } else {
            maskWatcher.mask = mask;
        }

        reapplyLengthFilter();
        return this;
    }

    // Other names the screens use for the setters above.

    public static InputFieldController withInputTypeDefault(InputFieldController controller, int inputType, int imeOptions, int mask) {
        return withInputType(controller, inputType, imeOptions, mask);
    }

    /**
     * The $default forms forward unchanged, so their mask bits still pick defaults.
     */
    public static InputFieldController withEndIcon$default(InputFieldController controller, String iconText, View.OnClickListener onClick, int iconColor, int iconSize, int mask) {
        return withEndIcon(controller, iconText, onClick, iconColor, iconSize, mask);
    }

    public static InputFieldController withCharacterFilter$default(InputFieldController controller, String allowedChars, boolean enableGroup, boolean flag, int mask) {
        return withCharacterFilter(controller, allowedChars, enableGroup, flag, mask);
    }

    public final InputFieldController setMaxLength(int length) {
        return withMaxLength(length);
    }

    public final InputFieldController withItemHint(CharSequence hint) {
        return setItemHint(hint);
    }

    public final InputFieldController setType(int inputType, int imeOptions) {
        return configureInputType(inputType, imeOptions);
    }

    public final InputFieldController setEntryValue(CharSequence value) {
        return setText(value);
    }

    public final InputFieldController setValue(CharSequence value) {
        return setText(value);
    }

    /**
     * The input kind named by a form's validation rules ("TEXT", "NUMBER", "DECIMAL", "EMAIL",
     * "PHONE", "PASSWORD", "PIN", "MULTILINE"); other names give plain text.
     */
    public final InputFieldController setInputType(String inputType) {
        // Null becomes empty and so gives plain text. Names are trimmed and upper-cased with the
        // US locale, so " email " gives kind 2, and NUMERIC is accepted as NUMBER.
        String name = inputType == null ? "" : inputType.trim().toUpperCase(java.util.Locale.US);
        int kind;
        switch (name) {
            case "NUMBER":
            case "NUMERIC":
                kind = 3;
                break;
            case "DECIMAL":
                kind = 4;
                break;
            case "EMAIL":
                kind = 2;
                break;
            case "PHONE":
                kind = 6;
                break;
            case "PASSWORD":
                kind = 5;
                break;
            case "PIN":
                kind = 7;
                break;
            case "MULTILINE":
                kind = 9;
                break;
            default:
                kind = 1;
                break;
        }
        // 1 keeps the current IME options.
        return configureInputType(kind, 1);
    }

    /**
     * The end text of a row in the icon font, in the small size: the same as withEndIcon.
     */
    public static InputFieldController setEndText(InputFieldController controller, String text, View.OnClickListener onClick,
            int textColor, Object fontStyle, int mask) {
        // Bit 8 is always added, so the size is IconDrawable.SMALL_SIZE whatever the caller
        // passes; the caller's other mask bits still apply.
        return withEndIcon(controller, text, onClick, textColor, 0, mask | 8);
    }

    public final InputFieldController setLabel(CharSequence label) {
        return setLabelText(label);
    }

    public final InputFieldController setHint(CharSequence hint) {
        return setItemHint(hint);
    }

    /**
     * Goes through translation, unlike setHint with a CharSequence.
     */
    public final InputFieldController setHint(int resId) {
        return setHintFromResource(resId);
    }

    public final InputFieldController withHint(CharSequence hint) {
        return setItemHint(hint);
    }

    public final InputFieldController setInputMode(int inputType, int imeOptions) {
        return configureInputType(inputType, imeOptions);
    }

    public final InputFieldController setInputType(int inputType, int imeOptions) {
        return configureInputType(inputType, imeOptions);
    }

    public final InputFieldController setSpecialCharacters(String characters, boolean caseInsensitive) {
        return withAllowedCharacters(characters, caseInsensitive);
    }

    public final InputFieldController setAllowedCharacters(String characters, boolean caseInsensitive) {
        return withAllowedCharacters(characters, caseInsensitive);
    }

    public final InputFieldController setValidators(FieldValidator... rules) {
        return withValidations(rules);
    }

    public final InputFieldController addValidations(FieldValidator... rules) {
        return withValidations(rules);
    }

    public final InputFieldController setPasswordToggle(String visibleIconText, int visibleIconColor, String hiddenIconText, int hiddenIconColor, int iconSize) {
        return setPasswordIcons(visibleIconText, visibleIconColor, hiddenIconText, hiddenIconColor, iconSize);
    }

    public final InputFieldController maskInput(String mask) {
        return setMask(mask);
    }

    public final InputFieldController setIcvEnabled(int configType) {
        return applyIcvConfig(configType);
    }

    public final InputFieldController withClickListener(View.OnClickListener action) {
        return setClickAction(action);
    }

    public final InputFieldController addTextChangedListener(android.text.TextWatcher watcher) {
        return addWatcher(watcher);
    }

    /**
     * The edit text shows between minLines and maxLines lines.
     */
    public final InputFieldController setLineRange(int minLines, int maxLines) {
        // Does nothing if the edit text is missing.
        if (editText != null) {
            editText.setMinLines(minLines);
            editText.setMaxLines(maxLines);
        }
        return this;
    }

    /**
     * The edit text shows up to maxLines lines and at least minLines.
     */
    public final InputFieldController setLineCounts(int maxLines, int minLines) {
        // Takes maxLines first and swaps the two for setLineRange.
        return setLineRange(minLines, maxLines);
    }
}
