package com.google.android.apps.gcs;

/** Skeleton: being written by helper support. */
public class ReceiverUtils {
}
