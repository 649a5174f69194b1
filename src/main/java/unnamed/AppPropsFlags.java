/*
 * Declares flags in gcs_phenotype_prefs under the Chell__ prefix with their defaults: 24-hour
 * report period, 60-minute flex, a 10000 ms timeout and two booleans. prefs must stay declared
 * first, since interface fields initialise in textual order and the factory method below reads it.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

public interface AppPropsFlags {
   PhenotypeFlagFactory prefs = (new PhenotypeFlagFactory("gcs_phenotype_prefs")).withPrefix("Chell__");
   Flag reportPeriodHours = prefs.getIntFlag("report_app_props_period_hours", 24);
   Flag reportFlexMins = prefs.getIntFlag("report_app_props_flex_mins", 60);
   Flag appPropsTimeoutMs = createAppPropsTimeoutFlag();
   Flag permissionUsageLogging = prefs.getBooleanFlag("enable_permission_usage_logging", false);
   Flag tychoAppDataCleared = prefs.getBooleanFlag("handle_tycho_app_data_cleared", true);

   static Flag createAppPropsTimeoutFlag() {
      // This refresh flag is created but its Flag object is not kept; only the timeout flag is
      // returned.
      prefs.getIntFlag("refresh_tycho_info_period_hours", 24);
      return prefs.getIntFlag("app_props_timeout_ms", (int) TimeUnit.SECONDS.toMillis(10L));
   }
}
