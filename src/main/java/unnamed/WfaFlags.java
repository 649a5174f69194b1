package unnamed;

/**
 * Toggle reporting flags; the period and flex values are in hours.
 */
public interface WfaFlags {
   PhenotypeFlagFactory prefs = (new PhenotypeFlagFactory("gcs_phenotype_prefs")).withPrefix("Wfa__");
   Flag reportToggleState = createReportToggleStateFlag();
   Flag reportTogglePeriodHours = prefs.intFlag("report_toggle_period_hours", 24);
   Flag reportToggleFlexHours = prefs.intFlag("report_toggle_flex_hours", 1);
   Flag reportKeyframe = prefs.booleanFlag("report_keyframe", true);

   static Flag createReportToggleStateFlag() {
      // Registered, but its result is dropped.
      prefs.booleanFlag("enable_sensitive_logging", false);
      return prefs.booleanFlag("report_toggle_state", true);
   }
}
