/*
 * Turns a DemoData tip into a JSON string inside a Bundle and rebuilds it on the detail screen.
 * tipToBundle writes the tip's fields under fixed keys. onViewCreated reads the same keys back
 * into a new DemoData and stores it in efficiencyTip. It then fills labels, counts, buttons and
 * the image, branching on ViewModeMapper.map(level) each time. createHeader also reads
 * efficiencyTip and throws if it was never set.
 */
package app.demandresponse;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMProgressBar;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scmimageloadinglib.view.SCMImageView;

import java.text.NumberFormat;
import java.util.LinkedHashMap;
import java.util.Map;

import account.session.StringHelpersKt;
import app.address.ChooserUtils;
import app.click.ClickDispatcher2;
import app.energy.data.DemoData;
import app.locationsearch.ClickDispatcher;
import app.solver.ViewModeMapper;
import app.success.ResourceUtils;
import app.ui.BaseFragment;
import app.ui.ToolbarData;
import kotlin.jvm.internal.Intrinsics;
import errors.UnknownTabException;
import formatting.CurrencyFormatter;
import org.json.JSONObject;

/**
 * Detail screen for one tip, passed as a JSON string under "com.pelnelio.scm.TIP" in the arguments.
 * ViewModeMapper splits it into two modes. Mode 0 uses savings labels, currency and goal buttons.
 * Mode 1 uses like/view counts and a share button. Any other mode throws UnknownTabException.
 */
public final class TipDetailFragment extends BaseFragment {
    public static final int DEFAULT_POSITION = 0;

    /**
     * Maps view ids to views that findCachedView has found. It is cleared in onDestroyView so that
     * views of a destroyed hierarchy are never returned.
     */
    public Map<Integer, View> viewCache;
    /**
     * Set only in onViewCreated, from the arguments. It stays unset when they are missing or
     * blank, and createHeader then throws an uninitialized-property exception.
     */
    public DemoData efficiencyTip;

    public TipDetailFragment() {
        super();
        this.viewCache = new LinkedHashMap<>();
    }

    /**
     * Packs a tip as one JSON string under the key onViewCreated reads. The pairing of fields and
     * keys must mirror onViewCreated: title goes under "TipID" and shortText under "Title", and
     * both are assigned back the same way.
     */
    public static final Bundle tipToBundle(DemoData tip) {
        Bundle bundle = new Bundle();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("TipID", tip.title);
        jsonObject.put("Title", tip.shortText);
        jsonObject.put("Description", tip.longText);
        // Stored as a JSON number and read back with optDouble, which gives 0.0 when the key is
        // absent.
        jsonObject.put("MaxSaving", tip.randomDouble);
        // Stored as a long but read back with optString, which returns the number's text. For
        // example, 42 is written as 42, read as "42", and then turned back into a long by
        // parseLongOr.
        jsonObject.put("UsersEnrolled", tip.randomLong);
        // The level is stored as the name tipTypeName gives it, and parseTipType turns that name
        // back into a level.
        jsonObject.put("TipType", ResourceUtils.tipTypeName(tip.level));
        jsonObject.put("AddedToGoal", tip.flagA ? Boolean.TRUE : Boolean.FALSE);
        jsonObject.put("Liked", tip.flagB ? Boolean.TRUE : Boolean.FALSE);
        jsonObject.put("LikeCount", tip.randomCount);
        jsonObject.put("ViewCount", tip.randomId);
        jsonObject.put("ThumbImageUrl", tip.imageUrlA);
        jsonObject.put("ImageUrl", tip.imageUrlB);
        String jSONObject = jsonObject.toString();
        Intrinsics.checkNotNullExpressionValue(jSONObject, "jsonObject.toString()");
        bundle.putString("com.pelnelio.scm.TIP", jSONObject);
        return bundle;
    }

    @Override
    public ToolbarData createHeader() {
        String resString;
        // A header is built only when this fragment is not nested in a parent fragment; as a child
        // fragment it returns null.
        if (getParentFragment() == null) {
            DemoData tip = this.efficiencyTip;
            if (tip == null) {
                Intrinsics.throwUninitializedPropertyAccessException("efficiencyTip");
                throw null;
            }
            // Mode 0 gives the savings-tips title and mode 1 the education-tips title; any other
            // mode throws UnknownTabException.
            int id = ViewModeMapper.map(tip.level);
            if (id == 0) {
                resString = getLocalizedString(R.string.ML_SavingTips);
            } else if (id == 1) {
                resString = getLocalizedString(R.string.ML_EducationTips);
            } else {
                throw new UnknownTabException();
            }
            return BaseFragment.buildHeaderWithBack$default(this, resString, null, null, false, 14, null);
        }
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container2, Bundle container) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_tip_detail, container2, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the map after the view is destroyed stops stale views from being returned once
        // the view is recreated.
        clearViewCache();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        Bundle bundle2 = getArguments();
        // A missing key yields the default "", which is blank. The else branch then calls goBack
        // and returns before any view is filled.
        String string = bundle2 != null ? bundle2.getString("com.pelnelio.scm.TIP", "") : null;
        if (StringHelpersKt.isNotBlank(string)) {
            Intrinsics.checkNotNull(string);
            // Each field uses an opt getter with a default, so a missing key gives "", 0.0, false
            // or the "SAVINGS" type instead of an exception. A string that is not valid JSON still
            // makes this constructor throw.
            JSONObject jsonObject = new JSONObject(string);
            DemoData tip = new DemoData();
            String optString = jsonObject.optString("TipID", "");
            Intrinsics.checkNotNullExpressionValue(optString, "jsonObject.optString(KEY_TIP_ID)");
            tip.title = optString;
            tip.randomDouble = jsonObject.optDouble("MaxSaving", 0.0);
            String optString2 = jsonObject.optString("Title", "");
            Intrinsics.checkNotNullExpressionValue(optString2, "jsonObject.optString(KEY_TITLE)");
            tip.shortText = optString2;
            String optString3 = jsonObject.optString("Description", "");
            Intrinsics.checkNotNullExpressionValue(optString3, "jsonObject.optString(KEY_DESCRIPTION)");
            tip.longText = optString3;
            // tipToBundle writes UsersEnrolled, LikeCount and ViewCount as numbers. optString
            // returns their text, and parseLongOr converts that text back to a long.
            String optString4 = jsonObject.optString("UsersEnrolled", "");
            tip.randomLong = StringHelpersKt.parseLongOr(optString4, 0L, 1);
            // When the key is absent, "SAVINGS" is used as the type name before it is converted to
            // a level.
            String optString5 = jsonObject.optString("TipType", "SAVINGS");
            Intrinsics.checkNotNullExpressionValue(optString5, "jsonObject.optString(KEY…encyTipType.SAVINGS.name)");
            int parseTipType = ResourceUtils.parseTipType(optString5);
            ChooserUtils.checkNotNull(parseTipType, "<set-?>");
            tip.level = parseTipType;
            tip.flagA = jsonObject.optBoolean("AddedToGoal", false);
            tip.flagB = jsonObject.optBoolean("Liked", false);
            String optString6 = jsonObject.optString("LikeCount", "");
            tip.randomCount = StringHelpersKt.parseLongOr(optString6, 0L, 1);
            String optString7 = jsonObject.optString("ViewCount", "");
            tip.randomId = StringHelpersKt.parseLongOr(optString7, 0L, 1);
            String optString8 = jsonObject.optString("ThumbImageUrl", "");
            Intrinsics.checkNotNullExpressionValue(optString8, "jsonObject.optString(KEY_THUMB_IMAGE_URL)");
            tip.imageUrlA = optString8;
            String optString9 = jsonObject.optString("ImageUrl", "");
            Intrinsics.checkNotNullExpressionValue(optString9, "jsonObject.optString(KEY_IMAGE_URL)");
            tip.imageUrlB = optString9;
            this.efficiencyTip = tip;
        } else {
            goBack();
            return;
        }

        String string2;
        // From here on efficiencyTip is set. Each labelled view below branches on
        // ViewModeMapper.map(level): 0 and 1 choose texts, and any other value throws
        // UnknownTabException, but only when that view exists in the layout.
        Button like = (SCMButton) findCachedView(R.id.btnLikeOrShare);
        if (like != null) {
            if (ViewModeMapper.map(efficiencyTip.level) == 0) {
                string2 = getLocalizedString(R.string.ML_Share);
            } else if (ViewModeMapper.map(efficiencyTip.level) == 1) {
                string2 = getLocalizedString(R.string.ML_LIKE);
            } else {
                throw new UnknownTabException();
            }
            like.setText(string2);
        }
        TextView savings = (SCMTextView) findCachedView(R.id.lblMaxSavingsOrLikesCount);
        if (savings != null) {
            if (ViewModeMapper.map(efficiencyTip.level) == 0) {
                string2 = getString(R.string.max_savings);
            } else if (ViewModeMapper.map(efficiencyTip.level) == 1) {
                string2 = getLocalizedString(R.string.ML_LabelLikes);
            } else {
                throw new UnknownTabException();
            }
            savings.setText(string2);
        }
        TextView count = (SCMTextView) findCachedView(R.id.tvMaxSavingsOrLikesCount);
        if (count != null) {
            if (ViewModeMapper.map(efficiencyTip.level) == 0) {
                // Mode 0 shows randomDouble as currency through CurrencyFormatter. Mode 1 shows
                // randomCount with the default-locale NumberFormat, so 12345 becomes "12,345" in
                // an English locale.
                string2 = CurrencyFormatter.formatCurrency(efficiencyTip.randomDouble);
            } else if (ViewModeMapper.map(efficiencyTip.level) == 1) {
                String a = NumberFormat.getInstance().format(efficiencyTip.randomCount);
                Intrinsics.checkNotNullExpressionValue(a, "getInstance().format(number)");
                string2 = a;
            } else {
                throw new UnknownTabException();
            }
            count.setText(string2);
        }
        TextView enrolled = (SCMTextView) findCachedView(R.id.lblUsersEnrolledOrViewsCount);
        if (enrolled != null) {
            if (ViewModeMapper.map(efficiencyTip.level) == 0) {
                string2 = getString(R.string.users_enrolled);
            } else if (ViewModeMapper.map(efficiencyTip.level) == 1) {
                string2 = getLocalizedString(R.string.ML_LabelViews);
            } else {
                throw new UnknownTabException();
            }
            enrolled.setText(string2);
        }
        enrolled = (SCMTextView) findCachedView(R.id.tvUsersEnrolledOrViewsCount);
        if (enrolled != null) {
            if (ViewModeMapper.map(efficiencyTip.level) == 0) {
                // Mode 0 shows randomLong, parsed from "UsersEnrolled". Mode 1 shows randomId,
                // parsed from "ViewCount". Both are grouped by the locale's NumberFormat.
                String a2 = NumberFormat.getInstance().format(efficiencyTip.randomLong);
                Intrinsics.checkNotNullExpressionValue(a2, "getInstance().format(number)");
                string2 = a2;
            } else if (ViewModeMapper.map(efficiencyTip.level) == 1) {
                String a2 = NumberFormat.getInstance().format(efficiencyTip.randomId);
                Intrinsics.checkNotNullExpressionValue(a2, "getInstance().format(number)");
                string2 = a2;
            } else {
                throw new UnknownTabException();
            }
            enrolled.setText(string2);
        }
        TextView tipTitle = (SCMTextView) findCachedView(R.id.tvTipTitle);
        if (tipTitle != null) {
            tipTitle.setText(efficiencyTip.shortText);
        }
        TextView tipDetail = (SCMTextView) findCachedView(R.id.tvTipDetail);
        if (tipDetail != null) {
            tipDetail.setText(efficiencyTip.longText);
        }
        // The goal buttons depend on the mode. Mode 0 shows exactly one of the two goal buttons,
        // chosen by flagA. Mode 1 hides the remove button and labels the other one Share. Other
        // modes leave both buttons unchanged here and do not throw.
        if (ViewModeMapper.map(efficiencyTip.level) == 0) {
            Button addToGoal = (SCMButton) findCachedView(R.id.btnAddToGoalOrShare);
            if (addToGoal != null) {
                addToGoal.setText(getLocalizedString(R.string.ML_Add_To_Goal));
            }
            Button removeFromGoal = (SCMButton) findCachedView(R.id.btnRemoveFromGoal);
            if (removeFromGoal != null) {
                removeFromGoal.setText(getLocalizedString(R.string.ML_Remove_From_Goal));
            }
            SCMButton removeButton = (SCMButton) findCachedView(R.id.btnRemoveFromGoal);
            if (removeButton != null) {
                removeButton.setMLKey("");
            }
            // flagA, read from "AddedToGoal", is true: only the remove button shows. When false,
            // only the add button shows.
            if (efficiencyTip.flagA) {
                View viewHolder = (SCMButton) findCachedView(R.id.btnRemoveFromGoal);
                if (viewHolder != null) {
                    viewHolder.setVisibility(View.VISIBLE);
                }
                viewHolder = (SCMButton) findCachedView(R.id.btnAddToGoalOrShare);
                if (viewHolder != null) {
                    viewHolder.setVisibility(View.GONE);
                }
            } else {
                View viewHolder2 = (SCMButton) findCachedView(R.id.btnRemoveFromGoal);
                if (viewHolder2 != null) {
                    viewHolder2.setVisibility(View.GONE);
                }
                viewHolder2 = (SCMButton) findCachedView(R.id.btnAddToGoalOrShare);
                if (viewHolder2 != null) {
                    viewHolder2.setVisibility(View.VISIBLE);
                }
            }
        } else if (ViewModeMapper.map(efficiencyTip.level) == 1) {
            Button shareButton = (SCMButton) findCachedView(R.id.btnAddToGoalOrShare);
            if (shareButton != null) {
                shareButton.setText(getLocalizedString(R.string.ML_Share));
            }
            View visibilityTarget = (SCMButton) findCachedView(R.id.btnRemoveFromGoal);
            if (visibilityTarget != null) {
                visibilityTarget.setVisibility(View.GONE);
            }
            visibilityTarget = (SCMButton) findCachedView(R.id.btnAddToGoalOrShare);
            if (visibilityTarget != null) {
                visibilityTarget.setVisibility(View.VISIBLE);
            }
        }
        SCMImageView tipThumbImage2 = (SCMImageView) findCachedView(R.id.ivTipImage);
        if (tipThumbImage2 != null) {
            // Loads imageUrlB, the "ImageUrl" value, not the thumbnail URL. An empty URL still
            // parses to an empty Uri, which is passed to the loader along with the progress bar if
            // the layout has one.
            Uri a3 = Uri.parse(efficiencyTip.imageUrlB);
            Intrinsics.checkNotNullExpressionValue(a3, "parse(efficiencyTip.tipImageUrl)");
            SCMImageView.loadUri$default(tipThumbImage2, a3, R.drawable.placeholder, R.drawable.placeholder, null, (SCMProgressBar) findCachedView(R.id.pbImageLoader), 8, null);
        }
        SCMButton btnLikeOrShare = (SCMButton) findCachedView(R.id.btnLikeOrShare);
        if (btnLikeOrShare != null) {
            // Click handlers are attached only after every text and visibility above is set. Each
            // dispatcher receives this fragment and a fixed number.
            btnLikeOrShare.setOnClickListener(new ClickDispatcher2(this, 18));
        }
        SCMButton btnAddToGoalOrShare = (SCMButton) findCachedView(R.id.btnAddToGoalOrShare);
        if (btnAddToGoalOrShare != null) {
            btnAddToGoalOrShare.setOnClickListener(new ClickDispatcher(this, 21));
        }
        SCMButton btnRemoveFromGoal = (SCMButton) findCachedView(R.id.btnRemoveFromGoal);
        if (btnRemoveFromGoal != null) {
            btnRemoveFromGoal.setOnClickListener(new payment.ClickDispatcher(this, 21));
        }
    }

    @Override
    public void setObservers() {
    }

    @Override
    public void clearViewCache() {
        this.viewCache.clear();
    }

    /**
     * Returns the view from the map, or else searches the root view and stores the hit. Returns
     * null before a view exists or when no view has the id, and nulls are not stored.
     */
    public View findCachedView(int i) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View view2 = getView();
        if (view2 == null || (view = view2.findViewById(i)) == null) {
            return null;
        }
        map.put(Integer.valueOf(i), view);
        return view;
    }

    @Override
    public void initViewModel() {
    }
}
