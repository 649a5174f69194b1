/*
 * Declares one boolean flag, off by default, under the Phenotype__ prefix.
 */
package unnamed;

public interface PhenotypeFlags {
   PhenotypeFlagFactory prefs = (new PhenotypeFlagFactory("gcs_phenotype_prefs")).withPrefix("Phenotype__");
   Flag enableSetRuntimeProperties = prefs.getBooleanFlag("enable_set_runtime_properties", false);
}
