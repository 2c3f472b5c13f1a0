/*
 * Observes two LiveData streams for the message detail fragment, chosen by the action code: code 0
 * receives the thread's message list, and any other code receives an ApiError. Both paths hide the
 * loader first, so it is dismissed even if a later step throws. The list path refreshes the thread
 * view. The error path chooses between a Snackbar, a retry dialog and a failure dialog based on
 * the error code.
 */
package app.messagedetail;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.GlobalAccess;

import java.util.List;

import app.actions.ClickHandler;
import app.apierror.ApiError;
import listeners.DialogListener;
import account.session.AppHelpers;
import account.session.SnackbarHelper;
import app.success2.SuccessArgsBuilder;
import app.success2.SuccessDialogFragment;

import kotlin.jvm.internal.Intrinsics;

public final class ResultObserver implements Observer {
  public final int action;

  public final MessageDetailFragment fragment;

  public ResultObserver(MessageDetailFragment fragment, int action) {
    this.action = action;
    this.fragment = fragment;
  }

  @Override
  public final void onChanged(Object value) {
    MessageDetailFragment owner = this.fragment;
    switch(this.action) {
      case 0: {
        List messages = (List) value;
        owner.hideLoader();
        // A null list throws here, after the loader is already hidden.
        Intrinsics.checkNotNullExpressionValue(messages, "it");
        // The fragment's messageList is cleared and refilled in place rather than reassigned.
        owner.messageList.clear();
        owner.messageList.addAll(messages);
        RecyclerView.Adapter adapter = owner.threadAdapter;
        // Without an adapter the list is still updated but nothing is redrawn.
        if(adapter != null) {
          adapter.notifyDataSetChanged();
        }

        return;
      }
      default: {
        ApiError error = (ApiError) value;
        owner.hideLoader();
        int code = error.code;
        // Codes 102 and 103 show an indefinite Snackbar (duration -2) with a Retry action, and
        // code 105 shows the fragment's retry dialog. Every other code, for example 500, shows a
        // failure dialog carrying the error message.
        if(code != 102 && code != 103) {
          if(code != 105) {
            SuccessArgsBuilder builder = new SuccessArgsBuilder();
            AppHelpers.Helper helper = AppHelpers.INSTANCE;
            builder.statusIconCode = helper.getLocalizedResourceString(R.string.scm_failure);
            Context context = owner.getContext();
            // A fragment without a context throws here, before the dialog is built.
            Intrinsics.checkNotNull(context);
            builder.setStatusColor(context.getColor(R.color.scm_failure_color));
            builder.setStatusLabel(helper.getLocalizedResourceString(R.string.ML_FAILURE));
            SuccessArgsBuilder.setTransactionMessage$default(builder, error.message, 0, 2);
            Bundle bundle = builder.build();
            SuccessDialogFragment.Companion.show(owner.getChildFragmentManager(), bundle, new DialogListener(), null);
          }
          else {
            owner.showRetryDialog(new RetryAction(owner, error));
          }
        }
        else {
          // The error's category is handed to the Snackbar's ClickHandler, action 17. If the
          // activity is gone, no Snackbar appears.
          String category = error.category;
          FragmentActivity activity = owner.getActivity();
          if(activity != null) {
            SnackbarHelper.Companion companion = SnackbarHelper.companion;
            String message = error.message;
            String retryLabel = GlobalAccess.getAppContext().getResources().getString(R.string.retry);
            Intrinsics.checkNotNullExpressionValue(retryLabel, "GlobalAccess.getGlobalAp\u2026esources.getString(resId)");
            SnackbarHelper.Companion.showOnActivity$default(companion, activity, message, -2, retryLabel, new ClickHandler(owner, category, 17), null, null, 0, 224);
          }
        }

        return;
      }
    }
  }
}
