/*
 * Builds DumpContentProvider with the dump authority and calls its dump with a PrintWriter over a
 * string, then checks which sections the text contains. Flags are set on the Phenotype server and
 * committed before dumping. Clearing the static library holder shows the short skip message
 * instead.
 */
package com.google.android.libraries.vpn.gcs.core.chell.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.pm.ProviderInfo;
import com.google.android.gms.phenotype.PhenotypeServer;
import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.io.StringWriter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import unnamed.PhenotypeChecker;
import unnamed.VnmManagerHolder;

/** DumpContentProvider's dump, as {@code dumpsys activity provider} runs it. */
@RunWith(RobolectricTestRunner.class)
public class StateDumpTest {

  private final Context context = RuntimeEnvironment.getApplication();

  @Test
  public void theDumpOfASetUpAppNamesItsFlagsAndPrefs() {
    // A comma-separated list of flag names, each printed with its current value in the dump's
    // Phenotype section.
    setFlag("GcsCoreLib__flags_to_dump", "GcsCoreLib__connectivity_test_enabled, GcsCoreLib__use_cp_for_dump");
    setFlag("GcsCoreLib__connectivity_test_enabled", false);
    String text = dump();
    assertTrue(text, text.startsWith("Beginning of GCS-lib dump: "));
    assertTrue(text, text.contains("------- General State --------\nversion: 375\n"));
    assertTrue(text, text.contains("------ Phenotype Flags -------\n"));
    assertTrue(text, text.contains("GcsCoreLib__connectivity_test_enabled: false\n"));
    assertTrue(text, text.contains("GcsCoreLib__use_cp_for_dump: true\n"));
    assertTrue(text, text.contains("-------- Preferences ---------\nAccount: null\n"));
    assertTrue(text, text.contains("Bridge destination: BRIDGE_DESTINATION_UNSET\n"));
  }

  @Test
  public void withoutTheLibrarySetUpTheDumpIsSkipped() {
    VnmManagerHolder.instance = null;
    assertEquals("Skip dump, gcs-lib not initialized\n\n", dump());
  }

  private void setFlag(String key, Object value) {
    PhenotypeServer.setFlag(context, "com.google.android.libraries.vpn.gcs.core", key, value);
    // The checker run commits the server's flags into phenotype_prefs, so the dump reads the value
    // just set.
    new PhenotypeChecker(null, "com.google.android.libraries.vpn.gcs.core", "phenotype_prefs", context).isEligible("");
  }

  private String dump() {
    ProviderInfo info = new ProviderInfo();
    info.authority = "com.google.android.apps.gcs.dump";
    DumpContentProvider provider = Robolectric.buildContentProvider(DumpContentProvider.class).create(info).get();
    StringWriter text = new StringWriter();
    try (PrintWriter writer = new PrintWriter(text)) {
      // No dump arguments are passed.
      provider.dump(FileDescriptor.out, writer, new String[0]);
    }
    // Line separators become \n so the expected text matches on any platform.
    return text.toString().replace(System.lineSeparator(), "\n");
  }
}
