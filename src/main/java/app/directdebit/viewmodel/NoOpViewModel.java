/*
 * Ignores every API result, so neither LiveData nor error state ever changes.
 */
package app.directdebit.viewmodel;

import app.result.Result;

import dd.BaseViewModel;

public final class NoOpViewModel extends BaseViewModel {
   @Override
   public void onApiResult(String tag, Result<? extends Object> result) {
   }
}
