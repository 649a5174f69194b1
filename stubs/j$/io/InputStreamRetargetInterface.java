// Stand-in for the j$ desugar runtime: j$.io.InputStreamRetargetInterface, the retarget of java.io.InputStream.transferTo.
package j$.io;

import java.io.IOException;
import java.io.OutputStream;

/** Marks an InputStream whose transferTo is reached through the desugar library; java.io.InputStream does the work. */
public interface InputStreamRetargetInterface {
    long transferTo(OutputStream out) throws IOException;
}
