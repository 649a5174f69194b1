// Stand-in for Firebase's com.google.firebase.components.ComponentRegistrar (the Firebase component runtime).
package com.google.firebase.components;

import java.util.List;

/** Lists the components a library adds to a Firebase app. */
public interface ComponentRegistrar {

    /**
     * Firebase declares this as returning List<Component<?>>; this stub returns a raw List.
     */
    List getComponents();
}
