/*
 * Shows one editable employment entry per ToggleList in items. Items 0 to 5 of each list hold the
 * person name, pay frequency, employer, hire date, type of work and gross pay labels. Binding
 * copies those labels into six input controllers and attaches a text watcher to each typed field;
 * GrossPayWatcher, for one, writes gross-pay edits back into slot 5. The pay-frequency field is
 * not typed: it shows a right-arrow icon and passes clicks to WeeklyClickListener.
 */
package app.dashboard.tiles;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.GlobalAccess;

import app.energy.data.ToggleList;

import java.util.ArrayList;

import account.session.AppHelpers;
import kotlin.jvm.internal.Intrinsics;
import app.adapter.ClickHandler;
import androidx.core.content.ContextCompat;
import app.form.InputFieldController;
import app.util.IconDrawable;

import androidx.fragment.app.FragmentManager;
public final class IncomeDetailAdapter extends RecyclerView.Adapter {
    /**
     * Each ToggleList needs at least six items, because binding reads indexes 0 to 5. The
     * constructor rejects a null list.
     */
    public ArrayList<ToggleList> items;
    /**
     * Used only to resolve the colour of the pay-frequency end icon.
     */
    public final Activity activity;

    public IncomeDetailAdapter(ArrayList<ToggleList> tempList, Activity activity, FragmentManager childFragmentManager) {
        Intrinsics.checkNotNullParameter(tempList, "tempList");
        this.items = tempList;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        // Counts entries, not fields: one row per ToggleList.
        return this.items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        Intrinsics.checkNotNull(from);
        // Inflated against the RecyclerView without attaching, so the layout params on the row's
        // root are applied.
        View inflate = from.inflate(R.layout.income_detail_row, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "from(parent.context)!!.i….income_detail_row, null)");
        return new EmploymentViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        EmploymentViewHolder employmentViewHolder = (EmploymentViewHolder) viewHolder;
        // Each controller is reset first because the holder may last have shown a different row.
        // Then the input type, the localized hint and the row's stored label are applied before
        // the listener is attached.
        InputFieldController inputFieldController = employmentViewHolder.nameHelper;
        inputFieldController.reset();
        inputFieldController.configureInputType(1, 1);
        AppHelpers.Helper helper = AppHelpers.INSTANCE;
        inputFieldController.setItemHint(helper.getLocalizedResourceString(R.string.ML_lowincomeReg_lblPersonName));
        // Uses getAdapterPosition instead of the position argument, as the watchers do, so reads
        // and writes address the same row.
        inputFieldController.setText(this.items.get(employmentViewHolder.getAdapterPosition()).items.get(0).label);
        inputFieldController.addWatcher(new RankInputWatcher(this, employmentViewHolder));


        InputFieldController inputFieldController2 = employmentViewHolder.payFrequencyHelper;
        inputFieldController2.reset();
        inputFieldController2.configureInputType(1, 1);
        inputFieldController2.setItemHint(helper.getLocalizedResourceString(R.string.ML_lowincomeReg_OftenPaid));
        inputFieldController2.setText(this.items.get(employmentViewHolder.getAdapterPosition()).items.get(1).label);
        // The arrow icon is a string resource read through the application context. It is drawn at
        // the default icon size in the activity's textColorBlack1 colour.
        String string2 = GlobalAccess.getAppContext().getResources().getString(R.string.scm_arrow_right);
        Intrinsics.checkNotNullExpressionValue(string2, "GlobalAccess.getGlobalAp…rces.getString(stringRes)");
        InputFieldController.withEndIcon(inputFieldController2, string2, null, ContextCompat.getColor(this.activity, R.color.textColorBlack1), IconDrawable.DEFAULT_SIZE, 2);
        // This field gets a click action instead of a text watcher, so nothing set up here updates
        // its slot-1 label as the user types.
        inputFieldController2.setClickAction(new WeeklyClickListener(employmentViewHolder, this));

        InputFieldController inputFieldController3 = employmentViewHolder.employerHelper;
        inputFieldController3.reset();
        inputFieldController3.configureInputType(1, 1);
        inputFieldController3.setItemHint(helper.getLocalizedResourceString(R.string.ML_lowincomeReg_Empolyer));
        inputFieldController3.setText(this.items.get(employmentViewHolder.getAdapterPosition()).items.get(2).label);
        inputFieldController3.addWatcher(new FieldTwoWatcher(this, employmentViewHolder));

        InputFieldController inputFieldController4 = employmentViewHolder.hireDateHelper;
        inputFieldController4.reset();
        inputFieldController4.configureInputType(1, 1);
        inputFieldController4.setItemHint(helper.getLocalizedResourceString(R.string.ML_lowincomeReg_Doh));
        inputFieldController4.setText(this.items.get(employmentViewHolder.getAdapterPosition()).items.get(3).label);
        inputFieldController4.addWatcher(new FieldThreeWatcher(this, employmentViewHolder));

        InputFieldController inputFieldController5 = employmentViewHolder.typeOfWorkHelper;
        inputFieldController5.reset();
        inputFieldController5.configureInputType(1, 1);
        inputFieldController5.setItemHint(helper.getLocalizedResourceString(R.string.ML_lowincomeReg_TypeWork));
        inputFieldController5.setText(this.items.get(employmentViewHolder.getAdapterPosition()).items.get(4).label);
        inputFieldController5.addWatcher(new FieldFourWatcher(this, employmentViewHolder));

        InputFieldController inputFieldController6 = employmentViewHolder.grossPayHelper;
        inputFieldController6.reset();
        inputFieldController6.configureInputType(1, 1);
        inputFieldController6.setItemHint(helper.getLocalizedResourceString(R.string.ML_lowincomeReg_grosspay));
        inputFieldController6.setText(this.items.get(employmentViewHolder.getAdapterPosition()).items.get(5).label);
        inputFieldController6.addWatcher(new GrossPayWatcher(this, employmentViewHolder));

        // the first row cannot be deleted
        if (employmentViewHolder.getAdapterPosition() == 0) {
            employmentViewHolder.deleteButton.setVisibility(View.GONE);
        } else {
            employmentViewHolder.deleteButton.setVisibility(View.VISIBLE);
        }
        // The listener is replaced on every bind, so it always refers to this adapter and the
        // holder's current binding.
        employmentViewHolder.deleteButton.setOnClickListener(new ClickHandler(this, employmentViewHolder, 14));


    }

}
