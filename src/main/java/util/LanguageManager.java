package util;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import com.pelnelio.scm.application.GlobalAccess;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.account2.Language;
import app.database.dao.LabelDao;
import logging.ErrorLogger;

/**
 * The languages the app has labels for: one entry per language code stored in LabelTable, named
 * in its own language.
 */
public final class LanguageManager {
    public static final LanguageManager INSTANCE = new LanguageManager();
    public static ArrayList<Language> languageList = new ArrayList<>();

    private LanguageManager() {
    }

    /**
     * Reloads languageList from the database (on a worker thread, waiting for it); on failure the
     * list keeps its previous entries.
     */
    public void loadLanguages() {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Future<ArrayList<Language>> future = executor.submit(LanguageManager::readLanguages);
        executor.shutdown();
        try {
            languageList = future.get();
        } catch (InterruptedException | ExecutionException e) {
            ErrorLogger.log(e);
        }
    }

    private static ArrayList<Language> readLanguages() {
        LabelDao dao = (LabelDao) GlobalAccess.getInstance().getDatabase().labelDataDao();
        RoomDatabase db = dao.__db;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT DISTINCT LanguageCode FROM LabelTable ORDER BY LanguageCode", 0);
        db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(db, query, false, null);
        ArrayList<Language> languages = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                String code = cursor.getString(0);
                Language language = new Language();
                language.code = code;
                Locale locale = new Locale(code.toLowerCase(Locale.ROOT));
                language.name = locale.getDisplayLanguage(locale);
                languages.add(language);
            }
        } finally {
            cursor.close();
            query.release();
        }
        return languages;
    }
}
