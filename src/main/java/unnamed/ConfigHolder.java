/*
 * A general two-slot holder whose constructors fill target and secondary with different pairings,
 * such as an EditText and its watcher, gradient colors and stop positions, a directory and a file
 * in it, or a method name and its parameter types. Each instance method casts the slots back to
 * the types it expects, so it only works on an instance built by a matching constructor; any other
 * instance fails with a ClassCastException. The static builders return network capability flags
 * with both flags false.
 */
package unnamed;

import android.content.Context;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.Editable;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public final class ConfigHolder {
    public Object target;
    public Object secondary;
    /** For the service component made from a Context: that context. */
    public Object context;
    /** For the service component made from a Context: its VPN notification helper. */
    public Object notifications;

    public ConfigHolder() {
    }

    public ConfigHolder(Object secondary, Object target) {
        this.secondary = secondary;
        this.target = target;
    }

    /**
     * Construction has side effects on the view: the watcher is registered on it and its editable
     * factory is replaced.
     */
    public ConfigHolder(EditText editText) {
        this();
        this.target = editText;
        TextWatcherAdapter watcher = new TextWatcherAdapter(editText);
        this.secondary = watcher;
        editText.addTextChangedListener(watcher);
        Editable.Factory factory = EditableFactories.create();
        editText.setEditableFactory(factory);
    }

    public ConfigHolder(SettingsSource settings, ImmutableSet elements) {
        this.target = new SuggestionSettings(settings);
        this.secondary = elements;
    }

    /**
     * Two colors get stops at 0 and 1; the three-color form below adds a middle stop at 0.5.
     */
    public ConfigHolder(int first, int second) {
        this.target = new int[]{first, second};
        this.secondary = new float[]{0.0F, 1.0F};
    }

    public ConfigHolder(int first, int second, int third) {
        this.target = new int[]{first, second, third};
        this.secondary = new float[]{0.0F, 0.5F, 1.0F};
    }

    public ConfigHolder(File directory, String name) {
        this.secondary = directory;
        this.target = new File(directory, name);
    }

    /**
     * The byte array only selects this overload and is not stored; target must be non-null,
     * secondary may be null.
     */
    public ConfigHolder(String target, String secondary, byte[] bytes) {
        this.target = Objects.requireNonNull(target);
        this.secondary = secondary;
    }

    public ConfigHolder(String target, String secondary) {
        this.target = Objects.requireNonNull(target);
        this.secondary = secondary;
    }

    /**
     * VpnNotifications receives this instance only after target, secondary and context are already
     * set.
     */
    public ConfigHolder(Context context) {
        this.secondary = new StateHolder();
        this.target = context;
        this.context = context;
        this.notifications = new VpnNotifications(this);
    }

    public ConfigHolder(Object target, Object secondary, char[] chars) {
        this.target = target;
        this.secondary = secondary;
    }

    public ConfigHolder(Context context, byte[] bytes) {
        this.secondary = new HolderCallbackAdapter(this);
        this.target = context;
    }

    public ConfigHolder(TextView textView) {
        this.secondary = textView;
        this.target = new Buffer2(textView);
    }

    /**
     * Copies two parallel lists into arrays indexed by the colors' size, so positions needs at
     * least as many elements, and a null element throws on unboxing. Example: colors [c1, c2] with
     * positions [0.0, 1.0] give target {c1, c2} and secondary {0.0f, 1.0f}.
     */
    public ConfigHolder(List colors, List positions) {
        int size = colors.size();
        this.target = new int[size];
        this.secondary = new float[size];

        for(int i = 0; i < size; ++i) {
            int[] colorArray = (int[])this.target;
            int color = ((Integer)colors.get(i)).intValue();
            colorArray[i] = color;
            float[] positionArray = (float[])this.secondary;
            float position = ((Float)positions.get(i)).floatValue();
            positionArray[i] = position;
        }

    }

    public ConfigHolder(Object secondary, Object target, byte[] bytes) {
        this.secondary = secondary;
        this.target = target;
    }

    /** Same as {@link #buildDefault}. */
    public static final NetworkCapabilityFlags buildConfig() {
        return buildDefault();
    }

    /**
     * If requiresWifiMerged answers the same on both calls, each flag is set before its state
     * check, so both checks pass and the result carries two false flags.
     */
    public static final NetworkCapabilityFlags buildDefault() {
        NetworkFlagsBuilder builder = new NetworkFlagsBuilder();
        Boolean defaultValue = false;
        builder.hasCarrierPrivileges = defaultValue;
        if (BuildChecks.requiresWifiMerged()) {
            builder.wifiMerged = defaultValue;
        }
        Checks.checkState(builder.hasCarrierPrivileges != null, "Must call setHasCarrierPrivileges");
        if (BuildChecks.requiresWifiMerged()) {
            Checks.checkState(builder.wifiMerged != null, "Must call setWifiMerged");
        } else {
            builder.wifiMerged = defaultValue;
        }
        return new NetworkCapabilityFlags(builder);
    }

    /**
     * Status 0 counts as success: the typeface and the Buffer2 held in secondary are posted to the
     * target Handler as a TypefaceTask; any other status posts a FailureTask. Either way the work
     * runs on the Handler's thread, not the caller's.
     */
    public final void deliverResult(LoadResult loadResult) {
        if (loadResult.status == 0) {
            Handler handler = (Handler)this.target;
            Typeface typeface = loadResult.typeface;
            Buffer2 buffer2 = (Buffer2)this.secondary;
            handler.post(new TypefaceTask(buffer2, typeface, 8));
        } else {
            ((Handler)this.target).post(new FailureTask(0));
        }

    }

    /**
     * Finds the method named by target, with the parameter types held in secondary, on the
     * PackageManager's runtime class by reflection, then calls it with (s, observer) or (s, i,
     * observer). Two types must be exactly String and IPackageStatsObserver; any other count is
     * read as String, int and IPackageStatsObserver. Returns true once the call returns; a missing
     * method is logged as a warning, and anything else thrown, including the
     * IllegalArgumentException for wrong types or too few types, is logged at info, both giving
     * false.
     */
    public final boolean invokePackageStats(PackageManager packageManager, String s, int i, IPackageStatsObserver packageStatsObserver) {
        boolean success;
        try {
            Class cls = packageManager.getClass();
            String methodName = (String) target;
            Class[] parameterTypes = (Class[])this.secondary;
            Method method = cls.getMethod(methodName, parameterTypes);
            if (((Class[])this.secondary).length == 2) {
                if (((Class[])this.secondary)[0] != String.class || ((Class[])this.secondary)[1] != IPackageStatsObserver.class) {
                    throw new IllegalArgumentException("Invalid parameter for PackageStatsInvocation.");
                }

                Object[] args = new Object[]{s, packageStatsObserver};
                method.invoke(packageManager, args);
                success = true;
                return success;
            }

            if (((Class[])this.secondary)[0] != String.class || ((Class[])this.secondary)[1] != Integer.TYPE || ((Class[])this.secondary)[2] != IPackageStatsObserver.class) {
                throw new IllegalArgumentException("Invalid parameter for PackageStatsInvocation.");
            }

            Object[] args = new Object[]{s, i, packageStatsObserver};
            method.invoke(packageManager, args);
            success = true;
        } catch (NoSuchMethodException nsme) {
            LogHelper.logWithCause(PackageStatsLog.LOGGER.atWarning(), "PackageStats getter not found", "com/google/android/libraries/performance/primes/metrics/storage/PackageStatsCapture$PackageStatsInvocation", "invoke", 's', "PackageStatsCapture.java", nsme);
            success = false;
        } catch (Exception | Error e) {
            PackageStatsLog.LOGGER.atInfo().withInjectedLogSite("com/google/android/libraries/performance/primes/metrics/storage/PackageStatsCapture$PackageStatsInvocation", "invoke", 121, "PackageStatsCapture.java").log("%s for %s (%s) invocation", e.getClass().getSimpleName(), target, Arrays.asList((Object[])this.secondary));
            success = false;
        }

        return success;
    }

    /**
     * Reads styled attributes for the TextView held in secondary; the finally block recycles the
     * TypedArray even if reading throws, and SyncHelper.sync runs after it.
     */
    public final void readStyledAttributes(AttributeSet attributeSet, int defStyleResId) {
        TextView textView = (TextView) this.secondary;
        Context context = textView.getContext();
        int[] styleableAttrs = StyleAttributes.ATTRIBUTES;
        TypedArray a = context.obtainStyledAttributes(attributeSet, styleableAttrs, defStyleResId, 0);

        try {
            // The attribute is read, but its value is not used.
            if(a.hasValue(14)) {
                a.getBoolean(14, true);
            }
        } finally {
            a.recycle();
        }

        SyncHelper.sync();
    }
}
