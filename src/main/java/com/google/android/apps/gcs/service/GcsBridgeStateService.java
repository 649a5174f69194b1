/*
 * Adds nothing of its own; all behavior comes from GcsServiceImpl.
 */
package com.google.android.apps.gcs.service;

import unnamed.GcsServiceImpl;

public class GcsBridgeStateService extends GcsServiceImpl {
}
