package account;

/**
 * A second, separately scoped account lookup for screens that keep two at once (the service
 * account and the dashboard account of a stop/start flow); it behaves as AccountViewModel.
 */
public class DashboardAccountViewModel extends AccountViewModel {
}
