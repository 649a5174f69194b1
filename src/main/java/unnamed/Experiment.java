package unnamed;

/**
 * An experiment a logged event took part in.
 */
public final class Experiment {
}
