/*
 * Drives one thermostat screen: a power button, four mode cards (eco, cool, heat, fan), an arc
 * slider for the setpoint, fan mode radio buttons, the outdoor temperature and the indoor
 * humidity. onViewCreated builds the drawables and parses two JSON arguments into deviceDetail and
 * a Device. It then wires the listeners and calls updateModeViews, updateFromLocation and
 * setUpViews, in that order, before asking the view model to load data. deviceDetail holds the
 * screen state as boolean flags: updateFromLocation writes them from the first device of location,
 * and updateModeViews reads them back to restyle the cards. View lookups go through a per-id cache
 * that is emptied whenever the view is destroyed.
 */
package app.thermostat2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.card.MaterialCardView;
import com.google.gson.Gson;
import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.chooser.OptionItem;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMArcView;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMRadioButton;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scm.application.widget.flexbox_radiogroup.FlexBoxRadioGroup;

import ab.StringCaseHelper;

import common.CommonHelpers;

import app.account.DeviceOptions;

import androidx.core.content.ContextCompat;

import app.thermostat.ChangeableValues;
import app.thermostat.Device;
import app.thermostat.DeviceSettings;
import app.thermostat.FanSettings;
import app.thermostat.ThermostatLocation;
import app.thermostat.ModeSettings;

import tasks.LanguageLoadTask;

import dd.PaymentViewModel;

import language.LanguageCache;

import app.thermostat3.ThermostatViewModel;

import app.adapters.FanModeChangeListener;

import drawables.ShapeDrawableBuilder;

import app.support.DispatchingClickListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.demandresponse.LiveDataObserver;

import app.stopservice.FragmentResultObserver;
import app.stopservice.ObserverDispatcher;

import account.session.ConfigHelper;
import account.session.StringHelpersKt;

import prefs.PreferenceStore;

import logging.ErrorLogger;

import app.ui.BaseFragment;
import app.ui.ToolbarData;

import app.billing4.DropdownClickListener;

/**
 * The screen's state lives in public mutable fields. The listeners and observers created here
 * receive this fragment in their constructors, except the shared DropdownClickListener instance.
 * Most calls cast and dereference the result of _$_findCachedViewById directly, so they assume the
 * view exists and the inflated layout holds each id.
 */
public final class AddThermostatFragment extends BaseFragment {
    public static final int DEFAULT_INDEX;
    public static final int DEFAULT_MODE = 0;
    /**
     * Source of device data for updateFromLocation. Only its first device is read, and while it is
     * null that method does nothing.
     */
    public ThermostatLocation location;
    /**
     * Screen state as flags. isLivingRoom is power on, isThermostat is eco (Auto), isSelected is
     * cool, isEnabled is heat and isVisible is fan running. isRequired, isReadOnly and isExpanded
     * mark fan mode Auto, Circulate and On. temperatureUnitCode holds the setpoint the arc shows,
     * and unitSymbol holds the F or C suffix.
     */
    public DeviceOptions deviceDetail;
    /**
     * Oval drawables for the power button, built once in onViewCreated and kept across view
     * recreation because onDestroyView does not clear them. updateModeViews and updateFromLocation
     * choose between the two.
     */
    public Drawable powerOnBackground;
    public Drawable powerOffBackground;
    /**
     * Built alongside the power drawables behind the same null check, so it is created once per
     * fragment instance.
     */
    public Drawable cardBackground;
    /**
     * Set by initViewModel. setObservers and the end of onViewCreated skip their work while it is
     * null.
     */
    public ThermostatViewModel viewModel;
    /**
     * Parsed from the second JSON argument in onViewCreated. It becomes a new empty Device when
     * that argument is blank or malformed.
     */
    public Device honeywellDevice;
    public int selectedModeIndex;
    public int thermostatSpecIndex;
    /**
     * Arc positions derived by updateFromLocation from the first device's ranges and setpoints,
     * then passed to animateProgress. They keep their previous values, 0 on a new instance, until
     * that method finds a device.
     */
    public int coolProgress;
    public int heatProgress;
    /**
     * Copies of the first device's heat and cool setpoints, refreshed on each updateFromLocation
     * that finds a device.
     */
    public int heatSetpoint;
    public int coolSetpoint;
    /**
     * Maps a resource id to its view in the current hierarchy. It is emptied by onDestroyView and
     * clearViewCache.
     */
    public Map<Integer, View> _$_findViewCache = new LinkedHashMap<>();
    public String locationName = "";
    /** The Honeywell access token the locations were requested with. */
    public String title = "";

    static {
        DEFAULT_INDEX = 0;
    }

    @Override
    public ToolbarData createHeader() {
        // Builds the toolbar title from the localized thermostat string, upper-cased through
        // StringCaseHelper. The remaining arguments go to the base fragment's toolbar builder as
        // given.
        return BaseFragment.buildToolbarData$default(this,
                StringCaseHelper.toUpperCase("getDefault()", getLocalizedString(R.string.ml_honeywell_thermostat),
                        "this as java.lang.String).toUpperCase(locale)"), null, null, false, 14, null);
    }

    @Override
    public void setObservers() {
        // Each of the five registrations is skipped when viewModel is still null or its LiveData
        // field is null, so initViewModel must run first for any observer to attach. Observing
        // with the fragment as lifecycle owner lets LiveData remove these observers when the
        // fragment is destroyed.
        ThermostatViewModel model = viewModel;
        if (model != null) {
            LiveData refreshToken = model.savedRefreshToken;
            if (refreshToken != null) {
                refreshToken.observe(this, new TokenChangeObserver(this, 0));
            }
        }
        ThermostatViewModel model1 = viewModel;
        if (model1 != null) {
            LiveData accessToken = model1.refreshToken;
            if (accessToken != null) {
                accessToken.observe(this, new ObserverDispatcher(this, 4));
            }
        }
        ThermostatViewModel model2 = viewModel;
        if (model2 != null) {
            LiveData locationData = model2.locations;
            if (locationData != null) {
                locationData.observe(this, new LiveDataObserver(this, 27));
            }
        }
        ThermostatViewModel model3 = viewModel;
        if (model3 != null) {
            LiveData setValues = model3.setThermostatResult;
            if (setValues != null) {
                setValues.observe(this, new FragmentResultObserver(this, 3));
            }
        }
        // errorLiveData is read through the PaymentViewModel type, which ThermostatViewModel is
        // assignable to.
        PaymentViewModel baseModel = viewModel;
        if (baseModel != null) {
            LiveData jobOptionItems = baseModel.errorLiveData;
            if (jobOptionItems != null) {
                jobOptionItems.observe(this, new TokenChangeObserver(this, 1));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        // The false flag inflates the layout without attaching it to the container, because the
        // fragment adds the returned view itself. Attaching here as well would hand back a view
        // that already has a parent.
        return inflater.inflate(R.layout.add_thermostat_device_fragment, group, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the views of the destroyed hierarchy. Without this, lookups after the view is
        // recreated would return old detached views instead of those in the new layout.
        _$_findViewCache.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Builds the shared drawables, reads the arguments, wires the listeners and then fills the
        // views. Each drawable block runs only while its field is null, so a recreated view reuses
        // the drawables from the first creation.
        Drawable drawable = powerOnBackground;
        int i = -1;
        // TypedValue types 28..31 are the color int types
        if (drawable == null) {
            // Power-on background: an oval filled with the theme's listIconColor.
            ShapeDrawableBuilder builder = new ShapeDrawableBuilder();
            FragmentActivity activity = getActivity();
            TypedValue value = CommonHelpers.newTypedValue(activity);
            activity.getTheme().resolveAttribute(R.attr.listIconColor, value, true);
            int type = value.type;
            // When the attribute is missing or resolves to something other than a color int, the
            // fill falls back to white.
            int color = type >= TypedValue.TYPE_FIRST_COLOR_INT && type <= TypedValue.TYPE_LAST_COLOR_INT ? value.data : Color.WHITE;
            builder.properties.solidColor = color;
            builder.setOval();
            powerOnBackground = builder.build();
        }
        // Power-off background: the same oval built from uiBackgroundGrey, with the same white
        // fallback.
        if (powerOffBackground == null) {
            ShapeDrawableBuilder builder = new ShapeDrawableBuilder();
            FragmentActivity activity = getActivity();
            TypedValue value = CommonHelpers.newTypedValue(activity);
            activity.getTheme().resolveAttribute(R.attr.uiBackgroundGrey, value, true);
            int type = value.type;
            int color = type >= TypedValue.TYPE_FIRST_COLOR_INT && type <= TypedValue.TYPE_LAST_COLOR_INT ? value.data : Color.WHITE;
            builder.properties.solidColor = color;
            builder.setOval();
            powerOffBackground = builder.build();
        }
        // Card background: a shape filled with the attachmentColor resource, stroked with the
        // theme's lineDividerColor and given the margin_8dp corner radius through setCornerRadius.
        if (cardBackground == null) {
            ShapeDrawableBuilder builder = new ShapeDrawableBuilder();
            Context context = GlobalAccess.getAppContext();
            int attachmentColor = ContextCompat.getColor(context, R.color.attachmentColor);
            builder.properties.solidColor = attachmentColor;
            builder.properties.shape = 0;
            builder.properties.strokeWidth = R.dimen.margin_1dp;
            FragmentActivity activity = getActivity();
            TypedValue value = CommonHelpers.newTypedValue(activity);
            activity.getTheme().resolveAttribute(R.attr.lineDividerColor, value, true);
            int type = value.type;
            // Here the fallback is i, which is -1. As an ARGB int that is 0xFFFFFFFF, the same
            // opaque white as the Color.WHITE fallback used for the two ovals.
            int color = type >= TypedValue.TYPE_FIRST_COLOR_INT && type <= TypedValue.TYPE_LAST_COLOR_INT ? value.data : i;
            builder.properties.strokeColor = color;
            builder.setCornerRadius(R.dimen.margin_8dp);
            cardBackground = builder.build();
        }
        // Without arguments, deviceDetail and the parsed Device keep their previous values (null
        // on first creation), and the blocks below that need deviceDetail are skipped.
        if (getArguments() != null) {
            Bundle arguments = getArguments();
            Objects.requireNonNull(arguments);
            OptionItem selectedThermostat = (OptionItem) arguments.getParcelable("SELECTED_THERMOSTATE_KEY");
            Bundle arguments1 = getArguments();
            Objects.requireNonNull(arguments1);
            String detailJson = arguments1.getString("DEVICE_DETAIL_KEY");
            Object parsedDetail;
            try {
                // A blank string skips parsing and yields null. Otherwise Gson fills a new
                // DeviceOptions from the JSON object.
                if (!StringHelpersKt.isBlank(detailJson)) {
                    parsedDetail = new Gson().fromJson(detailJson, DeviceOptions.class);
                } else {
                    parsedDetail = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                parsedDetail = null;
            }
            deviceDetail = (DeviceOptions) parsedDetail;
            Bundle arguments2 = getArguments();
            Objects.requireNonNull(arguments2);
            String honeywellJson = arguments2.getString("DEVICE_DETAIL_HONEYWELL");
            Object parsedHoneywell;
            try {
                if (!StringHelpersKt.isBlank(honeywellJson)) {
                    // The second JSON argument is parsed into a Device, with the same handling of
                    // blank input and failures.
                    parsedHoneywell = new Gson().fromJson(honeywellJson, Device.class);
                } else {
                    parsedHoneywell = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                parsedHoneywell = null;
            }
            honeywellDevice = (Device) parsedHoneywell;
            // Replacing a missing or unparsable value with a new empty object keeps deviceDetail
            // non-null for the rest of onViewCreated whenever arguments were supplied. The display
            // code below therefore still runs on bad input.
            if (deviceDetail == null) {
                deviceDetail = new DeviceOptions();
            }
            if (honeywellDevice == null) {
                honeywellDevice = new Device();
            }
        }
        // The set-values button is shown only when this feature flag is enabled and is hidden
        // otherwise. Its click listener is attached either way.
        if (!ConfigHelper.INSTANCE.isFeatureEnabled("Smarthome.SaveButton.EditOnly")) {
            SCMButton button = (SCMButton) _$_findCachedViewById(R.id.btnSetThermostatValues);
            StringHelpersKt.hide(button);
        } else {
            SCMButton button = (SCMButton) _$_findCachedViewById(R.id.btnSetThermostatValues);
            StringHelpersKt.show(button);
        }
        createHeader();
        ((IconTextView) _$_findCachedViewById(R.id.icPowerOnOff)).setOnClickListener(new FanClickListener(this, 0));
        ((RelativeLayout) _$_findCachedViewById(R.id.rlEco)).setOnClickListener(new ArcToggleClickListener(this, 0));
        ((RelativeLayout) _$_findCachedViewById(R.id.rlCool)).setOnClickListener(new DispatchingClickListener(this, 22));
        ((RelativeLayout) _$_findCachedViewById(R.id.rlHeat)).setOnClickListener(new SetThermostatClickListener(this, 0));
        ((RelativeLayout) _$_findCachedViewById(R.id.rlFan)).setOnClickListener(new FanClickListener(this, 1));
        ((RelativeLayout) _$_findCachedViewById(R.id.rlRoomType)).setOnClickListener(DropdownClickListener.INSTANCE);
        ((SCMArcView) _$_findCachedViewById(R.id.arcView)).setOnProgressChangeListener(new ArcSliderListener(this));
        // Unlike the other views, the fan mode group is null-checked. A layout without it skips
        // only this listener rather than throwing.
        FlexBoxRadioGroup rgFanModes = (FlexBoxRadioGroup) _$_findCachedViewById(R.id.rgFanModes);
        if (rgFanModes != null) {
            rgFanModes.setOnCheckedChangeListener(new FanModeChangeListener(this, 8));
        }
        ((SCMButton) _$_findCachedViewById(R.id.btnSetThermostatValues)).setOnClickListener(new SetThermostatClickListener(this, 1));
        // Fills the outdoor temperature, the humidity label and the arc from deviceDetail before
        // any device data has been read. updateFromLocation rewrites the temperature and humidity
        // text when location holds a device.
        if (deviceDetail != null) {
            TextView txtOutsideTempValue = (SCMTextView) _$_findCachedViewById(R.id.txtOutsideTempValue);
            Objects.requireNonNull(deviceDetail);
            String temperature = String.valueOf(102);
            DeviceOptions options = deviceDetail;
            Objects.requireNonNull(options);
            String unitSymbol = options.unitSymbol;
            SpannableString spannableString = new SpannableString(CommonHelpers.concat(temperature, unitSymbol));
            // The RelativeSizeSpan covers only the first temperature.length() characters. The
            // number is drawn at twice the size and the unit suffix after it at normal size.
            spannableString.setSpan(new RelativeSizeSpan(2.0F), 0, temperature.length(), 0);
            txtOutsideTempValue.setText(spannableString);
            if (deviceDetail != null) {
                SCMArcView arcView = (SCMArcView) _$_findCachedViewById(R.id.arcView);
                String humidityLabel = CommonHelpers.getAppString(R.string.ml_inside_humidity,
                        "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
                // Reads the saved language code, defaulting to "EN". The code is handed to the
                // load task below.
                String languageCode = (String) PreferenceStore.getValue$default("com.pelnelio.scm.language_code", "EN", null, 4);
                // Loads the translated labels synchronously when the cache is still empty
                if (LanguageCache.labels.isEmpty()) {
                    LanguageLoadTask task = new LanguageLoadTask(languageCode, 3);
                    Object result = new ArrayList<>(1);
                    // The task runs on a new single-thread executor while this thread blocks in
                    // future.get(), so view setup waits until the labels are loaded. Calling
                    // shutdown() right after submit lets the worker thread end once the task
                    // finishes.
                    ExecutorService service = Executors.newSingleThreadExecutor();
                    Future future = service.submit(task);
                    service.shutdown();
                    try {
                        result = future.get();
                    } catch (InterruptedException e) {
                        // An interrupt or a failure inside the task is only logged. The cache may
                        // then stay empty, and the resource string is used unchanged.
                        ErrorLogger.log(e);
                    } catch (ExecutionException e) {
                        ErrorLogger.log(e);
                    }
                }
                // Translations are keyed by the untranslated label text. A missing or blank entry
                // keeps the resource string.
                String translatedLabel = LanguageCache.labels.get(humidityLabel);
                if (!StringHelpersKt.isBlank(translatedLabel)) {
                    Objects.requireNonNull(translatedLabel);
                    humidityLabel = translatedLabel;
                }
                Objects.requireNonNull(deviceDetail);
                arcView.setBottomCenterText(humidityLabel + ": 61%");
                SCMArcView arcView1 = (SCMArcView) _$_findCachedViewById(R.id.arcView);
                Objects.requireNonNull(deviceDetail);
                // The arc's maximum is 100 here. updateFromLocation later replaces it with the
                // device's heat or cool limit when heat or cool is selected.
                arcView1.setMax(100);
                SCMArcView arcView2 = (SCMArcView) _$_findCachedViewById(R.id.arcView);
                DeviceOptions options1 = deviceDetail;
                Objects.requireNonNull(options1);
                // temperatureUnitCode holds a setpoint, not a unit: updateFromLocation stores the
                // heat or cool setpoint there, and the arc animates to it.
                arcView2.setProgressWithAnimation(options1.temperatureUnitCode);
                ((SCMArcView) _$_findCachedViewById(R.id.arcView)).animateProgress(coolProgress, heatProgress);
            }
        }
        // The order matters. updateModeViews styles every card from the flags. updateFromLocation
        // then rewrites the flags but restyles only the card for the current mode and the fan
        // card, so the other cards keep the first styling. setUpViews reads isThermostat after
        // updateFromLocation has set it.
        updateModeViews();
        updateFromLocation();
        setUpViews();
        ThermostatViewModel model = viewModel;
        if (model != null) {
            // Requested last, after the listeners and the initial styling are in place. It is
            // skipped while viewModel is null.
            model.loadThermostatData();
        }
    }

    public final void applySelectionStyle(MaterialCardView card, TextView icon, TextView label, boolean selected) {
        // A selected card gets the theme-colored border, a white icon and an attachmentColor
        // label. An unselected card gets the black-and-white circle border, with icon and label in
        // the theme's lineDividerColor, or white when that attribute is not a color int.
        if (selected) {
            card.setBackgroundResource(R.drawable.border_theme_color);
            Context context = GlobalAccess.getAppContext();
            icon.setTextColor(ContextCompat.getColor(context, R.color.white));
            label.setTextColor(ContextCompat.getColor(GlobalAccess.getAppContext(), R.color.attachmentColor));
        } else {
            card.setBackgroundResource(R.drawable.border_circle_black_white);
            // The unselected branch resolves theme attributes through the activity, so
            // requireNonNull throws when the fragment is not attached. The selected branch needs
            // only the application context.
            Context activity = getActivity();
            Objects.requireNonNull(activity);
            TypedValue value = new TypedValue();
            activity.getTheme().resolveAttribute(R.attr.lineDividerColor, value, true);
            int type = value.type;
            icon.setTextColor(type >= TypedValue.TYPE_FIRST_COLOR_INT && type <= TypedValue.TYPE_LAST_COLOR_INT ? value.data : Color.WHITE);
            Context activity1 = getActivity();
            Objects.requireNonNull(activity1);
            TypedValue value1 = new TypedValue();
            activity1.getTheme().resolveAttribute(R.attr.lineDividerColor, value1, true);
            int type1 = value1.type;
            label.setTextColor(type1 >= TypedValue.TYPE_FIRST_COLOR_INT && type1 <= TypedValue.TYPE_LAST_COLOR_INT ? value1.data : Color.WHITE);
        }
    }

    public final void updateModeViews() {
        // Restyles the arc, the power button and all four mode cards from deviceDetail. It does
        // nothing while deviceDetail is null.
        if (deviceDetail != null) {
            SCMArcView arcView = (SCMArcView) _$_findCachedViewById(R.id.arcView);
            DeviceOptions options = deviceDetail;
            Objects.requireNonNull(options);
            // isLivingRoom acts as the power flag. updateFromLocation sets it true for any mode
            // other than "Off", and the arc is enabled only while it is true.
            arcView.setEnabled(options.isLivingRoom);
            DeviceOptions options1 = deviceDetail;
            Objects.requireNonNull(options1);
            if (options1.isLivingRoom) {
                // Both power branches show the fan mode label and radio group. updateFromLocation
                // hides them again when the fan is not running.
                SCMTextView txtFanMode = (SCMTextView) _$_findCachedViewById(R.id.txtFanMode);
                StringHelpersKt.show(txtFanMode);
                FlexBoxRadioGroup rgFanModes = (FlexBoxRadioGroup) _$_findCachedViewById(R.id.rgFanModes);
                StringHelpersKt.show(rgFanModes);
                ((IconTextView) _$_findCachedViewById(R.id.icPowerOnOff)).setBackground(powerOnBackground);
                MaterialCardView ecoCardView = (MaterialCardView) _$_findCachedViewById(R.id.ecoCardView);
                IconTextView icEco = (IconTextView) _$_findCachedViewById(R.id.icEco);
                SCMTextView txtEco = (SCMTextView) _$_findCachedViewById(R.id.txtEco);
                DeviceOptions options3 = deviceDetail;
                Objects.requireNonNull(options3);
                // Cards map to flags as follows: eco reads isThermostat, cool reads isSelected,
                // heat reads isEnabled and fan reads isVisible. These match what
                // updateFromLocation writes for Auto, Cool, Heat and a running fan.
                applySelectionStyle(ecoCardView, icEco, txtEco, options3.isThermostat);
                MaterialCardView coolCardView = (MaterialCardView) _$_findCachedViewById(R.id.coolCardView);
                IconTextView icCool = (IconTextView) _$_findCachedViewById(R.id.icCool);
                SCMTextView txtCool = (SCMTextView) _$_findCachedViewById(R.id.txtCool);
                DeviceOptions options4 = deviceDetail;
                Objects.requireNonNull(options4);
                applySelectionStyle(coolCardView, icCool, txtCool, options4.isSelected);
                MaterialCardView heatCardView = (MaterialCardView) _$_findCachedViewById(R.id.heatCardView);
                IconTextView icHeat = (IconTextView) _$_findCachedViewById(R.id.icHeat);
                SCMTextView txtHeat = (SCMTextView) _$_findCachedViewById(R.id.txtHeat);
                DeviceOptions options5 = deviceDetail;
                Objects.requireNonNull(options5);
                applySelectionStyle(heatCardView, icHeat, txtHeat, options5.isEnabled);
                MaterialCardView fanCardView = (MaterialCardView) _$_findCachedViewById(R.id.fanCardView);
                IconTextView icFan = (IconTextView) _$_findCachedViewById(R.id.icFan);
                SCMTextView txtFan = (SCMTextView) _$_findCachedViewById(R.id.txtFan);
                DeviceOptions options6 = deviceDetail;
                Objects.requireNonNull(options6);
                applySelectionStyle(fanCardView, icFan, txtFan, options6.isVisible);
            } else {
                // With power off no flag is read: eco, cool and heat are drawn unselected, and the
                // fan card is drawn selected.
                SCMTextView txtFanMode = (SCMTextView) _$_findCachedViewById(R.id.txtFanMode);
                StringHelpersKt.show(txtFanMode);
                FlexBoxRadioGroup rgFanModes = (FlexBoxRadioGroup) _$_findCachedViewById(R.id.rgFanModes);
                StringHelpersKt.show(rgFanModes);
                ((IconTextView) _$_findCachedViewById(R.id.icPowerOnOff)).setBackground(powerOffBackground);
                MaterialCardView ecoCardView = (MaterialCardView) _$_findCachedViewById(R.id.ecoCardView);
                IconTextView icEco = (IconTextView) _$_findCachedViewById(R.id.icEco);
                SCMTextView txtEco = (SCMTextView) _$_findCachedViewById(R.id.txtEco);
                applySelectionStyle(ecoCardView, icEco, txtEco, false);
                MaterialCardView coolCardView = (MaterialCardView) _$_findCachedViewById(R.id.coolCardView);
                IconTextView icCool = (IconTextView) _$_findCachedViewById(R.id.icCool);
                SCMTextView txtCool = (SCMTextView) _$_findCachedViewById(R.id.txtCool);
                applySelectionStyle(coolCardView, icCool, txtCool, false);
                MaterialCardView heatCardView = (MaterialCardView) _$_findCachedViewById(R.id.heatCardView);
                IconTextView icHeat = (IconTextView) _$_findCachedViewById(R.id.icHeat);
                SCMTextView txtHeat = (SCMTextView) _$_findCachedViewById(R.id.txtHeat);
                applySelectionStyle(heatCardView, icHeat, txtHeat, false);
                MaterialCardView fanCardView = (MaterialCardView) _$_findCachedViewById(R.id.fanCardView);
                IconTextView icFan = (IconTextView) _$_findCachedViewById(R.id.icFan);
                SCMTextView txtFan = (SCMTextView) _$_findCachedViewById(R.id.txtFan);
                applySelectionStyle(fanCardView, icFan, txtFan, true);
            }
        }
    }

    @Override
    public void initViewModel() {
        // ViewModelProvider scoped to this fragment returns the same ThermostatViewModel instance
        // for the fragment's lifetime, including across configuration changes. setObservers
        // therefore attaches to a model that outlives each view.
        viewModel = new ViewModelProvider(this).get(ThermostatViewModel.class);
    }

    public final void updateFromLocation() {
        // Copies the state of location's first device into deviceDetail and the views: unit,
        // setpoints, outdoor temperature, humidity, power, mode, fan and arc range. A second block
        // computes the arc progress values. Both blocks read device 0 only, and any other devices
        // are ignored.
        ThermostatLocation currentLocation = location;
        if (currentLocation != null) {
            int devicesEmpty = 1;
            List<Device> devices = currentLocation.getDevices();
            // listEmpty is 1 only for a non-null list of size zero. A null list is not counted as
            // empty: it enters the branch below, and requireNonNull throws there.
            int listEmpty = devices != null && devices.size() == 0 ? 1 : 0;
            Boolean fanRunning = null;
            if (listEmpty == 0) {
                ThermostatLocation location1 = location;
                List<Device> devices1;
                if (location1 != null) {
                    devices1 = location1.getDevices();
                } else {
                    devices1 = null;
                }
                Objects.requireNonNull(devices1);
                Device device = devices1.get(0);
                DeviceOptions options = deviceDetail;
                if (options != null) {
                    // "Fahrenheit" gives "F". Any other value, including null, gives "C".
                    options.unitSymbol = Objects.equals(device.getUnits(), "Fahrenheit") ? "F" : "C";
                }
                DeviceOptions options1 = deviceDetail;
                if (options1 != null) {
                    ChangeableValues values = device.getChangeableValues();
                    Integer heatValue;
                    if (values != null) {
                        heatValue = values.getHeatSetpoint();
                    } else {
                        heatValue = null;
                    }
                    // A device without changeable values or without a heat setpoint throws here,
                    // before any view in this method is touched.
                    Objects.requireNonNull(heatValue);
                    // The heat setpoint is stored as the default arc value. The Cool branch below
                    // replaces it with the cool setpoint, while Auto keeps this one.
                    options1.temperatureUnitCode = heatValue;
                }
                TextView txtOutsideTempValue = (SCMTextView) _$_findCachedViewById(R.id.txtOutsideTempValue);
                String temperature = String.valueOf(device.getOutdoorTemperature());
                DeviceOptions options2 = deviceDetail;
                String unitSymbol;
                if (options2 != null) {
                    unitSymbol = options2.unitSymbol;
                } else {
                    unitSymbol = null;
                }
                // unitSymbol was set just above, so this check fails only when deviceDetail is
                // null.
                Objects.requireNonNull(unitSymbol);
                SpannableString spannableString = new SpannableString(CommonHelpers.concat(temperature, unitSymbol));
                // When String.valueOf gives "72" and the unit is "F", the text is "72F". The span
                // covers indices 0 to 2, so only "72" is drawn at double size.
                spannableString.setSpan(new RelativeSizeSpan(2.0F), 0, temperature.length(), 0);
                txtOutsideTempValue.setText(spannableString);
                SCMArcView arcView = (SCMArcView) _$_findCachedViewById(R.id.arcView);
                String humidityLabel = CommonHelpers.getAppString(R.string.ml_inside_humidity,
                        "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
                String languageCode = (String) PreferenceStore.getValue$default("com.pelnelio.scm.language_code", "EN", null, 4);
                // Loads the translated labels synchronously when the cache is still empty
                if (LanguageCache.labels.isEmpty()) {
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
                String translatedLabel = LanguageCache.labels.get(humidityLabel);
                if (!StringHelpersKt.isBlank(translatedLabel)) {
                    Objects.requireNonNull(translatedLabel);
                    humidityLabel = translatedLabel;
                }
                // The label is followed by the device's indoor humidity and a percent sign: a
                // humidity of 45 gives the label plus ": 45%".
                arcView.setBottomCenterText(humidityLabel + ": " + device.getIndoorHumidity() + "%");
                ChangeableValues powerValues = device.getChangeableValues();
                // Any mode other than exactly "Off" counts as powered on, including a missing mode
                // or missing changeable values.
                if (!Objects.equals(powerValues != null ? powerValues.getMode() : null, "Off")) {
                    DeviceOptions powerOptions = deviceDetail;
                    if (powerOptions != null) {
                        powerOptions.isLivingRoom = true;
                    }
                    ((IconTextView) _$_findCachedViewById(R.id.icPowerOnOff)).setBackground(powerOnBackground);
                    ((SCMArcView) _$_findCachedViewById(R.id.arcView)).setEnabled(true);
                    ChangeableValues modeValues = device.getChangeableValues();
                    String mode;
                    if (modeValues != null) {
                        mode = modeValues.getMode();
                    } else {
                        mode = null;
                    }
                    if (mode != null) {
                        // Each hash constant is paired with an equals check on the mode, so only
                        // exactly "Heat", "Cool" or "Auto" takes a branch. Any other mode leaves
                        // the mode flags and card styles as they were.
                        int hashCode = mode.hashCode();
                        if (hashCode != 2052559) {
                            if (hashCode != 2106217) {
                                // Heat sets only isEnabled, takes the setpoint from the heat
                                // setpoint and draws the heat card selected. The other mode cards
                                // are not restyled here.
                                if (hashCode == 2245136 && mode.equals("Heat")) {
                                    DeviceOptions modeOptions = deviceDetail;
                                    if (modeOptions != null) {
                                        modeOptions.isEnabled = true;
                                    }
                                    if (modeOptions != null) {
                                        modeOptions.isThermostat = false;
                                    }
                                    if (modeOptions != null) {
                                        modeOptions.isSelected = false;
                                    }
                                    if (modeOptions != null) {
                                        ChangeableValues setpointValues = device.getChangeableValues();
                                        Integer heatValue;
                                        if (setpointValues != null) {
                                            heatValue = setpointValues.getHeatSetpoint();
                                        } else {
                                            heatValue = null;
                                        }
                                        Objects.requireNonNull(heatValue);
                                        modeOptions.temperatureUnitCode = heatValue;
                                    }
                                    MaterialCardView heatCardView = (MaterialCardView) _$_findCachedViewById(R.id.heatCardView);
                                    IconTextView icHeat = (IconTextView) _$_findCachedViewById(R.id.icHeat);
                                    SCMTextView txtHeat = (SCMTextView) _$_findCachedViewById(R.id.txtHeat);
                                    applySelectionStyle(heatCardView, icHeat, txtHeat, true);
                                }
                            } else if (mode.equals("Cool")) {
                                DeviceOptions modeOptions = deviceDetail;
                                if (modeOptions != null) {
                                    modeOptions.isEnabled = false;
                                }
                                if (modeOptions != null) {
                                    modeOptions.isThermostat = false;
                                }
                                if (modeOptions != null) {
                                    modeOptions.isSelected = true;
                                }
                                if (modeOptions != null) {
                                    ChangeableValues setpointValues = device.getChangeableValues();
                                    Integer coolValue;
                                    if (setpointValues != null) {
                                        coolValue = setpointValues.getCoolSetpoint();
                                    } else {
                                        coolValue = null;
                                    }
                                    Objects.requireNonNull(coolValue);
                                    modeOptions.temperatureUnitCode = coolValue;
                                }
                                MaterialCardView coolCardView = (MaterialCardView) _$_findCachedViewById(R.id.coolCardView);
                                IconTextView icCool = (IconTextView) _$_findCachedViewById(R.id.icCool);
                                SCMTextView txtCool = (SCMTextView) _$_findCachedViewById(R.id.txtCool);
                                applySelectionStyle(coolCardView, icCool, txtCool, true);
                            }
                        } else if (mode.equals("Auto")) {
                            DeviceOptions modeOptions = deviceDetail;
                            if (modeOptions != null) {
                                modeOptions.isEnabled = false;
                            }
                            if (modeOptions != null) {
                                modeOptions.isThermostat = true;
                            }
                            if (modeOptions != null) {
                                modeOptions.isSelected = false;
                            }
                            MaterialCardView ecoCardView = (MaterialCardView) _$_findCachedViewById(R.id.ecoCardView);
                            IconTextView icEco = (IconTextView) _$_findCachedViewById(R.id.icEco);
                            SCMTextView txtEco = (SCMTextView) _$_findCachedViewById(R.id.txtEco);
                            applySelectionStyle(ecoCardView, icEco, txtEco, true);
                        }
                    }
                } else {
                    // When powered off, the mode flags are left as they were. Only the power
                    // flag, the button background and the arc's enabled state change.
                    DeviceOptions powerOptions = deviceDetail;
                    if (powerOptions != null) {
                        powerOptions.isLivingRoom = false;
                    }
                    ((IconTextView) _$_findCachedViewById(R.id.icPowerOnOff)).setBackground(powerOffBackground);
                    ((SCMArcView) _$_findCachedViewById(R.id.arcView)).setEnabled(false);
                }
                // Reads whether the fan is running. Missing device settings or fan settings leave
                // fanRunning null, and requireNonNull then throws.
                DeviceSettings deviceSettings = device.getDeviceSettings();
                if (deviceSettings != null) {
                    FanSettings fan = deviceSettings.getFan();
                    if (fan != null) {
                        fanRunning = fan.getFanRunning();
                    }
                }
                Objects.requireNonNull(fanRunning);
                // Both branches copy fanRunning into isVisible and then style the fan card from
                // it, so the card is selected exactly when the fan runs.
                if (fanRunning) {
                    DeviceOptions fanOptions = deviceDetail;
                    if (fanOptions != null) {
                        fanOptions.isVisible = true;
                    }
                    MaterialCardView fanCardView = (MaterialCardView) _$_findCachedViewById(R.id.fanCardView);
                    IconTextView icFan = (IconTextView) _$_findCachedViewById(R.id.icFan);
                    SCMTextView txtFan = (SCMTextView) _$_findCachedViewById(R.id.txtFan);
                    DeviceOptions fanOptions1 = deviceDetail;
                    Boolean fanSelected;
                    if (fanOptions1 != null) {
                        fanSelected = fanOptions1.isVisible;
                    } else {
                        fanSelected = null;
                    }
                    Objects.requireNonNull(fanSelected);
                    applySelectionStyle(fanCardView, icFan, txtFan, fanSelected);
                } else {
                    DeviceOptions fanOptions = deviceDetail;
                    if (fanOptions != null) {
                        fanOptions.isVisible = false;
                    }
                    MaterialCardView fanCardView = (MaterialCardView) _$_findCachedViewById(R.id.fanCardView);
                    IconTextView icFan = (IconTextView) _$_findCachedViewById(R.id.icFan);
                    SCMTextView txtFan = (SCMTextView) _$_findCachedViewById(R.id.txtFan);
                    DeviceOptions fanOptions1 = deviceDetail;
                    Boolean fanSelected;
                    if (fanOptions1 != null) {
                        fanSelected = fanOptions1.isVisible;
                    } else {
                        fanSelected = null;
                    }
                    Objects.requireNonNull(fanSelected);
                    applySelectionStyle(fanCardView, icFan, txtFan, fanSelected);
                }
                DeviceOptions visibilityOptions = deviceDetail;
                Boolean fanVisible;
                if (visibilityOptions != null) {
                    fanVisible = visibilityOptions.isVisible;
                } else {
                    fanVisible = null;
                }
                Objects.requireNonNull(fanVisible);
                // The fan mode label and radio group are shown only while the fan runs. This
                // overrides the show calls made earlier by updateModeViews.
                if (fanVisible) {
                    View txtFanMode = (SCMTextView) _$_findCachedViewById(R.id.txtFanMode);
                    txtFanMode.setVisibility(View.VISIBLE);
                    View rgFanModes = (FlexBoxRadioGroup) _$_findCachedViewById(R.id.rgFanModes);
                    rgFanModes.setVisibility(View.VISIBLE);
                } else {
                    View txtFanMode = (SCMTextView) _$_findCachedViewById(R.id.txtFanMode);
                    txtFanMode.setVisibility(View.GONE);
                    View rgFanModes = (FlexBoxRadioGroup) _$_findCachedViewById(R.id.rgFanModes);
                    rgFanModes.setVisibility(View.GONE);
                }
                // Both setpoints are required here, even in a mode that uses only one; a missing
                // value throws.
                ChangeableValues heatValues = device.getChangeableValues();
                Integer heatValue;
                if (heatValues != null) {
                    heatValue = heatValues.getHeatSetpoint();
                } else {
                    heatValue = null;
                }
                Objects.requireNonNull(heatValue);
                heatSetpoint = heatValue;
                ChangeableValues coolValues = device.getChangeableValues();
                Integer coolValue;
                if (coolValues != null) {
                    coolValue = coolValues.getCoolSetpoint();
                } else {
                    coolValue = null;
                }
                Objects.requireNonNull(coolValue);
                coolSetpoint = coolValue;
                DeviceSettings fanDeviceSettings = device.getDeviceSettings();
                // Device settings are required again here. Fan settings may be missing, in which
                // case fanMode is null and no radio is checked.
                Objects.requireNonNull(fanDeviceSettings);
                FanSettings fanSettings = fanDeviceSettings.getFan();
                ModeSettings fanModeSettings;
                String fanMode;
                if (fanSettings != null && (fanModeSettings = fanSettings.getChangeableValues()) != null) {
                    fanMode = fanModeSettings.getMode();
                } else {
                    fanMode = null;
                }
                if (fanMode != null) {
                    // Each fan mode checks one radio button and sets exactly one of three flags
                    // true: isRequired for Auto, isExpanded for On, isReadOnly for Circulate. Any
                    // other or missing mode checks nothing and leaves the three flags unchanged.
                    int hashCode = fanMode.hashCode();
                    if (hashCode != -1487016508) {
                        if (hashCode != 2559) {
                            if (hashCode == 2052559 && fanMode.equals("Auto")) {
                                ((SCMRadioButton) _$_findCachedViewById(R.id.rbAuto)).setChecked(true);
                                DeviceOptions fanModeOptions = deviceDetail;
                                if (fanModeOptions != null) {
                                    fanModeOptions.isRequired = true;
                                }
                                if (fanModeOptions != null) {
                                    fanModeOptions.isReadOnly = false;
                                }
                                if (fanModeOptions != null) {
                                    fanModeOptions.isExpanded = false;
                                }
                            }
                        } else if (fanMode.equals("On")) {
                            ((SCMRadioButton) _$_findCachedViewById(R.id.rbOn)).setChecked(true);
                            DeviceOptions fanModeOptions = deviceDetail;
                            if (fanModeOptions != null) {
                                fanModeOptions.isRequired = false;
                            }
                            if (fanModeOptions != null) {
                                fanModeOptions.isReadOnly = false;
                            }
                            if (fanModeOptions != null) {
                                fanModeOptions.isExpanded = true;
                            }
                        }
                    } else if (fanMode.equals("Circulate")) {
                        ((SCMRadioButton) _$_findCachedViewById(R.id.rbCirculate)).setChecked(true);
                        DeviceOptions fanModeOptions = deviceDetail;
                        if (fanModeOptions != null) {
                            fanModeOptions.isRequired = false;
                        }
                        if (fanModeOptions != null) {
                            fanModeOptions.isReadOnly = true;
                        }
                        if (fanModeOptions != null) {
                            fanModeOptions.isExpanded = false;
                        }
                    }
                }
                DeviceOptions heatOptions = deviceDetail;
                Boolean heatSelected;
                if (heatOptions != null) {
                    heatSelected = heatOptions.isEnabled;
                } else {
                    heatSelected = null;
                }
                Objects.requireNonNull(heatSelected);
                // The arc maximum follows the selected mode. Heat uses the device's max heat
                // setpoint, and otherwise cool uses its max cool setpoint. When neither isEnabled
                // nor isSelected is set, as after Auto, the maximum is left as it was.
                if (heatSelected) {
                    SCMArcView heatArcView = (SCMArcView) _$_findCachedViewById(R.id.arcView);
                    ThermostatLocation location3 = location;
                    List<Device> devices3;
                    int size;
                    if (location3 != null && (devices3 = location3.getDevices()) != null) {
                        size = devices3.size();
                    } else {
                        size = 0;
                    }
                    ThermostatLocation location4;
                    List<Device> devices4;
                    Device firstDevice;
                    Integer maxHeat;
                    int intValue;
                    // Inside this block the device list is known to be non-empty, so the fallback
                    // of 0 results only from a null maximum.
                    if (size > 0 && (location4 = location) != null && (devices4 = location4.getDevices()) != null
                            && (firstDevice = devices4.get(0)) != null && (maxHeat = firstDevice.getMaxHeatSetpoint()) != null) {
                        intValue = maxHeat;
                    } else {
                        intValue = 0;
                    }
                    heatArcView.setMax(intValue);
                } else {
                    DeviceOptions coolOptions = deviceDetail;
                    Boolean coolSelected;
                    if (coolOptions != null) {
                        coolSelected = coolOptions.isSelected;
                    } else {
                        coolSelected = null;
                    }
                    Objects.requireNonNull(coolSelected);
                    if (coolSelected) {
                        SCMArcView coolArcView = (SCMArcView) _$_findCachedViewById(R.id.arcView);
                        ThermostatLocation location3 = location;
                        List<Device> devices3;
                        int size;
                        if (location3 != null && (devices3 = location3.getDevices()) != null) {
                            size = devices3.size();
                        } else {
                            size = 0;
                        }
                        ThermostatLocation location4;
                        List<Device> devices4;
                        Device firstDevice;
                        Integer maxCool;
                        int intValue;
                        if (size > 0 && (location4 = location) != null && (devices4 = location4.getDevices()) != null
                                && (firstDevice = devices4.get(0)) != null && (maxCool = firstDevice.getMaxCoolSetpoint()) != null) {
                            intValue = maxCool;
                        } else {
                            intValue = 0;
                        }
                        coolArcView.setMax(intValue);
                    }
                }
                ((SCMTextView) _$_findCachedViewById(R.id.txtRoomType)).setText(device.getName());
            }
            // devicesEmpty drops to 0 unless the list is present and empty. A null list already
            // threw above, so the progress block below runs exactly when the first block did.
            ThermostatLocation rangeLocation = location;
            List<Device> rangeDevices;
            if (rangeLocation == null || (rangeDevices = rangeLocation.getDevices()) == null || rangeDevices.size() != 0) {
                devicesEmpty = 0;
            }
            if (devicesEmpty == 0) {
                ThermostatLocation location2 = location;
                List<Device> devices2;
                if (location2 != null) {
                    devices2 = location2.getDevices();
                } else {
                    devices2 = null;
                }
                Objects.requireNonNull(devices2);
                Device device = devices2.get(0);
                Integer maxCool = device.getMaxCoolSetpoint();
                Objects.requireNonNull(maxCool);
                int maxCoolValue = maxCool;
                Integer minCool = device.getMinCoolSetpoint();
                Objects.requireNonNull(minCool);
                // coolRange is the width of the device's cool setpoint range: min 50 and max 90
                // give 90 - 50 = 40.
                int coolRange = maxCoolValue - minCool.intValue();
                Integer maxHeat = device.getMaxHeatSetpoint();
                Objects.requireNonNull(maxHeat);
                int maxHeatValue = maxHeat;
                Integer minHeat = device.getMinHeatSetpoint();
                Objects.requireNonNull(minHeat);
                int heatRange = maxHeatValue - minHeat.intValue();
                ChangeableValues coolValues = device.getChangeableValues();
                Integer currentCool;
                if (coolValues != null) {
                    currentCool = coolValues.getCoolSetpoint();
                } else {
                    currentCool = null;
                }
                Objects.requireNonNull(currentCool);
                // With min 50, max 90 and a cool setpoint of 72, the offset is 72 - 40 = 32 and
                // coolProgress is 50 + 32 = 82. The heat value below follows the same steps: min
                // 40, max 90 and setpoint 68 give 68 - 50 = 18 and 40 + 18 = 58.
                int coolOffset = currentCool.intValue() - coolRange;
                Integer minCool1 = device.getMinCoolSetpoint();
                Objects.requireNonNull(minCool1);
                coolProgress = minCool1.intValue() + coolOffset;
                ChangeableValues heatValues = device.getChangeableValues();
                Integer currentHeat;
                if (heatValues != null) {
                    currentHeat = heatValues.getHeatSetpoint();
                } else {
                    currentHeat = null;
                }
                Objects.requireNonNull(currentHeat);
                int heatOffset = currentHeat.intValue() - heatRange;
                Integer minHeat1 = device.getMinHeatSetpoint();
                Objects.requireNonNull(minHeat1);
                heatProgress = minHeat1.intValue() + heatOffset;
                ChangeableValues autoValues = device.getChangeableValues();
                // In Auto both progress values are animated and the unit and side labels are
                // cleared. Cool and Heat instead animate a single value and label the range ends.
                if (Objects.equals(autoValues != null ? autoValues.getMode() : null, "Auto")) {
                    ((SCMArcView) _$_findCachedViewById(R.id.arcView)).setUnitText(null);
                    ((SCMArcView) _$_findCachedViewById(R.id.arcView)).setBottomLeftText(null);
                    ((SCMArcView) _$_findCachedViewById(R.id.arcView)).setBottomRightText(null);
                    ((SCMArcView) _$_findCachedViewById(R.id.arcView)).animateProgress(coolProgress, heatProgress);
                } else {
                    Integer setpoint = null;
                    ChangeableValues modeValues = device.getChangeableValues();
                    // Cool moves the arc to temperatureUnitCode, which holds the cool setpoint at
                    // this point. The side labels show the cool limits, for example "Min: 50" and
                    // "Max: 90" followed by a double-quote character.
                    if (Objects.equals(modeValues != null ? modeValues.getMode() : null, "Cool")) {
                        SCMArcView arcView = (SCMArcView) _$_findCachedViewById(R.id.arcView);
                        DeviceOptions options = deviceDetail;
                        if (options != null) {
                            setpoint = options.temperatureUnitCode;
                        }
                        Objects.requireNonNull(setpoint);
                        arcView.setProgressWithAnimation(setpoint);
                        ((SCMArcView) _$_findCachedViewById(R.id.arcView)).setBottomLeftText("Min: " + device.getMinCoolSetpoint());
                        ((SCMArcView) _$_findCachedViewById(R.id.arcView)).setBottomRightText("Max: " + device.getMaxCoolSetpoint() + "\"");
                    } else {
                        ChangeableValues heatModeValues = device.getChangeableValues();
                        // Heat mirrors Cool, using the heat setpoint and the heat limits. For
                        // "Off" or any other mode this block leaves the arc unchanged.
                        if (Objects.equals(heatModeValues != null ? heatModeValues.getMode() : null, "Heat")) {
                            SCMArcView arcView = (SCMArcView) _$_findCachedViewById(R.id.arcView);
                            DeviceOptions options = deviceDetail;
                            if (options != null) {
                                setpoint = options.temperatureUnitCode;
                            }
                            Objects.requireNonNull(setpoint);
                            arcView.setProgressWithAnimation(setpoint);
                            ((SCMArcView) _$_findCachedViewById(R.id.arcView)).setBottomLeftText("Min: " + device.getMinHeatSetpoint());
                            ((SCMArcView) _$_findCachedViewById(R.id.arcView))
                                    .setBottomRightText("Max: " + device.getMaxHeatSetpoint() + "\"");
                        }
                    }
                }
            }
        }
    }

    @Override
    public void clearViewCache() {
        // Clears the cache the same way onDestroyView does, through the base fragment's hook.
        _$_findViewCache.clear();
    }

    public View _$_findCachedViewById(int i) {
        Map<Integer, View> map = _$_findViewCache;
        // A cache hit returns at once. On a miss the id is looked up under the root view, and only
        // a view that is found gets cached.
        View view = map.get(i);
        if (view == null) {
            View root = getView();
            if (root != null) {
                view = root.findViewById(i);
                if (view != null) {
                    map.put(i, view);
                    return view;
                }
            }
            // With no root view, such as after the view is destroyed, or with an id missing from
            // the layout, the result is null. Nothing is cached in that case, so a later call
            // looks again.
            view = null;
        }
        return view;
    }

    /**
     * Shows the arc's unit for a heat or cool setpoint; eco mode shows none.
     */
    public final void setUpViews() {
        DeviceOptions options = deviceDetail;
        SCMArcView arcView = (SCMArcView) _$_findCachedViewById(R.id.arcView);
        // Returns early without deviceDetail or before the arc view exists, leaving the arc's unit
        // text unchanged.
        if (options == null || arcView == null) {
            return;
        }
        arcView.setUnitText(options.isThermostat ? null : options.unitSymbol);
    }

    /**
     * The mode cards and the power button restyled from deviceDetail, after a click changed it.
     */
    public final void updateModeCards() {
        // Delegates to updateModeViews, so it shares that method's null handling and reads the
        // current flags, including isLivingRoom for the power styling.
        updateModeViews();
    }

    public final void setModeCardStyle(MaterialCardView card, TextView icon, TextView label, boolean selected) {
        // Delegates to applySelectionStyle with the same arguments, so unselected styling still
        // needs an attached activity.
        applySelectionStyle(card, icon, label, selected);
    }

    /**
     * The cached view lookup under the name the click listeners use.
     */
    public final View findViewCached(int id) {
        return _$_findCachedViewById(id);
    }
}
