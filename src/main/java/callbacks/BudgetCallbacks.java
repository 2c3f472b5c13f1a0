package callbacks;

/**
 * A step of a multi-step flow that hands its data to the hosting flow and takes it back.
 */
public interface BudgetCallbacks {
    Object getData();

    void setData(Object data);
}
