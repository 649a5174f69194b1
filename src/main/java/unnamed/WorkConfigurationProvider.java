/*
 * Lets an Application hand BackgroundWorkManager the WorkConfiguration it should use.
 */
package unnamed;

/** Implemented by an Application that configures {@link BackgroundWorkManager} itself. */
public interface WorkConfigurationProvider {
  WorkConfiguration getWorkManagerConfiguration();
}
