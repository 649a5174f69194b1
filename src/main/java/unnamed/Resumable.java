package unnamed;

/** A suspended computation waiting for a result, which resumes it. */
public interface Resumable {

    /** Resumes with a value, or with a failure wrapped as the result. */
    void resumeWith(Object result);
}
