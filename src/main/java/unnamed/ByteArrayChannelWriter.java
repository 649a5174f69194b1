package unnamed;

/** A {@link ServiceStub} over a channel and its call settings; the byte array is not used. */
public final class ByteArrayChannelWriter extends ServiceStub {

  public ByteArrayChannelWriter(Channel context, CallOptions delegate, 
      byte[] initialBytes) {
    super(context, delegate);
  }
  public ByteArrayChannelWriter(Channel context, CallOptions delegate) {
    super(context, delegate);
  }
}
