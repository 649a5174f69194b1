/*
 * A callback that receives an IPC message together with its probe session.
 */
package unnamed;

interface ResultCallback2 {
  void onResult(ProbeSession probeSession, IpcMessage ipcMessage);
}
