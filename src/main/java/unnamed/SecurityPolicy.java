package unnamed;

/** Decides whether a caller, known by its uid, may make calls. */
public abstract class SecurityPolicy {

    /** OK when the caller is allowed; otherwise the status it is refused with. */
    public abstract Status checkAuthorization(int uid);
}
