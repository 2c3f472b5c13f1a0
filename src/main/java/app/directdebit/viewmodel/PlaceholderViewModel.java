/*
 * A view model whose onApiResult throws NotImplementedError, so any result delivered to it,
 * success or error, throws back to the caller.
 */
package app.directdebit.viewmodel;

import app.result.Result;

import dd.BaseViewModel;

import kotlin.NotImplementedError;

public final class PlaceholderViewModel extends BaseViewModel {
   @Override
   public void onApiResult(String tag, Result<? extends Object> result) {
      throw new NotImplementedError("An operation is not implemented: Not yet implemented");
   }
}
