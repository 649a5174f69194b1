/*
 * VnmHandler runs these through post, addListener or register, each inside an executor task.
 */
package unnamed;

/** A step the VNM controller runs on its thread, whatever host package it runs in. */
public interface VpnStep {
  void run(VcnContext state);
}
