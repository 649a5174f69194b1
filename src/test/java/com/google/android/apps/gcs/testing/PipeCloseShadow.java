package com.google.android.apps.gcs.testing;

import android.os.ParcelFileDescriptor;
import java.io.IOException;
import java.io.RandomAccessFile;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowParcelFileDescriptor;
import org.robolectric.util.ReflectionHelpers;

/**
 * Closes a {@link ParcelFileDescriptor} (such as the VPN interface {@link VpnBuilderShadow} hands out) through the
 * file behind it: Robolectric's own close also moves java.io.FileDescriptor's private field, which the JVM refuses
 * unless java.io is opened to the tests (--add-opens java.base/java.io=ALL-UNNAMED).
 */
@Implements(ParcelFileDescriptor.class)
public class PipeCloseShadow extends ShadowParcelFileDescriptor {

  @Implementation
  @Override
  protected void close() throws IOException {
    if ((boolean) ReflectionHelpers.getField(this, "closed")) {
      return;
    }
    RandomAccessFile file = ReflectionHelpers.getField(this, "file");
    if (file != null) {
      file.close();
    }
    ReflectionHelpers.setField(this, "closed", true);
  }
}
