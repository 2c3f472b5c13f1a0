package session;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.account2.AccountInfo;
import app.account3.LinkedAccount;
import app.database.dao.ServiceAddressDaoImpl;
import app.query.QueryTask;

import com.pelnelio.scm.application.GlobalAccess;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import logging.ErrorLogger;

/**
 * The account choices shared by all screens for the running session, and the stored service
 * addresses (table ServiceAddress). Each screen picks its account once (the starred or default one,
 * otherwise the first) and keeps it here, so the choice outlives the screen.
 */
public final class AccountSession {
    // Linked accounts (customer accounts) chosen by the billing, payment and dashboard screens.
    public static LinkedAccount selectedAccount;
    public static LinkedAccount selectedLinkedAccount;
    public static LinkedAccount currentLinkedAccount;
    public static LinkedAccount activeAccount;
    public static LinkedAccount linkedAccount;
    public static LinkedAccount current;

    // Service accounts (rows of ServiceAddress) chosen by the account, efficiency and form screens.
    public static AccountInfo currentAccount;
    public static AccountInfo defaultAccount;
    public static AccountInfo selectedAccountInfo;
    public static AccountInfo selectedAccountDetails;
    public static AccountInfo selectedServiceAddress;

    public AccountSession() {
    }

    /**
     * The default service account: the stored one marked default, otherwise the first stored one.
     * It is looked up once and kept.
     */
    public static AccountInfo getDefaultAccount() {
        if (defaultAccount == null) {
            List<AccountInfo> accounts = (List<AccountInfo>) runOnDatabaseThread(QueryTask.READ_SERVICE_ADDRESSES);
            if (accounts != null) {
                for (AccountInfo account : accounts) {
                    if (account.isDefaultAccount()) {
                        defaultAccount = account;
                        break;
                    }
                }
                if (defaultAccount == null && !accounts.isEmpty()) {
                    defaultAccount = accounts.get(0);
                }
            }
        }
        return defaultAccount;
    }

    /**
     * The linked account the customer picked (account picker): it becomes the choice of every screen, so the
     * dashboard, billing and usage screens all load it, and its stored service account that of the
     * efficiency and form screens (none picked: they fall back to the default again).
     */
    public static void select(LinkedAccount account) {
        selectedAccount = account;
        selectedLinkedAccount = account;
        currentLinkedAccount = account;
        activeAccount = account;
        linkedAccount = account;
        current = account;
        selectedAccountInfo = null;
        List<AccountInfo> accounts = account == null ? null : (List<AccountInfo>) runOnDatabaseThread(QueryTask.READ_SERVICE_ADDRESSES);
        for (AccountInfo info : accounts == null ? new ArrayList<AccountInfo>() : accounts) {
            if (selectedAccountInfo == null && account.customerAccountId.trim().equalsIgnoreCase(info.getAccountNumber().trim())) {
                selectedAccountInfo = info;
            }
        }
        currentAccount = selectedAccountInfo;
    }

    /** Deletes every stored service address. */
    public static void clear() {
        runOnDatabaseThread(() -> {
            ServiceAddressDaoImpl dao = serviceAddressDao();
            RoomDatabase database = dao.__db;
            database.assertNotSuspendingTransaction();
            SupportSQLiteStatement statement = dao.__preparedStmtOfDeleteAll.acquire();
            database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
                dao.__preparedStmtOfDeleteAll.release(statement);
            }
            return null;
        });
    }

    /** Stores the service addresses; a row with the same key replaces the stored one. */
    public static void save(List<AccountInfo> accounts) {
        if (accounts == null) {
            return;
        }
        final List<AccountInfo> rows = new ArrayList<>(accounts);
        runOnDatabaseThread(() -> {
            ServiceAddressDaoImpl dao = serviceAddressDao();
            RoomDatabase database = dao.__db;
            database.assertNotSuspendingTransaction();
            database.beginTransaction();
            try {
                dao.__insertionAdapterOfAccountInfo.insert(rows);
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
            return null;
        });
    }

    public static void saveAll(List<AccountInfo> accounts) {
        save(accounts);
    }

    /** Replaces the stored service addresses with the given list; an empty list leaves none. */
    public static void setServiceAddresses(List<AccountInfo> accounts) {
        clear();
        save(accounts);
    }

    private static ServiceAddressDaoImpl serviceAddressDao() {
        GlobalAccess instance = GlobalAccess.getInstance();
        return (ServiceAddressDaoImpl) instance.getDatabase().serviceAddressDao();
    }

    // Room refuses queries on the main thread, so each job runs on its own worker thread and the
    // caller waits for it. A failure is logged and gives null.
    private static Object runOnDatabaseThread(java.util.concurrent.Callable<?> job) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Future<?> future = executor.submit(job);
        executor.shutdown();
        try {
            return future.get();
        } catch (InterruptedException e) {
            ErrorLogger.log(e);
        } catch (ExecutionException e) {
            ErrorLogger.log(e);
        }
        return null;
    }
}
