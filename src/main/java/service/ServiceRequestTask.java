package service;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.pelnelio.scm.application.GlobalAccess;

import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Background database job for a changed account setting. Mode 1 stores the chosen billing type
 * ("1" monthly billing, "0" pay as you go) as PAYMENTCONFIG of the signed-in user's row for the
 * given utility account.
 */
public final class ServiceRequestTask implements Callable<Object> {
    public final String accountNumber;
    public final String flag;
    public final int mode;

    public ServiceRequestTask(String accountNumber, String flag, int mode) {
        this.accountNumber = accountNumber;
        this.flag = flag;
        this.mode = mode;
    }

    @Override
    public Object call() {
        SupportSQLiteDatabase database = GlobalAccess.getInstance().getDatabase().getOpenHelper().getWritableDatabase();
        database.execSQL("UPDATE LogInUserTable SET PAYMENTCONFIG = ? WHERE UtilityAccountNumber = ?",
                new Object[]{this.flag, this.accountNumber});
        return Unit.INSTANCE;
    }
}
