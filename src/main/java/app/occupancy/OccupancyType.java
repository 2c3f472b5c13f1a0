package app.occupancy;

/**
 * An occupancy choice of the energy form (own, rent...): its name and id as text.
 */
public final class OccupancyType {
    public String name = "";
    public String id = "";
}
