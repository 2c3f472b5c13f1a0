/*
 * Builds a popup as wide as the display that lists linked accounts, one inflated row per list
 * entry. The selected account's name is drawn in a fixed blue and the others in the theme's
 * primary text color. Each row carries its LinkedAccount as its view tag and gets a ClickHandler
 * built with this popup. Closing the popup reports to the dismiss listener passed in.
 */
package app.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelnelio.nisource.R;

import java.util.ArrayList;

import account.session.ThemeHelper;
import app.account3.LinkedAccount;
import androidx.core.content.ContextCompat;
import theme.ThemeValues;

public class AccountSelectionPopup extends AnchoredPopupWindow {
    public LinearLayout accountLayout;
    public BaseActivity activity;

    public AccountSelectionPopup(final BaseActivity activity,
                                 final ArrayList<LinkedAccount> linkedServiceAccountList,
                                 final LinkedAccount selectedLinkedAccount,
                                 PopupWindow.OnDismissListener onDismissListener) {
        this.activity = activity;

        LayoutInflater inflater = LayoutInflater.from(activity);

        // Change View by passing in the popup layout resource id //
        View popUpView = inflater.inflate(R.layout.account_selection_popup, null);

        // Rows are added to this placeholder, and the field keeps it reachable after construction.
        accountLayout = popUpView.findViewById(R.id.layAccountPlaceholder);
        setContentView(popUpView);

        DisplayMetrics displaymetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        // The width comes from the activity's default display metrics in pixels, and the height
        // wraps the rows.
        this.setWidth(displaymetrics.widthPixels);
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);

        // Being focusable and outside-touchable lets a touch outside the popup dismiss it, which
        // then calls onDismissListener.
        this.setFocusable(true);
        this.setOutsideTouchable(true);

        // Link to the dismiss listener //
        this.setOnDismissListener(onDismissListener);

        this.setElevation(40.0F);

        // Clears the placeholder so that only the rows added below appear.
        accountLayout.removeAllViews();

        // Add the account items //
        for (int i = 0; i < linkedServiceAccountList.size(); i++) {
            View accountLayoutView = inflater.inflate(R.layout.account_selection_popup_item, null);
            TextView accountName = accountLayoutView.findViewById(R.id.txtAccountName);
            accountLayoutView.findViewById(R.id.txtDefaultIcon);
            TextView utilityTypeIcon = accountLayoutView.findViewById(R.id.icUtilityType);

            // Change color of selected item //
            if (selectedLinkedAccount != null && selectedLinkedAccount.customerAccountId.equalsIgnoreCase(linkedServiceAccountList.get(i).customerAccountId)) {
                ThemeHelper.INSTANCE.loadButtonColor();
                accountName.setTextColor(Color.parseColor("#0077DA"));
            } else {
                // Primary text color from the theme, white if it is not a color
                Context context = accountName.getContext();
                TypedValue value = ThemeValues.newTypedValue(context, "context");
                context.getTheme().resolveAttribute(R.attr.niSourceTextColorPrimary, value, true);
                int type = value.type;
                // value.data is used only when the resolved attribute is a color int type. A
                // reference or any other type falls back to white.
                accountName.setTextColor(type >= TypedValue.TYPE_FIRST_COLOR_INT && type <= TypedValue.TYPE_LAST_COLOR_INT ? value.data : Color.WHITE);
            }

            utilityTypeIcon.setTextColor(ContextCompat.getColor(activity, R.color.orange));

            accountName.setText(linkedServiceAccountList.get(i).nickname);
            // The tag is how the clicked view leads back to its account.
            accountLayoutView.setTag(linkedServiceAccountList.get(i));

            // Click listener for each list item //
            accountLayoutView.setOnClickListener(new ClickHandler(this, 0));
            accountLayout.addView(accountLayoutView);
        }
    }
}
