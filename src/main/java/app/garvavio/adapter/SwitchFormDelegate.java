/*
 * Binds toggle-switch rows of a dynamic form. a() claims rows whose element is
 * SwitchModule.ModuleData, and c() inflates cell_dynamic_form_switch and hands every holder the
 * one module produced by moduleLazy. b() points that module at the row being bound before reading
 * it. Each bind checks the switch from the field's response, labels it with the translated
 * labelMLKey, and disables it for hidden fields. It shows the info icon only when the config sets
 * infoCheckBox, and tags both the switch and the icon with the GarvaVioField.
 */
package app.garvavio.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.widget.SCMSwitchButton;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import account.session.StringHelpersKt;
import adapter.BaseViewHolder;
import adapter.ListItem;
import prefs.PreferenceStore;
import app.ui.ActionClickListener;
import language.LanguageCache;
import logging.ErrorLogger;
import tasks.LanguageLoadTask;
import ui2.GarvaVioField;

public final class SwitchFormDelegate extends adapter.AdapterDelegate {

    /**
     * Created on first use from SwitchModuleFactory and then handed out by every c() call.
     */
    public final runtime.Lazy moduleLazy = runtime.LazyKt.lazy(SwitchModuleFactory.INSTANCE);

    @Override
    public boolean a(Object items, int position) {
        return ((List<?>) items).get(position) instanceof SwitchModule.ModuleData;
    }

    @Override
    public void b(Object items, int position, RecyclerView.ViewHolder holder, List payloads) {
        SwitchHolder modHolder = (SwitchHolder) holder;
        // The cast relies on a() having claimed this position.
        SwitchModule.ModuleData data = (SwitchModule.ModuleData) ((List<?>) items).get(position);
        SwitchModule module = modHolder.module;
        View itemView = modHolder.itemView;
        // Set first because the infoView lookup below reads module.itemView.
        module.itemView = itemView;
        module.switchView = itemView.findViewById(R.id.swLabelTitle);
        View rootView = module.itemView;
        module.infoView = (rootView != null ?
                           (TextView) rootView.findViewById(R.id.txtInfoIconExternal) :
                           null);
        GarvaVioField fieldData = data.data;

        SCMSwitchButton scmSwitchButton3 = module.switchView;
        if (scmSwitchButton3 != null) {
            // The same listener instance is attached to every row's switch.
            scmSwitchButton3.setOnCheckedChangeListener(CheckedChangeListener.INSTANCE);
        }

        TextView infoIconExternal = module.infoView;
        if (infoIconExternal != null) {
            infoIconExternal.setOnClickListener(ActionClickListener.showValueDialog);
        }

        TextView infoIconExternal1 = module.infoView;
        if (infoIconExternal1 != null) {
            // Tags are reset on every bind so a recycled view carries the field of its current
            // row.
            infoIconExternal1.setTag(fieldData);
        }

        SCMSwitchButton scmSwitchButton = module.switchView;
        if (scmSwitchButton != null) {
            scmSwitchButton.setTag(fieldData);
        }

        SCMSwitchButton scmSwitchButton2 = module.switchView;
        if (scmSwitchButton2 != null) {
            // Checked only when the response is exactly "1". Values such as "true" or " 1" leave
            // it off, and so does a null value.
            scmSwitchButton2.setChecked(fieldData.getPrimaryResponse().value != null
                                        && fieldData.getPrimaryResponse().value
                                                .contentEquals("1"));
        }

        SCMSwitchButton scmSwitchButton4 = module.switchView;
        if (scmSwitchButton4 != null) {
            // A missing config or labelMLKey passes null to trimmedOrEmpty; the result is both the
            // translation key and the fallback label.
            String controlIdMl =
                    StringHelpersKt.trimmedOrEmpty(fieldData.fieldConfig != null ?
                                                   fieldData.fieldConfig.labelMLKey : null);
            String languageCode = (String) PreferenceStore.getPreference(
                    "com.pelnelio.scm.language_code", "EN", null, 4);
            // Loads the translations synchronously while the cache is still empty
            if (LanguageCache.translations.isEmpty()) {
                LanguageLoadTask task = new LanguageLoadTask(languageCode, 3);
                Object result = new ArrayList<>(1);
                // Blocks this thread until the load task finishes; failures are only logged, and
                // the lookup then falls back to controlIdMl as it stands.
                ExecutorService service = Executors.newSingleThreadExecutor();
                Future<?> future = service.submit(task);
                service.shutdown();
                try {
                    result = future.get();
                } catch (InterruptedException e) {
                    ErrorLogger.log(e);
                } catch (ExecutionException e) {
                    ErrorLogger.log(e);
                }
                List<?> loaded = (List<?>) result;
            }
            String localized = LanguageCache.translations.get(controlIdMl);
            if (!StringHelpersKt.isNullOrEmpty(localized)) {
                controlIdMl = localized;
            }
            scmSwitchButton4.setText(controlIdMl);
        }

        SCMSwitchButton scmSwitchButton5 = module.switchView;
        if (scmSwitchButton5 != null) {
            // A hidden field keeps its switch on screen but disabled.
            scmSwitchButton5.setEnabled(!fieldData.hidden);
        }

        boolean z = false;
        // Both branches below run on every bind, so a recycled row does not keep the info icon
        // state of a previous field.
        if (fieldData.fieldConfig != null &&
                fieldData.fieldConfig.infoCheckBox) {
            z = true;
        }

        if (z) {
            TextView infoIcon = module.infoView;
            if (infoIcon != null) {
                StringHelpersKt.show(infoIcon);
            }
        }
        else {
            TextView infoIcon2 = module.infoView;
            if (infoIcon2 != null) {
                StringHelpersKt.hide(infoIcon2);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder c(ViewGroup parent) {
        // Every holder receives the same module, so its fields describe whichever row was bound
        // last; b() reassigns them before reading.
        SwitchModule module = (SwitchModule) moduleLazy.getValue();
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.cell_dynamic_form_switch, parent, false);
        return new SwitchHolder(view, module);
    }

    public static final class SwitchHolder extends BaseViewHolder {
        public final SwitchModule module;

        public SwitchHolder(View itemView, SwitchModule module) {
            super(itemView);
            this.module = module;
        }
    }

    public static final class SwitchModule extends android.support.v4.media.BaseModule {

        /**
         * Reassigned by each b() call; a view missing from the layout leaves its field null.
         */
        public View itemView;
        public SCMSwitchButton switchView;
        public TextView infoView;

        /**
         * List item wrapping one GarvaVioField. hashCode throws NullPointerException if data is
         * null.
         */
        public static final class ModuleData implements ListItem {

            public GarvaVioField data;

            public ModuleData(GarvaVioField data) {
                this.data = data;
            }

            @Override
            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof ModuleData)) {
                    return false;
                }
                ModuleData other = (ModuleData) obj;
                // areEqual treats two null fields as equal.
                if (!kotlin.jvm.internal.Intrinsics.areEqual(data, other.data)) {
                    return false;
                }
                return true;
            }

            @Override
            public int hashCode() {
                return data.hashCode();
            }

            @Override
            public String toString() {
                return "ModuleData(data=" + data + ")";
            }
        }
    }
}
