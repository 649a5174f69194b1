package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import java.net.SocketAddress;

/** The address of an on-device server: the component of the service that hosts it. */
public final class EndpointAddress extends SocketAddress {

    public final ComponentName component;

    private EndpointAddress(ComponentName component) {
        this.component = component;
    }

    /** The address of the given service's own component. */
    public static EndpointAddress forService(Context service) {
        return new EndpointAddress(new ComponentName(service, service.getClass()));
    }

    public static EndpointAddress forComponent(ComponentName component) {
        return new EndpointAddress(component);
    }

    /** An intent that binds to the hosting service. */
    public Intent asBindIntent() {
        return new Intent().setComponent(component);
    }

    public String getAuthority() {
        return component.getPackageName();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof EndpointAddress && ((EndpointAddress) o).component.equals(component);
    }

    @Override
    public int hashCode() {
        return component.hashCode();
    }

    @Override
    public String toString() {
        return "EndpointAddress[" + component.flattenToShortString() + "]";
    }
}
