/*
 * Binds a list of PromotionDetail entries to RecyclerView rows, each with a title, an
 * HTML-rendered description, an image and two clickable controls. onCreateViewHolder inflates the
 * row layout and the holder looks up its child views once. onBindViewHolder fills those views from
 * the item at the given position and wires the read-more text and the status button to the item
 * and status listeners. The adapter stores the caller's list reference rather than a copy, so
 * getItemCount reports whatever that list holds at the time.
 */
package app.demandresponse;

import account.session.AppHelpers;
import account.session.StringHelpersKt;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.energy.data.PromotionDetail;
import app.imageloader.GlideImageLoader;
import app.imageloader.ImageLoader;

import com.pelnelio.nisource.R;
import com.pelnelio.scmimageloadinglib.view.SCMImageView;

import java.util.ArrayList;

public final class MyApplicationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context context;
    public final LayoutInflater inflater;
    public final ArrayList<PromotionDetail> items;
    /**
     * Either listener may be null, in which case clicks on the matching control are ignored.
     */
    public OnItemClickListener itemListener;
    public OnStatusClickListener statusListener;

    public interface OnItemClickListener {
        void onItemClick(PromotionDetail item);
    }

    public interface OnStatusClickListener {
        void onStatusClick(PromotionDetail item);
    }

    public MyApplicationAdapter(Context context, ArrayList<PromotionDetail>  myApplicationDataList, OnItemClickListener listener, OnStatusClickListener statusListener) {
        this.context = context;
        this.items = myApplicationDataList;
        this.itemListener = listener;
        this.statusListener = statusListener;
        this.inflater =(LayoutInflater.from(context));

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.my_application_item_cell, parent, false);
        return new MyApplicationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        MyApplicationViewHolder holder = (MyApplicationViewHolder) viewHolder;
        // The listeners are copied into locals, so each row's click lambdas keep the listener
        // present when it was bound; reassigning the fields only affects rows bound later.
        final OnItemClickListener listener = itemListener;
        final OnStatusClickListener onStatusClickListener = statusListener;
        final AppHelpers.Helper helper = AppHelpers.INSTANCE;
        TextView textView = holder.readMoreView;
        StringHelpersKt.underline(textView);
        TextView textView2 = holder.titleView;
        if (textView2 != null) {
            textView2.setText(items.get(position).getTitle());
        }
        TextView textView3 = holder.subtitleView;
        if (textView3 != null) {
            textView3.setText(AppHelpers.fromHtml(items.get(position).getDescription()));
        }
        GlideImageLoader imageLoader = GlideImageLoader.INSTANCE;
        // The item's image path goes through the helper together with the fixed "Efficiency"
        // argument before it is parsed into a Uri for the image loader.
        Uri parse = Uri.parse(helper.buildImageUrl(items.get(position).getImageUrl(), "Efficiency"));
        SCMImageView sCMImageView = holder.iconView;
        ImageLoader.Defaults.applyDefaults(imageLoader, parse, sCMImageView, 0, 0, null, null, 2, 60, null);
        TextView textView4 = holder.readMoreView;
        if (textView4 != null) {
            View.OnClickListener clickListener = v -> {
                // The position is read at click time rather than at bind time, so a row that has
                // moved reports its current item. NO_POSITION is skipped so that items.get is
                // never called with -1.
                if (listener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    listener.onItemClick(items.get(holder.getAdapterPosition()));
                }
            };
            textView4.setOnClickListener(clickListener);
        }
        Button button = holder.statusButton;
        if (button != null) {
            View.OnClickListener clickListener = v -> {
                // Same click-time position check as the read-more link, so a row being removed
                // does not deliver a stale or out-of-range item.
                if (onStatusClickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    onStatusClickListener.onStatusClick(items.get(holder.getAdapterPosition()));
                }
            };
            button.setOnClickListener(clickListener);
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds the row's child views, looked up once per inflated row. Any id absent from the layout
     * leaves its field null, which onBindViewHolder checks before use.
     */
    public final class MyApplicationViewHolder extends RecyclerView.ViewHolder {

        public final SCMImageView iconView;

        public final TextView readMoreView;

        public final TextView subtitleView;

        public final TextView titleView;

        public final Button statusButton;

        public static final int DEFAULT_VALUE = 0;

        public MyApplicationViewHolder(final View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.lblTitle);
            subtitleView = (TextView) view.findViewById(R.id.tvSubTitle);
            readMoreView = (TextView) view.findViewById(R.id.tvReadMore);
            iconView = (SCMImageView) view.findViewById(io.paperdb.R.id.icon);
            statusButton = (Button) view.findViewById(R.id.statusButton);
        }
    }

}
