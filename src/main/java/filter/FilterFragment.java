package filter;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.account2.AccountInfo;
import app.account4.AccountSettings;
import app.query.QueryTask;
import logging.ErrorLogger;

/**
 * Lists the stored service accounts so one can be picked; accountSettings holds the picked one,
 * which the confirm click makes the default account.
 */
public class FilterFragment extends Fragment {
    public AccountSettings accountSettings;
    public final ArrayList<AccountInfo> accounts = new ArrayList<>();

    /**
     * Reloads the stored service accounts. The query runs on a worker thread; get() waits for
     * it. On failure the list is left empty.
     */
    public final void loadData() {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Future future = executor.submit(QueryTask.READ_SERVICE_ADDRESSES);
        executor.shutdown();
        this.accounts.clear();
        try {
            Object result = future.get();
            if (result instanceof List) {
                for (Object item : (List) result) {
                    if (item instanceof AccountInfo) {
                        this.accounts.add((AccountInfo) item);
                    }
                }
            }
        } catch (InterruptedException e) {
            ErrorLogger.log(e);
        } catch (ExecutionException e) {
            ErrorLogger.log(e);
        }
    }
}
