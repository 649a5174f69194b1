package unnamed;

/** Ends an IPC request that got no answer in time by sending its receiver the timeout code. */
final class IpcTimeoutRunnable implements Runnable {

    private final IpcRequest request;
    private final int resultCode;

    IpcTimeoutRunnable(IpcRequest request, int resultCode) {
        this.request = request;
        this.resultCode = resultCode;
    }

    @Override
    public void run() {
        request.receiver.send(resultCode, null);
    }
}
