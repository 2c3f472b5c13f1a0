/*
 * Writes ApiErrorMessage objects into the ApiErrorMessage table of the Room database passed to the
 * constructor. The insertion adapter holds one INSERT OR REPLACE statement with eight
 * placeholders. Its bind method fills those placeholders from a single ApiErrorMessage in column
 * order. A row that clashes with an existing key replaces the old row instead of failing.
 */
package app.database.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.account2.ApiErrorMessage;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ApiErrorMessageDaoImpl implements ApiErrorMessageDao {
  /**
   * Database on which the insertion adapter compiles and runs its statement.
   */
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<ApiErrorMessage> __insertionAdapterOfApiErrorMessage;

  public ApiErrorMessageDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Placeholders are 1-based and follow the column list in createQuery. Adding or reordering a
    // column means changing the query and every index in bind together, or values land in the
    // wrong columns.
    this.__insertionAdapterOfApiErrorMessage = new EntityInsertionAdapter<ApiErrorMessage>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `ApiErrorMessage` (`ServiceName`,`ServiceIntegrationCode`,`HttpStatusCode`,`Message`,`ReturnCode`,`LanguageCode`,`MessageIdentificationId`,`LastUpdated`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ApiErrorMessage value) {
        // Each text field is checked first: a null binds SQL NULL, and any other value is stored
        // as text.
        if (value.serviceName == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.serviceName);
        }
        if (value.serviceIntegrationCode == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.serviceIntegrationCode);
        }
        if (value.httpStatusCode == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.httpStatusCode);
        }
        if (value.message == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.message);
        }
        if (value.returnCode == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.returnCode);
        }
        if (value.languageCode == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.languageCode);
        }
        // MessageIdentificationId is cast to long with no null check, so this column is never
        // bound as NULL.
        stmt.bindLong(7, (long) (value.messageIdentificationId));
        if (value.lastUpdated == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.lastUpdated);
        }
      }
    };
    new AtomicBoolean(false);
  }
}
