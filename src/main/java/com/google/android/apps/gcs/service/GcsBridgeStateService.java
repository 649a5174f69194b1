package com.google.android.apps.gcs.service;

import unnamed.BridgeStateServiceBase;

/**
 * Service with no behavior beyond its base class.
 */
public class GcsBridgeStateService extends BridgeStateServiceBase {
}
