/*
 * Shows a full-screen dialog that cannot be cancelled, with a message taken from a CalendarEvent
 * read from local storage. Retry shows the loader and asks the LoginViewModel's repository to
 * fetch maintenance status under GET_MAINTENANCE_TAG. When that view model's maintenanceLiveData
 * emits, the dialog dismisses itself and then calls OnDismissListener. When its errorLiveData
 * emits, a NoConnectionDialogFragment is shown, and its retry comes back here through
 * MaintenanceRetryListener.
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
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMTextView;

import core.TextHelper;

import app.query.ReadHideShowTask;

import drawable.DrawableBuilder;

import fragment.BaseDialogFragment;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import logging.ErrorLogger;

import login.LoginViewModel;

import loginapi.LoginRepository;

import app.account2.CalendarEvent;

import account.session.CommonUtils;

public final class MaintenanceDialogFragment extends BaseDialogFragment {
    public static final int DEFAULT_MODE;
    public LoginViewModel loginViewModel;
    public OnDismissListener dismissListener;
    public CalendarEvent maintenanceInfo;
    public Map<Integer, View> viewCache;

    static {
        DEFAULT_MODE = 0;
    }

    public MaintenanceDialogFragment() {
        super();
        viewCache = new LinkedHashMap<>();
    }

    /**
     * Needs loginViewModel, which is assigned only in onViewCreated, so calling this before then
     * throws NullPointerException. Without an activity the loader is skipped, but the request is
     * still sent.
     */
    public final void retry() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            CommonUtils.showLoader(activity);
        }
        ((LoginRepository) loginViewModel.repository.getValue()).fetchMaintenance("GET_MAINTENANCE_TAG", "");
    }

    public final void fetchMaintenanceStatus() {
        retry();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setStyle(0, R.style.AppTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        return inflater.inflate(R.layout.fragment_maintenance_dialog, group, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCache.clear();
    }

    @Override
    public void onStart() {
        // Done in onStart because the dialog exists by then; -1 is MATCH_PARENT for width and
        // height, so the window fills the screen, and neither back presses nor outside taps close
        // it.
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
        // Loads the stored maintenance info on a worker thread and waits for it.
        ReadHideShowTask loader = ReadHideShowTask.READ_MAINTENANCE;
        ExecutorService service = Executors.newSingleThreadExecutor();
        Future future = service.submit(loader);
        service.shutdown();
        Object loaded;
        try {
            // Blocks the main thread until the read finishes; on an interrupt or a failure,
            // maintenanceInfo stays null.
            loaded = future.get();
        } catch (InterruptedException e) {
            ErrorLogger.log(e);
            loaded = null;
        } catch (ExecutionException e) {
            ErrorLogger.log(e);
            loaded = null;
        }
        maintenanceInfo = (CalendarEvent) loaded;
        DrawableBuilder builder = new DrawableBuilder();
        builder.properties.shape = 1;
        Context context = GlobalAccess.getContext();
        int color = ContextCompat.getColor(context, R.color.maintenance);
        builder.properties.solidColor = color;
        Drawable drawable = builder.build();
        TextView statusView = (IconTextView) findCachedViewById(R.id.icStatus);
        if (statusView != null) {
            statusView.setBackground(drawable);
        }
        TextView messageView = (SCMTextView) findCachedViewById(R.id.tvMessage);
        CalendarEvent info = maintenanceInfo;
        messageView.setText(TextHelper.format(info != null ? info.detail : null));
        // The retry button is looked up on the view passed in, not through the cache.
        Button button = (Button) view.findViewById(R.id.btnRetry);
        if (button != null) {
            button.setOnClickListener(v -> retry());
        }
        // Scoped to this fragment, so it is not shared with the activity's view models.
        loginViewModel = new ViewModelProvider(this).get(LoginViewModel.class);
        // Any emitted value closes the dialog, whatever it holds; observing with the view
        // lifecycle owner stops delivery once the view is destroyed.
        loginViewModel.maintenanceLiveData.observe(getViewLifecycleOwner(), status -> {
            dismiss();
            if (dismissListener != null) {
                dismissListener.onDismiss();
            }
        });
        // Each error shows a new no-connection dialog in the child fragment manager.
        loginViewModel.errorLiveData.observe(getViewLifecycleOwner(), error -> {
            NoConnectionDialogFragment noConnectionDialog = new NoConnectionDialogFragment();
            noConnectionDialog.retryListener = new MaintenanceRetryListener(this);
            noConnectionDialog.show(getChildFragmentManager(), null);
        });
    }

    @Override
    public void clearViewCache() {
        viewCache.clear();
    }

    /**
     * A cache hit is returned as is; on a miss the id is looked up in the current root and cached
     * only if found. With no root or no match it returns null and caches nothing. onDestroyView
     * clears the cache so views from a destroyed hierarchy are never returned.
     */
    public View findCachedViewById(int id) {
        Map<Integer, View> map = viewCache;
        View view = map.get(id);
        if (view == null) {
            View root = getView();
            if (root != null) {
                view = root.findViewById(id);
                if (view != null) {
                    map.put(id, view);
                    return view;
                }
            }
            view = null;
        }
        return view;
    }

    /**
     * Called right after the dialog dismisses itself on a maintenance update.
     */
    public interface OnDismissListener {
        void onDismiss();
    }
}
