// Stand-in for the Phenotype service of Google Play services: the flag configurations it would deliver to this device.
package com.google.android.gms.phenotype;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * Serves the flag values set on this machine. Each config package has its own SharedPreferences
 * file "phenotype_server_" + package, mapping flag names (with their prefix, for example
 * "Chell__report_app_props_period_hours") to Boolean, Integer, Long, Float or String values; a
 * run or test sets them with {@link #setFlag}. Registrations are kept in "phenotype_server". A
 * client commits a package's values into its own flag store, where its flags read them.
 */
public final class PhenotypeServer {
    private static final String REGISTRATIONS = "phenotype_server";

    private PhenotypeServer() {
    }

    private static SharedPreferences values(Context context, String packageName) {
        return context.getApplicationContext().getSharedPreferences("phenotype_server_" + packageName, Context.MODE_PRIVATE);
    }

    public static void setFlag(Context context, String packageName, String flagName, Object value) {
        SharedPreferences.Editor editor = values(context, packageName).edit();
        if (value == null) {
            editor.remove(flagName);
        } else if (value instanceof Boolean) {
            editor.putBoolean(flagName, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(flagName, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(flagName, (Long) value);
        } else if (value instanceof Float || value instanceof Double) {
            editor.putFloat(flagName, ((Number) value).floatValue());
        } else {
            editor.putString(flagName, value.toString());
        }
        editor.commit();
    }

    public static Map<String, Object> getConfiguration(Context context, String packageName) {
        return new HashMap<>(values(context, packageName).getAll());
    }

    public static void register(Context context, String packageName, int version, String[] logSources, byte[] experimentToken) {
        context.getApplicationContext().getSharedPreferences(REGISTRATIONS, Context.MODE_PRIVATE)
                .edit().putInt(packageName, version).commit();
    }

    public static void unregister(Context context, String packageName) {
        context.getApplicationContext().getSharedPreferences(REGISTRATIONS, Context.MODE_PRIVATE)
                .edit().remove(packageName).commit();
    }

    public static void setProperties(Context context, String packageName, String kind, byte[] properties) {
        context.getApplicationContext().getSharedPreferences("phenotype_server_properties", Context.MODE_PRIVATE)
                .edit().putString(packageName + ":" + kind, android.util.Base64.encodeToString(properties, android.util.Base64.NO_WRAP)).commit();
    }

    public static boolean isRegistered(Context context, String packageName) {
        return context.getApplicationContext().getSharedPreferences(REGISTRATIONS, Context.MODE_PRIVATE)
                .contains(packageName);
    }
}
