/*
 * register and unregister call PhenotypeServer synchronously and return Tasks already completed
 * through a CompletionSource. commitTo copies a package's configuration into a SharedPreferences
 * file. Flag.init runs with the caller's context before the client is built, and
 * Flag.invalidateAll runs only after a successful write.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.phenotype.PhenotypeServer;

import java.util.Map;

/**
 * The app's client of the Phenotype service: registers config packages with it. Getting a client
 * also gives the flags the application context they read through.
 */
public final class PhenotypeClient {
    private final Context context;

    private PhenotypeClient(Context context) {
        this.context = context;
    }

    public static PhenotypeClient get(Context context) {
        Flag.init(context);
        return new PhenotypeClient(context.getApplicationContext());
    }

    public Task register(String packageName, int version, String[] logSources, byte[] experimentToken) {
        CompletionSource source = new CompletionSource(null, null);
        // Only RuntimeExceptions become a failed Task; the work is finished by the time the Task
        // is returned.
        try {
            PhenotypeServer.register(context, packageName, version, logSources, experimentToken);
            source.setResult(null);
        } catch (RuntimeException e) {
            source.setException(e);
        }
        return source.getTask();
    }

    public Task unregister(String packageName) {
        CompletionSource source = new CompletionSource(null, null);
        // A RuntimeException here goes to the caller rather than into the Task.
        PhenotypeServer.unregister(context, packageName);
        source.setResult(null);
        return source.getTask();
    }

    boolean commitTo(String packageName, String prefsName) {
        try {
            // On commit, clear runs before the puts whatever the call order, so keys no longer in
            // the configuration are removed.
            SharedPreferences.Editor editor =
                    context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().clear();
            for (Map.Entry<String, Object> entry : PhenotypeServer.getConfiguration(context, packageName).entrySet()) {
                Object value = entry.getValue();
                if (value instanceof Boolean) {
                    editor.putBoolean(entry.getKey(), (Boolean) value);
                } else if (value instanceof Integer) {
                    editor.putInt(entry.getKey(), (Integer) value);
                } else if (value instanceof Long) {
                    editor.putLong(entry.getKey(), (Long) value);
                } else if (value instanceof Float) {
                    editor.putFloat(entry.getKey(), (Float) value);
                } else {
                    // Any other type, including null, is stored as its String.valueOf text, so a
                    // null value becomes the string "null".
                    editor.putString(entry.getKey(), String.valueOf(value));
                }
            }
            if (!editor.commit()) {
                return false;
            }
        } catch (RuntimeException e) {
            // A RuntimeException from reading or writing returns false without invalidating flags.
            return false;
        }
        Flag.invalidateAll();
        return true;
    }
}
