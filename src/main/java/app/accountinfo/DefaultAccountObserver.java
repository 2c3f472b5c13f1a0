/*
 * Ensures a current service account exists whenever the observed value changes, then announces it
 * on the EventBus. The rest of the class is static helpers for string building, null checks, and
 * mapping small integer codes to names and back. onChanged blocks its calling thread while the
 * account query runs, and throws when no account is available.
 */
package app.accountinfo;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import app.account2.AccountInfo;
import events.EventBus;
import app.form.InputFieldController;
import logging.ErrorLogger;
import app.query.QueryTask;
import session.AccountSession;

import com.pelnelio.scm.application.GlobalAccess;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class DefaultAccountObserver implements Observer {
    public static final DefaultAccountObserver INSTANCE = new DefaultAccountObserver();

    @Override
    public void onChanged(Object value) {
        // The observed value is ignored. An account already set is reused without querying.
        if (AccountSession.currentAccount == null) {
            QueryTask task = QueryTask.serviceTask;
            ArrayList<AccountInfo> accounts = new ArrayList<>();
            ExecutorService executor = Executors.newSingleThreadExecutor();
            // The task runs on its own single-thread executor, and get blocks this thread until it
            // returns; shutdown lets the submitted task finish.
            Future<ArrayList<AccountInfo>> future = executor.submit(task);
            executor.shutdown();
            try {
                accounts = future.get();
            } catch (InterruptedException e) {
                // On failure, the error is logged and the change is not handled.
                ErrorLogger.log(e);
                // Restores the interrupt flag that get cleared, so callers can still see it.
                Thread.currentThread().interrupt();
                return;
            } catch (ExecutionException e) {
                ErrorLogger.log(e);
                return;
            }


            // preset selected service account
            AccountInfo currAccount = null;
            // Picks the first account marked default, otherwise the first in the list. With an
            // empty list, currAccount stays null.
            final int accountsSize = accounts.size();
            for (int xx = 0; xx < accountsSize; xx++) {
                AccountInfo obj = accounts.get(xx);
                if (obj.isDefaultAccount()) {
                    currAccount = accounts.get(xx);
                    break;
                }
            }
            if (currAccount == null && accounts.size() > 0) {
                currAccount = accounts.get(0);
            }

            AccountSession.currentAccount = currAccount;
        }
        AccountInfo it = AccountSession.currentAccount;

        // An empty query result leaves the account null here, so this check throws and no event is
        // posted.
        kotlin.jvm.internal.Intrinsics.checkNotNull(it);
        AccountSession.currentAccount = it;
        EventBus.INSTANCE.post(0);
    }

    /**
     * Maps 1, 2 and 3 to lower-case names. Any other code reaches throw null, which throws
     * NullPointerException.
     */
    public static String resultCodeLowerName(int code) {
        if (code == 1) {
            return "success";
        }
        if (code == 2) {
            return "cancel";
        }
        if (code != 3) {
            throw null;
        }
        return "error";
    }

    public static TypedValue newTypedValue(Context context) {
        kotlin.jvm.internal.Intrinsics.checkNotNull(context);
        return new TypedValue();
    }

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }

    public static String concatenate(String first, String second, String third) {
        return concat(first, second, third);
    }

    /**
     * Appends to the caller's builder, so the builder keeps the added text after the call.
     */
    public static String appendAndBuild(StringBuilder builder, int number, String suffix) {
        builder.append(number);
        builder.append(suffix);
        return builder.toString();
    }

    /**
     * Sets the click action before looking up the string; expression only labels the null check.
     */
    public static String setListenerAndGetString(InputFieldController controller, View.OnClickListener listener, int resId, String expression) {
        controller.setClickAction(listener);
        String string = GlobalAccess.getAppContext().getResources().getString(resId);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string, expression);
        return string;
    }

    /**
     * The name arguments only label the null checks; the map returned is always new and empty.
     */
    public static HashMap checkParamsAndCreateMap(String value, String valueName, String other, String otherName) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, valueName);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(other, otherName);
        return new HashMap<>();
    }

    public static boolean isFragmentListEmpty(FragmentManager manager, String expression) {
        return isCollectionEmpty(manager, expression);
    }

    public static boolean isCollectionEmpty(FragmentManager manager, String expression) {
        Collection collection = manager.getFragments();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(collection, expression);
        return collection.isEmpty();
    }

    /**
     * Upper-case counterpart of resultCodeLowerName; resultCodeFromName reverses this mapping.
     */
    public static String resultCodeName(int code) {
        if (code == 1) {
            return "SUCCESS";
        }
        if (code == 2) {
            return "CANCEL";
        }
        if (code != 3) {
            throw null;
        }
        return "ERROR";
    }

    /**
     * Codes 1..8 map to names, and any other code returns the text "null", not a null reference;
     * statusName below follows the same rule.
     */
    public static String anchorTypeName(int code) {
        if (code == 1) {
            return "UNKNOWN";
        }
        if (code == 2) {
            return "HORIZONTAL_DIMENSION";
        }
        if (code == 3) {
            return "VERTICAL_DIMENSION";
        }
        if (code == 4) {
            return "LEFT";
        }
        if (code == 5) {
            return "RIGHT";
        }
        if (code == 6) {
            return "TOP";
        }
        if (code == 7) {
            return "BOTTOM";
        }
        if (code == 8) {
            return "BASELINE";
        }
        return "null";
    }

    public static String statusName(int code) {
        if (code == 1) {
            return "OK";
        }
        if (code == 2) {
            return "BAD_CONFIG";
        }
        return "null";
    }

    /**
     * Matching is exact and case-sensitive, so "success" throws IllegalArgumentException. A null
     * name throws NullPointerException with "Name is null".
     */
    public static int resultCodeFromName(String name) {
        Objects.requireNonNull(name, "Name is null");
        if (name.equals("SUCCESS")) {
            return 1;
        }
        if (name.equals("CANCEL")) {
            return 2;
        }
        if (!name.equals("ERROR")) {
            throw new IllegalArgumentException("No enum constant com.facebook.login.LoginClient.Result.Code.".concat(name));
        }
        return 3;
    }
}
