/*
 * Binds a list of BrandInfo entries into tiles, each showing a name, an icon and a text color
 * chosen from the entry's key. For the keys FAQ, OUTAGE and SERVICES the name comes from a string
 * resource, replaced by a non-empty LanguageCache label; any other key shows the entry's own
 * label. When the language cache is empty it is filled on demand by blocking on a worker task
 * during binding. Taps go to a ModuleClickListener built with this adapter, the bound item and its
 * position.
 */
package app.support;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.GlobalAccess;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.address.ChooserUtils;
import account.session.StringHelpersKt;
import app.adapter.ModuleClickListener;
import tasks.LanguageLoadTask;
import dc.BrandInfo;
import language.LanguageCache;
import kotlin.jvm.internal.Intrinsics;
import prefs.PreferenceStore;
import logging.ErrorLogger;

import androidx.core.content.ContextCompat;
public final class ModuleListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public LayoutInflater mInflater;
    /**
     * May be null; getItemCount then reports 0, while binding would throw.
     */
    public ArrayList<BrandInfo> moduleList;
    public OnItemClickListener itemClickListener;
    public final int spanCount = 2;

    public ModuleListAdapter(Context context, ArrayList<BrandInfo> moduleList, int width) {
        this.moduleList = moduleList;
        this.mInflater = LayoutInflater.from(context);
        // The guards skip the division when width is not positive or the list is null or empty, so
        // the divisor below is never zero.
        if (width > 0 && this.moduleList != null) {
            ArrayList<BrandInfo> arrayList = this.moduleList;
            Intrinsics.checkNotNull(arrayList);
            if (arrayList.size() > 0) {
                ArrayList<BrandInfo> arrayList2 = this.moduleList;
                Intrinsics.checkNotNull(arrayList2);
                // The divisor is the item count capped at 2: width 1000 with 5 items gives 500,
                // with 1 item gives 1000.
                int size = 2;
                if (arrayList2.size() < 2) {
                    ArrayList<BrandInfo> arrayList3 = this.moduleList;
                    Intrinsics.checkNotNull(arrayList3);
                    size = arrayList3.size();
                }
                int i = width / size;
            }
        }
    }

    @Override
    public int getItemCount() {
        ArrayList<BrandInfo> arrayList = this.moduleList;
        return arrayList != null ? arrayList.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because onCreateViewHolder only creates ModuleViewHolder instances.
        ModuleViewHolder moduleViewHolder = (ModuleViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(moduleViewHolder, "holder");
        ArrayList<BrandInfo> arrayList = this.moduleList;
        // A null list throws here; getItemCount returns 0 in that case, so binding is not reached
        // in normal use.
        Intrinsics.checkNotNull(arrayList);
        Object obj = arrayList.get(i);
        Intrinsics.checkNotNullExpressionValue(obj, "this.mModuleList!![position]");
        BrandInfo brandInfo = (BrandInfo) obj;
        TextView nameText = moduleViewHolder.nameText;
        String trim;
        String header = brandInfo.key;
        // Switching on a null String throws NullPointerException, so every entry needs a non-null
        // key.
        switch (header) {
            case "FAQ": {
                // The resource text is both the fallback name and the LanguageCache key; a
                // non-empty cached value replaces it, while null or empty keeps the resource text.
                header = ChooserUtils.getLocalizedString(R.string.ML_FAQ_, "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
                String language = (String) PreferenceStore.readValue("com.pelnelio.scm.language_code", "EN", null, 4);
                if (LanguageCache.labels.isEmpty()) {
                    // Labels not loaded yet: load them on a worker thread and wait for the result
                    LanguageLoadTask loadTask = new LanguageLoadTask(language, 3);
                    Object result = new ArrayList<>(1);
                    // Blocks the binding thread until the load task finishes; an interrupt or task
                    // failure is only logged, and the lookup below uses whatever the cache then
                    // holds.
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
                trim = (String) LanguageCache.labels.get(header);
                if (!StringHelpersKt.isNullOrEmpty(trim)) {
                    Intrinsics.checkNotNull(trim);
                    header = trim;
                }
                break;
            }
            case "OUTAGE": {
                // Same lookup as the FAQ case, starting from the outage resource text.
                header = ChooserUtils.getLocalizedString(R.string.ML_Report_Outage_, "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
                String language = (String) PreferenceStore.readValue("com.pelnelio.scm.language_code", "EN", null, 4);
                if (LanguageCache.labels.isEmpty()) {
                    // Labels not loaded yet: load them on a worker thread and wait for the result
                    LanguageLoadTask loadTask = new LanguageLoadTask(language, 3);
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
                trim = (String) LanguageCache.labels.get(header);
                if (!StringHelpersKt.isNullOrEmpty(trim)) {
                    Intrinsics.checkNotNull(trim);
                    header = trim;
                }
                break;
            }
            case "SERVICES": {
                // Same lookup as the FAQ case, starting from the start, stop or move resource
                // text.
                header = ChooserUtils.getLocalizedString(R.string.ML_Start_Stop_Move, "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
                String language = (String) PreferenceStore.readValue("com.pelnelio.scm.language_code", "EN", null, 4);
                if (LanguageCache.labels.isEmpty()) {
                    // Labels not loaded yet: load them on a worker thread and wait for the result
                    LanguageLoadTask loadTask = new LanguageLoadTask(language, 3);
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
                trim = (String) LanguageCache.labels.get(header);
                if (!StringHelpersKt.isNullOrEmpty(trim)) {
                    Intrinsics.checkNotNull(trim);
                    header = trim;
                }
                break;
            }
            default:
                // Other keys use the entry's label unchanged, with no cache lookup.
                header = brandInfo.label;
                break;
        }
        nameText.setText(header);
        AppCompatImageView icon = moduleViewHolder.iconView;
        // ic_service is the default, so SERVICES and any unmatched key show it; keys must match
        // the case labels exactly, including letter case.
        int iconRes = R.drawable.ic_service;
        switch (brandInfo.key) {
            case "SERVICES":
                break;
            case "OUTAGE":
                iconRes = R.drawable.ic_outage;
                break;
            case "PAY_BILL_PRELOGIN":
                iconRes = R.drawable.ic_payments;
                break;
            case "FAQ":
                iconRes = R.drawable.ni_source_faqs;
                break;
            case "NI_SOURCE_REGISTRATION":
                iconRes = R.drawable.ic_register;
                break;
            case "EMERGENCY_CONTACT":
                iconRes = R.drawable.emergency_nisource;
                break;
            case "GAS_SAFETy":
                iconRes = R.drawable.ic_safety;
                break;
            default:
                break;
        }
        icon.setImageResource(iconRes);
        TextView titleText = moduleViewHolder.nameText;
        // Only EMERGENCY_CONTACT gets its own text color; every other key uses the theme color.
        int colorRes = Intrinsics.areEqual(brandInfo.key, "EMERGENCY_CONTACT") ? R.color.emergency_contact : R.color.app_theme_color;
        // The color is resolved against the application context rather than the item view's
        // context.
        Context context = GlobalAccess.getAppContext();
        titleText.setTextColor(ContextCompat.getColor(context, colorRes));
        View itemView = moduleViewHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
        StringHelpersKt.setupItemView(itemView);
        View itemView1 = moduleViewHolder.itemView;
        // A new listener is set on every bind, so a recycled view always reports the item and
        // position it was last bound to.
        itemView1.setOnClickListener(new ModuleClickListener(this, brandInfo, i, 4));
        // A TextView that ellipsizes with marquee scrolls only while selected, so this lets long
        // names scroll if the layout uses that setting.
        moduleViewHolder.nameText.setSelected(true);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        LayoutInflater inflater = this.mInflater;
        Intrinsics.checkNotNull(inflater);
        // Inflated against the RecyclerView without attaching, so the root's layout width and
        // height attributes are applied.
        View view = inflater.inflate(R.layout.cell_login_bottom_list_new, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(view, "this.mInflater!!.inflate…in_bottom_list_new, null)");
        return new ModuleViewHolder(view);
    }

    /**
     * Looks up the name and icon views once per holder so each bind reuses them.
     */
    public final class ModuleViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameText;
        public final AppCompatImageView iconView;

        public ModuleViewHolder(View view) {
            super(view);
            TextView nameText = (TextView) view.findViewById(R.id.tvModuleName);
            this.nameText = nameText;
            AppCompatImageView iconView = (AppCompatImageView) view.findViewById(io.paperdb.R.id.icon);
            this.iconView = iconView;
        }
    }

    /**
     * Click contract taking the tapped entry and its adapter position.
     */
    public interface OnItemClickListener {
        void onItemClick(BrandInfo brandInfo, int i);
    }
}
