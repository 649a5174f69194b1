/*
 * Lists three ways of binding to a service, each holding the name of the call it stands for.
 */
package unnamed;

enum BindMethod {
    BIND_SERVICE("bindService"),
    BIND_SERVICE_AS_USER("bindServiceAsUser"),
    DEVICE_POLICY_BIND_SEVICE_ADMIN("DevicePolicyManager.bindDeviceAdminServiceAsUser");

    public final String methodName;

    BindMethod(String str) {
        this.methodName = str;
    }
}
