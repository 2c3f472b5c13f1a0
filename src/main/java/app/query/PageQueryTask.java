/*
 * Answers one of three read-only lookups, chosen by kind: the first undismissed banner of a page,
 * the labels of a language, or the LastUpdated value stored for a module id. The label path also
 * fills LanguageCache.languageNames as a side effect, with the app name substituted into each
 * text. The banner and module paths run their own queries and release the cursor and pooled query
 * in a finally block.
 */
package app.query;

import android.database.Cursor;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.GlobalAccess;

import app.account2.Language;
import app.account2.ServiceRecord;

import androidx.room.RoomSQLiteQuery;

import app.data.UtilityBanner;

import app.database.dao.BannerMessageDaoImpl;
import app.database.dao.DataItemDao;
import app.database.dao.LabelDao;

import app.text.StringUtils;

import language.LanguageCache;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;

public final class PageQueryTask implements Callable<Object> {
    // 0: banner of a page, 1: labels of a language, otherwise: value stored for a module id
    public final int kind;
    /**
     * Holds the page name for kind 0, the language code for kind 1 and the module id for any other
     * kind. Every path rejects null.
     */
    public final String argument;

    public PageQueryTask(String argument, int kind) {
        this.kind = kind;
        this.argument = argument;
    }

    @Override
    public final Object call() {
        // Only the module path uses str, to hold the LastUpdated value.
        String str;
        UtilityBanner result;
        switch (this.kind) {
            case 0:
                String bannerPage = this.argument;
                Intrinsics.checkNotNullParameter(bannerPage, "$bannerPage");
                GlobalAccess bannerAccess = GlobalAccess.getInstance();
                Intrinsics.checkNotNull(bannerAccess);
                BannerMessageDaoImpl dao = (BannerMessageDaoImpl) bannerAccess.getDatabase().bannerMessageDao();
                Objects.requireNonNull(dao);
                // With limit 1 and moveToFirst below, at most one banner is read. Among several
                // undismissed rows for a page, the one read depends on SQLite's row order.
                RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM BannerMessage WHERE Page = ? and IsDismissed = 0 limit 1", 1);
                query.bindString(1, bannerPage);
                dao.__db.assertNotSuspendingTransaction();
                // The false argument disables copying the cursor, and null passes no cancellation
                // signal; the module lookup below uses the same arguments.
                Cursor cursor = DBUtil.query(dao.__db, query, false, null);
                try {
                    int i = CursorUtil.getColumnIndexOrThrow(cursor, "MessageName");
                    int i2 = CursorUtil.getColumnIndexOrThrow(cursor, "ScheduledStartDateTime");
                    int i4 = CursorUtil.getColumnIndexOrThrow(cursor, "ScheduledEndDateTime");
                    int i5 = CursorUtil.getColumnIndexOrThrow(cursor, "Message");
                    int i6 = CursorUtil.getColumnIndexOrThrow(cursor, "IsDismissed");
                    int i7 = CursorUtil.getColumnIndexOrThrow(cursor, "UtilityId");
                    int i8 = CursorUtil.getColumnIndexOrThrow(cursor, "bannerType");
                    int i9 = CursorUtil.getColumnIndexOrThrow(cursor, "Page");
                    int i10 = CursorUtil.getColumnIndexOrThrow(cursor, "bgColor");
                    int i11 = CursorUtil.getColumnIndexOrThrow(cursor, "textColor");
                    // When no row matches, the result is null and no exception is thrown.
                    if (cursor.moveToFirst()) {
                        result = new UtilityBanner();
                        String messageName = cursor.getString(i);
                        // A null in any text column, such as Message, makes the whole lookup
                        // throw; the finally block still closes the cursor.
                        Intrinsics.checkNotNullParameter(messageName, "<set-?>");
                        result.messageName = messageName;
                        String startDate = cursor.getString(i2);
                        Intrinsics.checkNotNullParameter(startDate, "<set-?>");
                        result.scheduleStartDateTime = startDate;
                        String scheduleEndDate = cursor.getString(i4);
                        Intrinsics.checkNotNullParameter(scheduleEndDate, "<set-?>");
                        result.scheduleEndDateTime = scheduleEndDate;
                        String message = cursor.getString(i5);
                        Intrinsics.checkNotNullParameter(message, "<set-?>");
                        result.message = message;
                        boolean z = cursor.getInt(i6) != 0;
                        result.enabled = z;
                        result.utilityId = cursor.getInt(i7);
                        result.bannerType = cursor.getInt(i8);
                        String string = cursor.getString(i9);
                        Intrinsics.checkNotNullParameter(string, "<set-?>");
                        result.displayName = string;
                        string = cursor.getString(i10);
                        Intrinsics.checkNotNullParameter(string, "<set-?>");
                        result.backgroundColorCode = string;
                        string = cursor.getString(i11);
                        Intrinsics.checkNotNullParameter(string, "<set-?>");
                        result.colorCode = string;
                    } else {
                        result = null;
                    }
                } finally {
                    cursor.close();
                    query.release();
                }
                return result;
            case 1:
                String languageCode = this.argument;
                Intrinsics.checkNotNullParameter(languageCode, "$languageCode");
                GlobalAccess languageAccess = GlobalAccess.getInstance();
                Intrinsics.checkNotNull(languageAccess);
                List<Language> languages = ((LabelDao) languageAccess.getDatabase().labelDataDao()).getByLanguageCode(languageCode);
                // The cast requires getByLanguageCode to return an ArrayList; any other List
                // implementation throws ClassCastException.
                ArrayList<Language> languageList = (ArrayList<Language>) languages;
                int j = languageList.size();
                for (int i12 = 0; i12 < j; i12++) {
                    // Each label text is stored under its key after passing through
                    // StringUtils.replace with [UTILITYNAME] and the app name. When a key repeats,
                    // the cache keeps the text of the last matching label in the list.
                    String key = languageList.get(i12).getKey();
                    String text = languageList.get(i12).getText();
                    String appName = GlobalAccess.getAppContext().getResources().getString(R.string.app_name);
                    Intrinsics.checkNotNullExpressionValue(appName, "GlobalAccess.getGlobalAp\u2026String(R.string.app_name)");
                    LanguageCache.languageNames.put(key, StringUtils.replace(text, "[UTILITYNAME]", appName, false, 4));
                }
                // Returns the DAO's list, whose texts are the unsubstituted ones; only the cache
                // holds the replaced versions.
                return languages;
            default:
                String moduleId = this.argument;
                Intrinsics.checkNotNullParameter(moduleId, "$moduleId");
                GlobalAccess moduleAccess = GlobalAccess.getInstance();
                Intrinsics.checkNotNull(moduleAccess);
                DataItemDao dao2 = (DataItemDao) moduleAccess.getDatabase().dataItemStoreDao();
                Objects.requireNonNull(dao2);
                // Looks up the MasterUrlTable rows whose MasterID equals the module id; only the
                // first row is read, even if several match.
                RoomSQLiteQuery query2 = RoomSQLiteQuery.acquire("SELECT * FROM MasterUrlTable WHERE MasterID = ?", 1);
                query2.bindString(1, moduleId);
                dao2.__db.assertNotSuspendingTransaction();
                Cursor cursor2 = DBUtil.query(dao2.__db, query2, false, null);
                // Stays null when no row matches, which sends the method to the fallback return.
                ServiceRecord tenantRecord = null;
                try {
                    int i3 = CursorUtil.getColumnIndexOrThrow(cursor2, "MasterID");
                    int i13 = CursorUtil.getColumnIndexOrThrow(cursor2, "ServiceName");
                    int i14 = CursorUtil.getColumnIndexOrThrow(cursor2, "LastUpdated");
                    if (cursor2.moveToFirst()) {
                        tenantRecord = new ServiceRecord();
                        tenantRecord.setMasterId(cursor2.getString(i3));
                        tenantRecord.setServiceName(cursor2.getString(i13));
                        tenantRecord.setLastUpdated(cursor2.getString(i14));
                    }
                } finally {
                    cursor2.close();
                    query2.release();
                }
                // No matching row and a row whose LastUpdated is null both fall through to the
                // zero-length string below, so callers cannot tell these two cases apart.
                if (tenantRecord != null) {
                    str = tenantRecord.getLastUpdated();
                    if (str != null) {
                        return str;
                    }
                }
                return "";
        }
    }
}
