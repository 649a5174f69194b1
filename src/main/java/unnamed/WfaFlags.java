/*
 * Declares Wfa__ flags for toggle reporting, on by default with a 24-hour period and 1-hour flex;
 * prefs must stay first because the factory method reads it during initialisation.
 */
package unnamed;

public interface WfaFlags {
   PhenotypeFlagFactory prefs = (new PhenotypeFlagFactory("gcs_phenotype_prefs")).withPrefix("Wfa__");
   Flag reportToggleState = createReportToggleStateFlag();
   Flag reportTogglePeriodHours = prefs.getIntFlag("report_toggle_period_hours", 24);
   Flag reportToggleFlexHours = prefs.getIntFlag("report_toggle_flex_hours", 1);
   Flag reportKeyframe = prefs.getBooleanFlag("report_keyframe", true);

   static Flag createReportToggleStateFlag() {
      // Created but not kept; only the report_toggle_state flag is returned.
      prefs.getBooleanFlag("enable_sensitive_logging", false);
      return prefs.getBooleanFlag("report_toggle_state", true);
   }
}
