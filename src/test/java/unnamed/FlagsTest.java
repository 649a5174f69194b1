/*
 * A single Robolectric test of flag reads: Flag is initialised with the application, a value is
 * set on PhenotypeServer, and AppPropsFlags is read before and after PhenotypeChecker.isEligible
 * to show which step makes the new value visible.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import com.google.android.gms.phenotype.PhenotypeServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Flags read through the first commit's flag holders: defaults until the device's configuration is committed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FlagsTest {

  @Test
  public void aCommittedPhenotypeValueReplacesTheDefault() {
    Context context = RuntimeEnvironment.getApplication();
    Flag.init(context);
    // With nothing set on the server yet, both holders give their defaults of 24 and 60.
    assertEquals(24, AppPropsFlags.reportPeriodHours.get());
    assertEquals(60, AppPropsFlags.reportFlexMins.get());

    PhenotypeServer.setFlag(
        context, "com.google.android.apps.gcs", "Chell__report_app_props_period_hours", 48);
    // Setting the server value alone does not change what the holder returns; it still gives 24.
    assertEquals(24, AppPropsFlags.reportPeriodHours.get());

    // isEligible with an empty string is called only for its side effect, committing the gcs
    // package's configuration into the gcs_phenotype_prefs store; its result is ignored.
    new PhenotypeChecker(null, "com.google.android.apps.gcs", "gcs_phenotype_prefs", context)
        .isEligible("");
    assertEquals(48, AppPropsFlags.reportPeriodHours.get());
    // reportFlexMins had no server value, so it keeps its default of 60 after the commit.
    assertEquals(60, AppPropsFlags.reportFlexMins.get());
  }
}
