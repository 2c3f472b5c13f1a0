/*
 * A BaseViewModel whose response callback discards every tag and result, success or error.
 */
package app.efficiency2;

import app.result.Result;

import viewmodel.BaseViewModel;

public final class EmptyResponseViewModel extends BaseViewModel {
    @Override
    public void onResponse(String tag, Result<? extends Object> result) {}
}
