package app.registration2;

/**
 * State of a request a registration step waits on: started, answered, or failed.
 */
public enum Status {
    LOADING,
    SUCCESS,
    ERROR
}
