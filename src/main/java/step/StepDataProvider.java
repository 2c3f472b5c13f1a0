package step;

/**
 * A step of the pay-bill flow that hands its data (the payment being built) to the host.
 */
public interface StepDataProvider {
    Object getData();
}
