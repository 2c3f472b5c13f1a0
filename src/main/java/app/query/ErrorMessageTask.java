/*
 * Depending on kind, either loads every stored API error message and fills the shared
 * error-message cache from them, or empties the cache table. The load path reads each row into an
 * ApiErrorMessage and builds a lookup key from four of its fields. It then stores the message
 * text, after a placeholder substitution, in LanguageCache.errorMessages. Both paths reach the
 * database through GlobalAccess.
 */
package app.query;

import android.database.Cursor;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.GlobalAccess;

import app.account2.ApiErrorMessage;

import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import app.database.dao.ApiErrorMessageDaoImpl;
import app.database.dao.CacheDao;

import app.text.StringUtils;

import language.LanguageCache;

import runtime.Unit;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;
import java.util.concurrent.Callable;

public final class ErrorMessageTask implements Callable<Object> {
    public static final ErrorMessageTask LOAD_ERROR_MESSAGES = new ErrorMessageTask(0);
    /**
     * Kind 1 has no case of its own and falls to the default branch, which clears the cache table.
     */
    public static final ErrorMessageTask CLEAR_CACHE = new ErrorMessageTask(1);
    /**
     * This is the same instance as CLEAR_CACHE, so both names run the identical cache clear.
     */
    public static final ErrorMessageTask CLEAR_ALL_CACHE = CLEAR_CACHE;
    public final int kind;

    public ErrorMessageTask(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0:
                GlobalAccess access = GlobalAccess.getInstance();
                Intrinsics.checkNotNull(access);
                ApiErrorMessageDaoImpl dao = (ApiErrorMessageDaoImpl) access.getDatabase().apiErrorMessageDao();
                Objects.requireNonNull(dao);
                // The query takes no bind arguments, so it is acquired with zero slots.
                RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM ApiErrorMessage", 0);
                dao.__db.assertNotSuspendingTransaction();
                Cursor cursor = DBUtil.query(dao.__db, query, false, null);
                ArrayList<ApiErrorMessage> messages;
                try {
                    int i = CursorUtil.getColumnIndexOrThrow(cursor, "ServiceName");
                    int i2 = CursorUtil.getColumnIndexOrThrow(cursor, "ServiceIntegrationCode");
                    int i4 = CursorUtil.getColumnIndexOrThrow(cursor, "HttpStatusCode");
                    int i5 = CursorUtil.getColumnIndexOrThrow(cursor, "Message");
                    int i6 = CursorUtil.getColumnIndexOrThrow(cursor, "ReturnCode");
                    int i7 = CursorUtil.getColumnIndexOrThrow(cursor, "LanguageCode");
                    int i8 = CursorUtil.getColumnIndexOrThrow(cursor, "MessageIdentificationId");
                    int i9 = CursorUtil.getColumnIndexOrThrow(cursor, "LastUpdated");
                    messages = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        ApiErrorMessage message = new ApiErrorMessage();
                        String serviceName = cursor.getString(i);
                        // Every text column is checked this way. A null in any of them, for
                        // example Message, makes the whole load throw, after the finally block
                        // closes the cursor.
                        Intrinsics.checkNotNullParameter(serviceName, "<set-?>");
                        message.serviceName = serviceName;
                        serviceName = cursor.getString(i2);
                        Intrinsics.checkNotNullParameter(serviceName, "<set-?>");
                        message.serviceIntegrationCode = serviceName;
                        serviceName = cursor.getString(i4);
                        Intrinsics.checkNotNullParameter(serviceName, "<set-?>");
                        message.httpStatusCode = serviceName;
                        serviceName = cursor.getString(i5);
                        Intrinsics.checkNotNullParameter(serviceName, "<set-?>");
                        message.message = serviceName;
                        serviceName = cursor.getString(i6);
                        Intrinsics.checkNotNullParameter(serviceName, "<set-?>");
                        message.returnCode = serviceName;
                        serviceName = cursor.getString(i7);
                        Intrinsics.checkNotNullParameter(serviceName, "<set-?>");
                        message.languageCode = serviceName;
                        // Read as an int; it becomes the %d part of the cache key built below.
                        message.messageIdentificationId = cursor.getInt(i8);
                        serviceName = cursor.getString(i9);
                        Intrinsics.checkNotNullParameter(serviceName, "<set-?>");
                        message.lastUpdated = serviceName;
                        messages.add(message);
                    }
                } finally {
                    cursor.close();
                    query.release();
                }
                int j = messages.size();
                for (int i10 = 0; i10 < j; i10++) {
                    // The key joins the integration code, HTTP status, return code and
                    // identification id with hyphens: values "AUTH", "401", "12" and 3 give
                    // "AUTH-401-12-3". Two rows with the same four values share a key, and the
                    // later row overwrites the earlier one in the cache.
                    String key = String.format("%s-%s-%s-%d", Arrays.copyOf(new Object[]{((ApiErrorMessage) messages.get(i10)).serviceIntegrationCode, ((ApiErrorMessage) messages.get(i10)).httpStatusCode, ((ApiErrorMessage) messages.get(i10)).returnCode, Integer.valueOf(((ApiErrorMessage) messages.get(i10)).messageIdentificationId)}, 4));
                    Intrinsics.checkNotNullExpressionValue(key, "format(format, *args)");
                    // The app name is read from resources again on every pass of the loop.
                    String appName = GlobalAccess.getAppContext().getResources().getString(R.string.app_name);
                    Intrinsics.checkNotNullExpressionValue(appName, "GlobalAccess.getGlobalAp\u2026String(R.string.app_name)");
                    // The message passes through StringUtils.replace with the [UTILITYNAME]
                    // placeholder and the app name, and that result is what gets cached. The list
                    // returned below still holds the unreplaced text.
                    LanguageCache.errorMessages.put(key, StringUtils.replace(((ApiErrorMessage) messages.get(i10)).message, "[UTILITYNAME]", appName, false, 4));
                }
                return messages;
            // Any kind other than 0 deletes every row of the cache table in one transaction.
            default:
                GlobalAccess cacheAccess = GlobalAccess.getInstance();
                Intrinsics.checkNotNull(cacheAccess);
                CacheDao cacheDao = (CacheDao) cacheAccess.getDatabase().cacheStoreDao();
                cacheDao.__db.assertNotSuspendingTransaction();
                // The DAO shares this delete statement. It is released on the failure path inside
                // the catch block and on the success path after it.
                SupportSQLiteStatement acquire = cacheDao.__preparedStmtOfDeleteAll.acquire();
                cacheDao.__db.assertNotMainThread();
                cacheDao.__db.beginTransaction();
                try {
                    acquire.executeUpdateDelete();
                    cacheDao.__db.setTransactionSuccessful();
                } catch (Throwable e) {
                    cacheDao.__db.endTransaction();
                    cacheDao.__preparedStmtOfDeleteAll.release(acquire);
                    // The original error reaches the caller after cleanup. No partial delete is
                    // kept, because the transaction was never marked successful.
                    throw e;
                }
                cacheDao.__db.endTransaction();
                SharedSQLiteStatement statement = cacheDao.__preparedStmtOfDeleteAll;
                statement.release(acquire);
                return Unit.INSTANCE;
        }
    }
}
