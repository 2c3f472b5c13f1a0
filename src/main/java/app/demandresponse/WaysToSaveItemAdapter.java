/*
 * Binds each PromotionDetail of the caller's list to one inflated card. Each bind sets the title,
 * the HTML description, the view, like and added counts, and the image. It then chooses the share
 * and enroll controls from the session's XSRF token, the item's category id, its program status
 * and feature codes. Taps reach the three listener interfaces through click listener classes that
 * receive the listener, this adapter and the bound position.
 */
package app.demandresponse;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scmimageloadinglib.view.SCMImageView;

import account.session.AppHelpers;
import account.session.SessionManager;
import account.session.StringHelpersKt;
import app.accountinfo.AccountDeleteClickListener;
import app.accountinfo.EbillingClickListener;
import app.accountinfo.ViewPlanClickListener;
import app.address.ChooserUtils;
import app.energy.data.PromotionDetail;
import app.imageloader.GlideImageLoader;
import app.imageloader.ImageLoader;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

/**
 * RecyclerView adapter for ways-to-save items
 */
public final class WaysToSaveItemAdapter extends RecyclerView.Adapter<WaysToSaveItemAdapter.WaysToSaveViewHolder> {

    /**
     * This is the caller's list object. After changing it, the caller must notify the adapter
     * before RecyclerView shows the new items.
     */
    public final ArrayList<PromotionDetail> waysToSaveList;
    /**
     * Only the constructor uses the context, to take the inflater once; onCreateViewHolder reuses
     * that inflater for every cell.
     */
    public final Context context;
    public final LayoutInflater inflater;
    /**
     * These are not final. onBindViewHolder reads the three listeners on each bind, so a
     * replacement reaches cells bound after the change, while cells already bound keep the
     * listener they captured.
     */
    public ReadMoreListener readMoreListener;
    public ShareListener shareListener;
    public EnrollListener enrollListener;

    public WaysToSaveItemAdapter(final Context context, final ArrayList<PromotionDetail> waysToSaveDataList, final ReadMoreListener readMoreListener, final ShareListener shareListener, final EnrollListener enrollListener) {
        // Only the list is checked: a null list throws here before any field is set, while the
        // context and listeners are stored as given.
        Intrinsics.checkNotNullParameter(waysToSaveDataList, "waysToSaveDataList");
        this.context = context;
        this.waysToSaveList = waysToSaveDataList;
        this.readMoreListener = readMoreListener;
        this.shareListener = shareListener;
        this.enrollListener = enrollListener;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getItemCount() {
        return waysToSaveList.size();
    }

    @Override
    public void onBindViewHolder(final WaysToSaveViewHolder holder, final int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");

        // These are copied into locals once per bind; the click listener objects created below
        // receive these values.
        ReadMoreListener readMoreListener = this.readMoreListener;
        ShareListener shareListener = this.shareListener;
        EnrollListener enrollListener = this.enrollListener;


        AppHelpers.Helper helper = AppHelpers.INSTANCE;
        // This runs on every bind because holders are recycled.
        helper.underlineText(holder.readMoreText);




        // Each row rereads the item at position, which must be below the list's current size; the
        // list must not have changed since the adapter was last notified.
        holder.titleText.setText(waysToSaveList.get(position).getTitle());
        // The description goes through fromHtml, so markup in it is rendered instead of shown as
        // text.
        holder.subtitleText.setText(helper.fromHtml(waysToSaveList.get(position).getDescription()));
        holder.viewCountText.setText(waysToSaveList.get(position).getViews());
        holder.likeCountText.setText(waysToSaveList.get(position).getLikeCount());
        holder.enrollCountText.setText(waysToSaveList.get(position).getAddedCount());
        // Saving tips (category "1") reuse the enroll label and count for a "save up to" amount.
        // That amount replaces the added count set just above.
        if (Intrinsics.areEqual(waysToSaveList.get(position).getCategoryId(), "1")) {
            if (holder.enrollText != null) {
                holder.enrollText.setText(helper.getLocalizedResourceString(R.string.ML_EnergyEfficiency_Lbl_SaveUpto));
            }
            // The saving amount is built from the helper's currency format and the item's saving
            // value.
            String value =ChooserUtils.concatStrings(helper.getCurrencyFormat(),waysToSaveList.get(position).getSavingValue());
            if (holder.enrollCountText != null) {
                holder.enrollCountText.setText(value);
            }
        }
        // The click listeners capture the position at bind time.
        holder.shareButton.setOnClickListener(new AccountDeleteClickListener(shareListener, this, position, 2));

        // The image URL is built from the item's image path together with "Efficiency", parsed
        // into a Uri and loaded into imageView through the Glide loader's defaults entry point.
        ImageLoader.Defaults.applyDefaults(GlideImageLoader.INSTANCE, Uri.parse(helper.buildImageUrl(waysToSaveList.get(position).getImageUrl(), "Efficiency")), holder.imageView, 0, 0, null, null, 2, 60, null);

        holder.readMoreText.setOnClickListener(new EbillingClickListener(readMoreListener, this, position, 2));

        // Without an XSRF token there are no share or enroll controls. enrollLayout is INVISIBLE
        // rather than GONE, so the cell keeps its height.
        if (!SessionManager.INSTANCE.hasXsrfToken()) {
            holder.shareButton.setVisibility(View.GONE);
            holder.enrollButton.setVisibility(View.GONE);
            holder.enrolledLayout.setVisibility(View.GONE);
            holder.enrollLayout.setVisibility(View.INVISIBLE);
        } else {
            // Category "2" never shows enroll controls. For any other category, programStatus "1"
            // shows the enrolled message in place of the button.
            if (!waysToSaveList.get(position).getCategoryId().equals("2")) {
                // Visible for every category but "2"; which of its children show depends on the
                // program status below.
                holder.enrollLayout.setVisibility(View.VISIBLE);
                // Category id and program status must be non-null in this branch, because equals
                // is called on them directly, unlike the null-safe areEqual used for category "1"
                // above.
                if (waysToSaveList.get(position).getProgramStatus().equals("1")) {
                    // An added saving tip (category "1") reads as tip added; every other category
                    // reads as enrolled.
                    if (waysToSaveList.get(position).getCategoryId().equals("1"))
                        holder.enrolledMessageText.setText(helper.getLocalizedResourceString(R.string.ML_TIP_ADDED));
                    else
                        holder.enrolledMessageText.setText(helper.getLocalizedResourceString(R.string.ML_EFFICIENCY_FRAGMENT_ENROLLED));
                    holder.enrolledLayout.setVisibility(View.VISIBLE);
                    // Enrolled items show only the message.
                    holder.enrollButton.setVisibility(View.GONE);
                } else {
                    holder.enrolledLayout.setVisibility(View.GONE);
                    holder.enrollButton.setVisibility(View.VISIBLE);
                    // For items not yet enrolled, category "1" offers adding the tip and the
                    // others offer enrolling.
                    if (waysToSaveList.get(position).getCategoryId().equals("1"))
                        holder.enrollButton.setText(helper.getLocalizedResourceString(R.string.ML_SvngTips_Button_AddTip));
                    else
                        holder.enrollButton.setText(helper.getLocalizedResourceString(R.string.ML_Enroll));
                }
            } else {
                // Category "2" matches the no-token case: no button and no message, with the
                // enroll area keeping its height.
                holder.enrollButton.setVisibility(View.GONE);
                holder.enrolledLayout.setVisibility(View.GONE);
                holder.enrollLayout.setVisibility(View.INVISIBLE);
            }
            // These checks run after the visibility set above. A missing edit-only feature code
            // hides the button even when the status logic showed it.
            if (waysToSaveList.get(position).getCategoryId().equals("3"))
                if (!helper.isSupportedCode("Efficiency.Rebates.Enroll Button.EditOnly"))
                    StringHelpersKt.hide(holder.enrollButton);
            // Category "4" needs the program edit-only code. Categories "3" and "1" are checked
            // the same way against their own codes, and category "2" needs no check because its
            // button is already gone.
            if (waysToSaveList.get(position).getCategoryId().equals("4"))
                if (!helper.isSupportedCode("Efficiency.Program.Enroll Button.EditOnly"))
                    StringHelpersKt.hide(holder.enrollButton);
            if (waysToSaveList.get(position).getCategoryId().equals("1"))
                if (!helper.isSupportedCode("Efficiency.SavingTips.AddTipButton.EditOnly"))
                    StringHelpersKt.hide(holder.enrollButton);

            // This listener is set only when a token exists, after every visibility decision; it
            // receives the enroll callback, this adapter and the bound position.
            holder.enrollButton.setOnClickListener(new ViewPlanClickListener(enrollListener, this, position, 1));

        }

    }

    @Override
    public WaysToSaveViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View v = inflater.inflate(R.layout.waystosave_item_cell, parent, false);

        // Throws if inflation returned null, so the holder always receives a view.
        Intrinsics.checkNotNullExpressionValue(v, "mInflater.inflate(R.layo…item_cell, parent, false)");
        return new WaysToSaveViewHolder(v);
    }

    /**
     * The adapter only stores this listener and passes it to the share button's click listener on
     * each bind.
     */
    public interface ShareListener {
        void onShare(PromotionDetail promotionDetail);
    }

    /**
     * Callback for the enroll or Add Tip button, which is wired only while an XSRF token exists.
     */
    public interface EnrollListener {
        void onEnroll(PromotionDetail promotionDetail);
    }

    public interface ReadMoreListener {
        void onReadMore(PromotionDetail promotionDetail);
    }

    /**
     * Looks up each cell view once. onBindViewHolder null-checks only enrollText, plus
     * enrollCountText where it sets the saving value.
     */
    public final class WaysToSaveViewHolder extends RecyclerView.ViewHolder {

        public final TextView titleText;
        public final TextView subtitleText;
        public final TextView readMoreText;
        public final SCMImageView imageView;
        public final TextView viewCountText;
        public final TextView likeCountText;
        public final TextView enrollText;
        public final TextView enrollCountText;
        public final Button enrollButton;
        public final LinearLayout enrolledLayout;
        public final RelativeLayout enrollLayout;
        public final TextView enrolledMessageText;
        public final IconTextView shareButton;
        public static final int DEFAULT_VALUE =0;

        /**
         * Looks up each view in the inflated cell once; an id missing from the layout leaves its
         * field null.
         */
        public WaysToSaveViewHolder(final View itemView) {
            super(itemView);
            this.titleText = itemView.findViewById(R.id.lblTitle);
            this.subtitleText = itemView.findViewById(R.id.tvSubTitle);
            this.readMoreText = itemView.findViewById(R.id.tvReadMore);
            // The image view's id comes from the io.paperdb R class, not from the app's own R.
            this.imageView = itemView.findViewById(io.paperdb.R.id.icon);
            this.viewCountText = itemView.findViewById(R.id.viewCountTv);
            this.enrollCountText = itemView.findViewById(R.id.enrollCountTv);
            this.likeCountText = itemView.findViewById(R.id.likeCountTv);
            this.enrollButton = itemView.findViewById(R.id.enrollButton);
            this.enrolledLayout = itemView.findViewById(R.id.llEnrolled);
            this.enrolledMessageText = itemView.findViewById(R.id.enrolledMessage);
            this.shareButton = itemView.findViewById(R.id.shareBtn);
            this.enrollLayout = itemView.findViewById(R.id.enroll_rl);
            this.enrollText = itemView.findViewById(R.id.enrollTv);
        }

    }

}
