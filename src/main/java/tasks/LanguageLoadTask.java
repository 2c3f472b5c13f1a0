package tasks;

import androidx.sqlite.db.SupportSQLiteDatabase;

import app.account2.Caption;
import app.query.PageQueryTask;

import com.pelnelio.scm.application.GlobalAccess;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Database job run on a worker thread. Kind 3 loads the labels of a language (the argument is the
 * language code) into LanguageCache and returns them. Kind 4 records, for the master id in the
 * Caption's title, the LastUpdated value in its description as the time the local copy was
 * refreshed (table LastApiUpdateTable), and returns the caption.
 */
public final class LanguageLoadTask implements Callable<List<Object>> {
    public final Object argument;
    public final int kind;

    public LanguageLoadTask(Object argument, int kind) {
        this.argument = argument;
        this.kind = kind;
    }

    public LanguageLoadTask(String languageCode) {
        this(languageCode, 3);
    }

    @Override
    public List<Object> call() {
        if (this.kind == 4) {
            Caption caption = (Caption) this.argument;
            GlobalAccess instance = GlobalAccess.getInstance();
            SupportSQLiteDatabase database = instance.getDatabase().getOpenHelper().getWritableDatabase();
            database.execSQL("INSERT OR REPLACE INTO LastApiUpdateTable (MasterID, LastUpdated) VALUES (?, ?)",
                    new Object[]{caption.title, caption.description});
            ArrayList<Object> saved = new ArrayList<>(1);
            saved.add(caption);
            return saved;
        }
        // The labels query also fills LanguageCache, keyed by ML key.
        List<?> labels = (List<?>) new PageQueryTask((String) this.argument, 1).call();
        return labels != null ? new ArrayList<Object>(labels) : new ArrayList<Object>();
    }
}
