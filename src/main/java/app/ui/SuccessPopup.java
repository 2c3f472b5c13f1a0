/*
 * Shows a small, non-focusable card with a coloured status circle and a message, then closes it by
 * itself after two seconds. Launcher.show picks the success flag, builds the popup and centres it
 * on the activity's window. The constructor inflates the layout, fills the circle green for
 * success or red otherwise, sets the text and schedules the dismissal on the main looper.
 */
package app.ui;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.GlobalAccess;
import drawables.ShapeDrawableBuilder;

public final class SuccessPopup extends PopupWindow {
    /**
     * Shared instance that callers pass to Launcher.show.
     */
    public static final Launcher launcher = new Launcher(null);
    public Activity activity;
    public View cardView;

    public SuccessPopup(Activity activity, String message, boolean isSuccess) {
        this.activity = activity;
        Handler handler = new Handler(Looper.getMainLooper());
        View contentView = LayoutInflater.from(this.activity).inflate(R.layout.success_popup, null, false);
        this.cardView = contentView.findViewById(R.id.cvSuccess);
        setContentView(contentView);
        // -2 is WRAP_CONTENT, so the popup takes the size of the inflated card in both directions.
        setWidth(-2);
        setHeight(-2);
        // Without focus the popup does not take key input from the activity while it is shown.
        setFocusable(false);
        setOutsideTouchable(false);
        setElevation(40.0f);
        ShapeDrawableBuilder shapeDrawableBuilder = new ShapeDrawableBuilder();
        shapeDrawableBuilder.properties.shape = 1;
        shapeDrawableBuilder.properties.solidColor = isSuccess ? GlobalAccess.getAppContext().getColor(R.color.icon_color_green) : GlobalAccess.getAppContext().getColor(R.color.red);
        Drawable statusBackground = shapeDrawableBuilder.build();
        View card = this.cardView;
        // If the layout lacks the card or the icon, the background is simply not set and no
        // exception is thrown.
        View statusIcon = card != null ? card.findViewById(R.id.icStatus) : null;
        if (statusIcon != null) {
            statusIcon.setBackground(statusBackground);
        }
        View textCard = this.cardView;
        TextView textView = textCard != null ? (TextView) textCard.findViewById(R.id.tvStatus) : null;
        if (textView != null) {
            textView.setText(message);
        }
        // The two-second delay starts at construction, not when the popup is shown. The handler is
        // bound to the main looper, so dismiss runs on the UI thread even if the popup was built
        // elsewhere.
        handler.postDelayed(this::dismiss, 2000L);
    }

    public static final class Launcher {

        /**
         * The marker argument is ignored.
         */
        public Launcher(Object marker) {
        }

        public static void show(Launcher launcher, Activity activity, String text, boolean isSuccess, int defaultsMask) {
            // bit 4 set means isSuccess was not passed and defaults to true
            if ((defaultsMask & 4) != 0) {
                isSuccess = true;
            }
            SuccessPopup successPopup = new SuccessPopup(activity, text, isSuccess);
            // Gravity 17 is CENTER, so offsets 0,0 place the popup in the middle of the
            // activity's window (the decor view: there may be no focused view to anchor on).
            successPopup.showAtLocation(activity.getWindow().getDecorView(), 17, 0, 0);
        }
    }
}
