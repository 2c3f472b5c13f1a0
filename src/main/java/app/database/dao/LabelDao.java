/*
 * Saves and reads Language label rows in LabelTable with Room. insert wraps the adapter's batch
 * INSERT OR REPLACE in one transaction, so a list is stored all or nothing, and insertAll forwards
 * to insert. getByLanguageCode runs a parameterised SELECT and maps each cursor row by column name
 * into a new Language. Every method blocks the calling thread until the database work ends.
 */
package app.database.dao;

import android.database.Cursor;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.account2.Language;
import dao.LabelDataDao;
import java.util.ArrayList;
import java.util.List;

/**
 * Room DAO implementation for LabelTable: the screen labels of each language, one row per control and language.
 */
public final class LabelDao implements LabelDataDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<Language> __insertionAdapterOfLanguage;

  public LabelDao(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLanguage = new EntityInsertionAdapter<Language>(__db) {
      @Override
      public String createQuery() {
        // There are nine columns and nine placeholders, so bind must fill indexes 1 to 9 in
        // exactly this order.
        return "INSERT OR REPLACE INTO `LabelTable` (`ControlGuId`,`ControlId`,`ControlText`,`ControlTitle`,`ControlPlaceHolder`,`LanguageCode`,`ModuleGuId`,`LastUpdated`,`ErrorMessage`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Language value) {
        // Every column is text and may be absent, so each field binds NULL when it is null.
        final String _v1 = value.controlGuId;
        if (_v1 == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _v1);
        }
        final String _v2 = value.controlId;
        if (_v2 == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _v2);
        }
        final String _v3 = value.controlText;
        if (_v3 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _v3);
        }
        final String _v4 = value.controlTitle;
        if (_v4 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _v4);
        }
        final String _v5 = value.controlPlaceHolder;
        if (_v5 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _v5);
        }
        final String _v6 = value.languageCode;
        if (_v6 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _v6);
        }
        final String _v7 = value.moduleGuId;
        if (_v7 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _v7);
        }
        final String _v8 = value.lastUpdated;
        if (_v8 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _v8);
        }
        final String _v9 = value.errorMessage;
        if (_v9 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _v9);
        }
      }
    };
  }

  @Override
  public void insert(List<Language> labels) {
    // Room throws here if the thread is inside a suspending transaction, because this blocking
    // write would run outside it.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each label is inserted in turn within the open transaction. If any insert throws,
      // setTransactionSuccessful is skipped and every row of the batch rolls back.
      __insertionAdapterOfLanguage.insert(labels);
      __db.setTransactionSuccessful();
    } finally {
      // This runs even on failure and commits only if the transaction was marked successful.
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(List<Language> labels) {
    // Both interface methods share the same single-transaction path.
    insert(labels);
  }

  /**
   * The stored labels of one language, in table order.
   */
  @Override
  public List<Language> getByLanguageCode(String languageCode) {
    // acquire borrows a pooled query object sized for one argument. It must be released
    // afterwards, which the finally block below does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM LabelTable WHERE LanguageCode = ?", 1);
    // A null code binds NULL, and because "= NULL" is never true in SQL, the result is an empty
    // list.
    if (languageCode == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, languageCode);
    }
    __db.assertNotSuspendingTransaction();
    // With no copy and no cancellation signal, the live cursor is returned, so it must be fully
    // read before it is closed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
        // Column positions are found by name once, before the loop, so SELECT * still maps
        // correctly whatever the table's column order. A missing column throws
        // IllegalArgumentException.
        final int _c0 = CursorUtil.getColumnIndexOrThrow(_cursor, "ControlGuId");
        final int _c1 = CursorUtil.getColumnIndexOrThrow(_cursor, "ControlId");
        final int _c2 = CursorUtil.getColumnIndexOrThrow(_cursor, "ControlText");
        final int _c3 = CursorUtil.getColumnIndexOrThrow(_cursor, "ControlTitle");
        final int _c4 = CursorUtil.getColumnIndexOrThrow(_cursor, "ControlPlaceHolder");
        final int _c5 = CursorUtil.getColumnIndexOrThrow(_cursor, "LanguageCode");
        final int _c6 = CursorUtil.getColumnIndexOrThrow(_cursor, "ModuleGuId");
        final int _c7 = CursorUtil.getColumnIndexOrThrow(_cursor, "LastUpdated");
        final int _c8 = CursorUtil.getColumnIndexOrThrow(_cursor, "ErrorMessage");
      // The list is presized to the row count. No matching rows gives an empty list, never null.
      final ArrayList<Language> _result = new ArrayList<Language>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Language _item = new Language();
          _item.controlGuId = _cursor.getString(_c0);
          _item.controlId = _cursor.getString(_c1);
          _item.controlText = _cursor.getString(_c2);
          _item.controlTitle = _cursor.getString(_c3);
          _item.controlPlaceHolder = _cursor.getString(_c4);
          _item.languageCode = _cursor.getString(_c5);
          _item.moduleGuId = _cursor.getString(_c6);
          _item.lastUpdated = _cursor.getString(_c7);
          _item.errorMessage = _cursor.getString(_c8);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query object returned to Room's pool even if mapping a row
      // throws.
      _cursor.close();
      _statement.release();
    }
  }
}
