/*
 * RecyclerView adapter that renders a list of Device entries as radio-style option rows.
 * onCreateViewHolder inflates smart_item_added into a full-width, wrap-height SmartItemViewHolder.
 * onBindViewHolder fills the title, enables the row and radio only for inactive devices, checks
 * the radio for the default device, and picks background and text colour from three cases. Click
 * handling goes to MultiActionClickListener and AccessDateValidator, each built from this adapter
 * and the holder.
 */
package app.smartdevice;

import app.account.Device;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.widget.SCMTextView;

import java.util.ArrayList;

import common.Strings;
import app.paymentmethod.ui.MultiActionClickListener;
import app.garvavio.adapter.AccessDateValidator;
import androidx.core.content.ContextCompat;
import kotlin.jvm.internal.Intrinsics;

public final class DeviceTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * The adapter keeps the caller's list object itself and reads it by index on every bind.
         */
        public ArrayList<Device> deviceTypes;

    public DeviceTypeAdapter(ArrayList<Device> deviceTypeList) {
        Intrinsics.checkNotNullParameter(deviceTypeList, "deviceTypeList");
        this.deviceTypes = deviceTypeList;
    }

    @Override
    public int getItemCount() {
        return deviceTypes.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        SmartItemViewHolder holder = (SmartItemViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(holder, "holder");
        // The item is looked up by the holder's adapter position, not by the bind index i.
        Object obj = deviceTypes.get(holder.getAdapterPosition());
        Intrinsics.checkNotNullExpressionValue(obj, "deviceTypeList.get(holder.adapterPosition)");
        // Below, the radio's checked-change listener is cleared before setChecked, so a listener
        // left on a recycled row from an earlier bind cannot fire while this device's state is
        // applied.
        Device device = (Device) obj;
        ((SCMTextView) holder.itemView.findViewById(R.id.tvOptionTitle)).setText(device.deviceName);
        ((AppCompatRadioButton) holder.itemView.findViewById(R.id.rbOption)).setOnCheckedChangeListener(null);
        ((AppCompatRadioButton) holder.itemView.findViewById(R.id.rbOption)).setEnabled(!device.isActive);
        ((LinearLayout) holder.itemView.findViewById(R.id.row_add)).setEnabled(!device.isActive);

        ((AppCompatRadioButton) holder.itemView.findViewById(R.id.rbOption)).setChecked(device.isDefault);
        // There are three looks. An inactive default device gets a solid blue background and text
        // coloured from uiBackgroundColor. An inactive non-default device gets a bordered
        // background with endIconFontResColor text. An active device gets a grey background with
        // endIconFontResColor text.
        if (!device.isActive) {
            if (device.isDefault) {
                ((LinearLayout) holder.itemView.findViewById(R.id.row_add)).setBackground(ContextCompat.getDrawable(
                        ((LinearLayout) holder.itemView.findViewById(R.id.row_add)).getContext(),
                        R.drawable.solid_blue_color_rectangle
                ));
                SCMTextView sCMTextView = (SCMTextView) holder.itemView.findViewById(R.id.tvOptionTitle);
                Context context = ((LinearLayout) holder.itemView.findViewById(R.id.row_add)).getContext();
                TypedValue colorAttr = Strings.newTypedValue(context, "holder.itemView.row_add.context");
                context.getTheme().resolveAttribute(R.attr.uiBackgroundColor, colorAttr, true);
                // If the resolved attribute is not a colour integer (its type falls outside
                // TYPE_FIRST_COLOR_INT..TYPE_LAST_COLOR_INT), the text falls back to white; the
                // other two branches use the same rule.
                sCMTextView.setTextColor((colorAttr.type < TypedValue.TYPE_FIRST_COLOR_INT || colorAttr.type > TypedValue.TYPE_LAST_COLOR_INT) ? Color.WHITE : colorAttr.data);
            } else {
                ((LinearLayout) holder.itemView.findViewById(R.id.row_add)).setBackground(ContextCompat.getDrawable(
                        ((LinearLayout) holder.itemView.findViewById(R.id.row_add)).getContext(),
                        R.drawable.border_rectangle_black_white
                ));
                SCMTextView sCMTextView2 = (SCMTextView) holder.itemView.findViewById(R.id.tvOptionTitle);
                Context context2 = ((LinearLayout) holder.itemView.findViewById(R.id.row_add)).getContext();
                TypedValue typedValue2 = Strings.newTypedValue(context2, "holder.itemView.row_add.context");
                context2.getTheme().resolveAttribute(R.attr.endIconFontResColor, typedValue2, true);
                sCMTextView2.setTextColor((typedValue2.type < TypedValue.TYPE_FIRST_COLOR_INT || typedValue2.type > TypedValue.TYPE_LAST_COLOR_INT) ? Color.WHITE : typedValue2.data);
            }
        } else {
            ((LinearLayout) holder.itemView.findViewById(R.id.row_add)).setBackground(ContextCompat.getDrawable(((LinearLayout) holder.itemView.findViewById(R.id.row_add)).getContext(), R.drawable.grey_solid_rounded));
            SCMTextView sCMTextView3 = (SCMTextView) holder.itemView.findViewById(R.id.tvOptionTitle);
            Context context3 = ((LinearLayout) holder.itemView.findViewById(R.id.row_add)).getContext();
            TypedValue typedValue3 = Strings.newTypedValue(context3, "holder.itemView.row_add.context");
            context3.getTheme().resolveAttribute(R.attr.endIconFontResColor, typedValue3, true);
            sCMTextView3.setTextColor((typedValue3.type < TypedValue.TYPE_FIRST_COLOR_INT || typedValue3.type > TypedValue.TYPE_LAST_COLOR_INT) ? Color.WHITE : typedValue3.data);
        }
        ((LinearLayout) holder.itemView.findViewById(R.id.row_add)).setOnClickListener(new MultiActionClickListener(this, holder, 9));
        ((AppCompatRadioButton) holder.itemView.findViewById(R.id.rbOption)).setOnClickListener(new AccessDateValidator(this, holder, 2));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The view type i is ignored, so every row uses the same layout.
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        Intrinsics.checkNotNull(from);
        // Inflating with a null parent leaves the view without layout params, so they are set
        // here: -1 is MATCH_PARENT width and -2 is WRAP_CONTENT height.
        View inflate = from.inflate(R.layout.smart_item_added, (ViewGroup) null);
        inflate.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        return new SmartItemViewHolder(inflate);
    }
}
