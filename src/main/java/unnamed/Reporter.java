package unnamed;

/** Reports finished traces. */
public interface Reporter {
}
