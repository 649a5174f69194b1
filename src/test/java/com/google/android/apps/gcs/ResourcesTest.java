/*
 * Pins the generated R constants to the literal ids that other code passes by number, then
 * resolves literal ids under Robolectric to check that the resources behind them load: a formatted
 * string, a non-empty string and a color.
 */
package com.google.android.apps.gcs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Context;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The resources that aapt builds load under Robolectric, with the ids the code names by number. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourcesTest {

  @Test
  public void numericIdsResolveToTheirResources() {
    Context context = RuntimeEnvironment.getApplication();
    assertEquals(R.string.network_notification_title, 0x7f0f0044);
    assertEquals(R.drawable.ic_stat_logo, 0x7f07007e);
    assertEquals(R.color.material_deep_teal_500, 0x7f050043);
    assertEquals(R.dimen.notification_large_icon_max_width, 0x7f060057);
    // This id is not compared with an R constant, so the expected text, with "Home" substituted
    // into its placeholder, is what ties it to its resource.
    assertEquals(
        "Connect to Home with Wi-Fi Assistant?", context.getString(0x7f0f0042, "Home"));
    assertFalse(context.getString(0x7f0f0020).isEmpty());
    assertEquals(0xff009688, context.getColor(0x7f050043));
  }
}
