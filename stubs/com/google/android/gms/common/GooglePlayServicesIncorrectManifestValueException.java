// Stand-in for Google Play services' com.google.android.gms.common.GooglePlayServicesIncorrectManifestValueException.
package com.google.android.gms.common;

/** The app's manifest does not declare the Play services version it was built with. */
public final class GooglePlayServicesIncorrectManifestValueException extends IllegalStateException {

    public GooglePlayServicesIncorrectManifestValueException(String message) {
        super(message);
    }
}
