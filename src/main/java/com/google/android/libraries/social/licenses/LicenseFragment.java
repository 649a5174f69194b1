package com.google.android.libraries.social.licenses;

/** Being written by the dump helper. */
public final class LicenseFragment {
}
