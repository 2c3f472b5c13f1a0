/*
 * Click handler for two registration buttons, chosen by the type passed in. Type 0 opens a help
 * popup anchored to the clicked view, listing FAQ, bill sample and video tutorial entries. A
 * HelpMenuListener bound to the same fragment handles whichever entry is selected. Any other type
 * simply navigates back.
 */
package app.registration2;

import android.content.Context;
import android.view.View;

import com.pelnelio.nisource.R;

import java.util.ArrayList;

import app.ui.BaseFragment;
import kotlin.jvm.internal.Intrinsics;
import menu.MenuItem;
import menu.PopupMenu;

public final class HelpClickListener implements View.OnClickListener {
    public final int type;
    public final RegistrationFragment fragment;

    public HelpClickListener(RegistrationFragment fragment, int type) {
        super();
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0: {
                RegistrationFragment fragment = this.fragment;


                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(view, "it");

                // The string ids given here ("FAQ", "BILL_SAMPLE", "VIDEO_TUTORIAL") are the keys
                // HelpMenuListener compares against, so they must stay in step with it.
                ArrayList<MenuItem> items = new ArrayList<MenuItem>();

                // Titles come from getLocalizedString, while descriptions come from the plain
                // resource lookup getString.
                String titleFaq = fragment.getLocalizedString(R.string.ML_SideMenu_FAQ);
                String descriptionFaq = fragment.getString(R.string.scm_registration_help_faq);
                items.add(new MenuItem("FAQ", titleFaq, descriptionFaq, true));

                String titleBill = fragment.getLocalizedString(R.string.ML_Bill_Sample);
                String descriptionBill = fragment.getString(R.string.scm_currency);
                items.add(new MenuItem("BILL_SAMPLE", titleBill, descriptionBill, true));

                String titleVideo = fragment.getLocalizedString(R.string.ML_Video_Tutorial);
                String descriptionVideo = fragment.getString(R.string.scm_registration_help_video);
                items.add(new MenuItem("VIDEO_TUTORIAL", titleVideo, descriptionVideo, true));

                Context ctx = view.getContext();
                Intrinsics.checkNotNullExpressionValue(ctx, "view.context");

                PopupMenu menu = new PopupMenu(ctx, view, 0, 4);
                menu.setItems(items);

                HelpMenuListener listener = new HelpMenuListener(fragment);
                // Assigned before show so that a selection made right after opening already
                // reaches the listener.
                menu.listener = listener;

                // Gravity.END
                menu.show(8388613);
                return;
            }
            default: {
                BaseFragment fragment = this.fragment;


                Intrinsics.checkNotNullParameter(fragment, "this$0");

                fragment.goBack();
                return;
            }
        }
    }
}
