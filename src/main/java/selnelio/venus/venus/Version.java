package selnelio.venus.venus;

/** A template's format version as the engine reports it (major.minor). */
public final class Version {

    public final int major;
    public final int minor;

    public Version(int major, int minor) {
        this.major = major;
        this.minor = minor;
    }

    /** Whether this version is later than major.minor. */
    public boolean greater(int major, int minor) {
        return this.major > major || (this.major == major && this.minor > minor);
    }
}
