package model;

/**
 * State of a media scan: Idle until a loader reports, then Loaded.
 */
public abstract class MediaState {

    private MediaState() {
    }

    /** No result yet; the scan is still running. */
    public static final class Idle extends MediaState {
        public static final Idle INSTANCE = new Idle();

        private Idle() {
        }
    }

    /** The scan finished; the result's media list holds what it found. */
    public static final class Loaded extends MediaState {
        public static final Loaded INSTANCE = new Loaded();

        private Loaded() {
        }
    }
}
