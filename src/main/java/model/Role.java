package model;

/**
 * One role of a user profile, read from the "roles" array of the profile.
 */
public final class Role {
    public String id = "";
    public String name = "";
}
