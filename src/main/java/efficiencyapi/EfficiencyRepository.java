package efficiencyapi;

import callback.ApiCallback;

import datasource.ApiHelper;

/**
 * The efficiency view model's repository: its requests go through the efficiency API, and every
 * reply comes back to the given callback under the request's tag.
 */
public final class EfficiencyRepository extends ApiHelper {
    public EfficiencyRepository(ApiCallback callback) {
        super(callback);
    }
}
