package unnamed;

/** A {@link ChannelStub} over a channel and its call settings; the byte array is not used. */
public final class ByteArrayChannelWriter extends ChannelStub {

  public ByteArrayChannelWriter(CallChannel context, CallSettings delegate, 
      byte[] initialBytes) {
    super(context, delegate, (char[]) null);
  }
  public ByteArrayChannelWriter(CallChannel context, CallSettings delegate) {
    super(context, delegate, (char[]) null);
  }
}
