/*
 * A feature name paired with the lowest version that has it; ApiClient compares the version, and
 * toString joins the two.
 */
package unnamed;

/** A feature a Play services API call needs, with the lowest version that has it. */
public final class ApiFeature {

    public final String name;
    public final long version;

    public ApiFeature(String name, long version) {
        this.name = name;
        this.version = version;
    }

    @Override
    public String toString() {
        // For name "maps" and version 3 this gives "maps:3".
        return name + ":" + version;
    }
}
