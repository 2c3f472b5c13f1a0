/*
 * Shows a full-screen, non-cancellable no-connection dialog whose status icon is given a
 * background in the maintenance colour, plus a retry button. Tapping retry dismisses this dialog
 * first and only then calls the RetryListener, if one was set, so the caller's retry starts with
 * this dialog already closed.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.IconTextView;

import drawable.DrawableBuilder;

import fragment.BaseDialogFragment;

import java.util.LinkedHashMap;
import java.util.Map;

public final class NoConnectionDialogFragment extends BaseDialogFragment {
    public static final int DEFAULT_MODE;
    /**
     * Set by whoever shows the dialog; if it is left null, retry only dismisses.
     */
    public RetryListener retryListener;
    public Map<Integer, View> viewCache;

    static {
        DEFAULT_MODE = 0;
    }

    public NoConnectionDialogFragment() {
        super();
        viewCache = new LinkedHashMap<>();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setStyle(0, R.style.AppTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        return inflater.inflate(R.layout.fragment_no_connection_dialog, group, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCache.clear();
    }

    @Override
    public void onStart() {
        // Same window setup as the maintenance dialog: full screen, and neither the back key nor
        // an outside tap closes it.
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCancelable(false);
        }
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(false);
        }
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setLayout(-1, -1);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        DrawableBuilder builder = new DrawableBuilder();
        builder.properties.shape = 1;
        Context context = GlobalAccess.getContext();
        int color = ContextCompat.getColor(context, R.color.maintenance);
        builder.properties.solidColor = color;
        Drawable drawable = builder.build();
        // Inline form of the view-cache lookup: a cached view is reused, and a miss searches the
        // root view and is stored only when found.
        Map<Integer, View> map = viewCache;
        View cachedView = map.get(R.id.icStatus);
        if (cachedView == null) {
            View root = getView();
            if (root != null) {
                cachedView = root.findViewById(R.id.icStatus);
                if (cachedView != null) {
                    map.put(R.id.icStatus, cachedView);
                } else {
                    cachedView = null;
                }
            } else {
                cachedView = null;
            }
        }
        TextView statusView = (IconTextView) cachedView;
        if (statusView != null) {
            statusView.setBackground(drawable);
        }
        Button button = (Button) view.findViewById(R.id.btnRetry);
        if (button != null) {
            // Dismissal comes before the callback, so a listener that shows another dialog does so
            // after this one is gone.
            button.setOnClickListener(v -> {
                dismiss();
                if (retryListener != null) {
                    retryListener.onRetry();
                }
            });
        }
    }

    @Override
    public void clearViewCache() {
        viewCache.clear();
    }

    public interface RetryListener {
        void onRetry();
    }
}
