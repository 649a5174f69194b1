/*
 * Reads locale and screen configuration: it parses language tags into a LocaleList, buckets the
 * current screen into sizes 2 to 5 from its dp dimensions, and reads a boolean resource.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.os.LocaleList;

/** Locale and screen configuration helpers. */
public final class DisplayUtil {

  public static LocaleList parseLocaleTags(String localeTags) {
    return LocaleList.forLanguageTags(localeTags);
  }

  /** Returns a screen size bucket from 2 (smallest) to 5 (largest). */
  public static final int getScreenSizeBucket(Context context) {
    int screenSize = 0;
    Configuration conf =
        context
            .getResources()
            .getConfiguration();
    int screenWidthDp = conf.screenWidthDp;
    int screenHeightDp = conf.screenHeightDp;
    // Tests run largest first, e.g. a width of 520 dp gives 4, 400 dp gives 3 and 320 dp gives 2.
    // A width of 490 with a height of 700 also gives 4.
    if (conf.smallestScreenWidthDp > 600 || screenWidthDp > 600) {
      screenSize = 5;
    } else if (screenWidthDp >= 500 || (screenWidthDp > 480 && screenHeightDp > 640)) {
      screenSize = 4;
    } else if (screenWidthDp >= 360) {
      screenSize = 3;
    } else {
      screenSize = 2;
    }
    return screenSize;
  }

  public static final void readBooleanResource(Context context){
    (context).getResources().getBoolean(R.bool.use_software_keyboard);
  }
}
