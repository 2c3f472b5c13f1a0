/*
 * Observes two MyProfileFragment results, chosen by mode, and both start with dismissDialog. Mode
 * 0 ignores the emitted value and passes pendingUsername to updateUsername. Any other mode stores
 * the emitted ProfileExport as the fragment's exportData and runs exportProfileCsv. An exception
 * from that step is caught and printed, so it never leaves the observer.
 */
package app.profile;

import androidx.lifecycle.Observer;

import account.session.StringHelpersKt;

import app.profile3.ProfileExport;

import com.pelnelio.scm.application.GlobalAccess;

import kotlin.jvm.internal.Intrinsics;

public final class LoginIdObserver implements Observer {
    public final MyProfileFragment viewModel;
    public final int mode;

    public LoginIdObserver(MyProfileFragment viewModel,int mode) {
        this.mode = mode;
        this.viewModel = viewModel;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (mode) {
            case 0:
                MyProfileFragment viewModel = this.viewModel;
                Intrinsics.checkNotNullParameter(viewModel, "this$0");
                viewModel.dismissDialog();
                viewModel.updateUsername(viewModel.pendingUsername);
                break;
            default:
                MyProfileFragment viewModel2 = this.viewModel;
                // In this mode the LiveData must emit a ProfileExport, or the cast throws before
                // the try block.
                ProfileExport profileExport = (ProfileExport) obj;
                Intrinsics.checkNotNullParameter(viewModel2, "this$0");
                viewModel2.dismissDialog();
                Intrinsics.checkNotNullExpressionValue(profileExport, "it");

                try {
                    // exportProfileCsv takes no argument, so the data reaches it only through this
                    // field and must be set first.
                    viewModel2.exportData = profileExport;
                    viewModel2.exportProfileCsv();
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                    String localizedMessage = e.getMessage();
                    String message = StringHelpersKt.trimmedOrEmpty(localizedMessage);
                    Intrinsics.checkNotNullParameter(message, "msg");
                    GlobalAccess companion = GlobalAccess.getInstance();
                    Intrinsics.checkNotNull(companion);
                    break;
                }
        }
    }
}
