package unnamed;

/**
 * Supplies a replacement stage; returning null cancels EventStage.notifyObservers.
 */
public interface EventStageFactory {
  EventStage create();
}
