package views;

import android.view.View;
import android.view.ViewGroup;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import account.session.StringHelpersKt;
import app.data.OnConfirmListener;
import app.query.ErrorMessageTask;
import language.LanguageCache;
import logging.ErrorLogger;

/**
 * View lookups for view bindings, the server error texts stored in the language cache, and a
 * confirm callback for dialogs that only inform (confirming just closes them).
 */
public final class ViewFinder implements OnConfirmListener {

    @Override
    public void onConfirm() {
    }

    /**
     * The view with id inside one of rootView's children, or null; rootView itself is not
     * matched.
     */
    public static View findChildViewById(View rootView, int id) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) rootView;
        int count = group.getChildCount();
        for (int i = 0; i < count; i++) {
            View found = group.getChildAt(i).findViewById(id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The view with id in view's hierarchy, view itself included, or null.
     */
    public static View findView(View view, int id) {
        return view.findViewById(id);
    }

    /**
     * The stored text for the server error key, with the utility name filled in, or errMessage
     * when none is stored. The stored texts are loaded on first use; get() waits for them.
     */
    public static String resolveMessage(String key, String errMessage) {
        if (LanguageCache.errorMessages.isEmpty()) {
            ExecutorService executor = Executors.newSingleThreadExecutor();
            Future future = executor.submit(ErrorMessageTask.LOAD_ERROR_MESSAGES);
            executor.shutdown();
            try {
                future.get();
            } catch (InterruptedException e) {
                ErrorLogger.log(e);
            } catch (ExecutionException e) {
                ErrorLogger.log(e);
            }
        }
        String stored = LanguageCache.errorMessages.get(key);
        return StringHelpersKt.isBlank(stored) ? errMessage : stored;
    }

    public static String findMessage(String key, String errMessage) {
        return resolveMessage(key, errMessage);
    }
}
