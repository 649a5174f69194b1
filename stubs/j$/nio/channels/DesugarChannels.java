// Stand-in for the j$ desugar runtime: j$.nio.channels.DesugarChannels, handing back the java.nio FileChannel.
package j$.nio.channels;

import java.nio.channels.FileChannel;

/** Channel conversions of the desugar library; here the platform FileChannel is used as it is. */
public final class DesugarChannels {
    private DesugarChannels() {
    }

    public static FileChannel convertMaybeLegacyFileChannelFromLibrary(FileChannel channel) {
        return channel;
    }
}
