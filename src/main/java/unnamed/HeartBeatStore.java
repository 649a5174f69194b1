/*
 * Wraps one storage object whose type depends on the constructor and groups helpers that each cast
 * it to the type they need: SharedPreferences for daily heartbeat bookkeeping, a Bundle for
 * notification fields, an Iterable of addresses, a List, or an AutoWifiService. Callers must only
 * use methods that match how the instance was built; others fail with ClassCastException. The
 * heartbeat methods keep, per key, a string set of yyyy-MM-dd day strings, a fire-count held below
 * 30, the last used day and one global fire time. Every heartbeat method is synchronized on the
 * instance, so their read-modify-write sequences never interleave.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Network;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import j$.time.ZoneOffset;
import j$.time.format.DateTimeFormatter;
import j$.util.DateRetargetClass;
import j$.util.concurrent.ConcurrentHashMap;

import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingFormatArgumentException;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;

public final class HeartBeatStore
{
    /**
     * Shared instance read by requireInstance and isInstanceSet; ResultCallback5 in mode 0 clears
     * it under the class lock.
     */
    public static volatile HeartBeatStore instance;
    /**
     * Holds a Context, SharedPreferences, Bundle copy, List, AutoWifiService, ByteStringSource or
     * any other object, depending on the constructor used.
     */
    public final Object storage;
    
    public HeartBeatStore(final Context context) {
        new ConcurrentHashMap();
        FlagPreconditions.checkArgument(context != null, "Context cannot be null");
        this.storage = context.getApplicationContext();
    }
    
    public HeartBeatStore(final Context context, final String s) {
        // Each value of s gets its own preferences file; mode 0 is the private mode.
        this.storage = context.getSharedPreferences("FirebaseHeartBeat".concat(s), 0);
    }
    
    /**
     * Finds the smallest day string across all string-set entries, which is the oldest day because
     * yyyy-MM-dd strings sort by date, removes it from its key's set and lowers fire-count by one.
     * Example: key a holds day D3, key b holds D1 and D2, with D1 < D2 < D3; the scan ends on key
     * b and day D1.
     */
    private final synchronized void evictOldestDate() {
        final SharedPreferences sharedPreferences = (SharedPreferences)this.storage;
        final long fireCount = sharedPreferences.getLong("fire-count", 0L);
        String key = "";
        String oldestDate = null;
        for (final Map.Entry entry : sharedPreferences.getAll().entrySet()) {
            if (entry.getValue() instanceof Set) {
                for (final String date : (Set<String>)entry.getValue()) {
                    // Only a day strictly earlier than the current oldest replaces it; the first
                    // day seen replaces the null start.
                    if (oldestDate != null && oldestDate.compareTo(date) <= 0) {
                        continue;
                    }
                    key = (String)entry.getKey();
                    oldestDate = date;
                }
            }
        }
        final Set set = new HashSet(((SharedPreferences)this.storage).getStringSet(key, new HashSet()));
        // Unlike removeDate, a set emptied here is still stored under its key.
        set.remove(oldestDate);
        ((SharedPreferences)this.storage).edit().putStringSet(key, set).putLong("fire-count", fireCount + -1L).commit();
    }
    
    /**
     * Removes one day from whichever key holds it and deletes the key when its set becomes empty;
     * fire-count is left unchanged, and a day found under no key is ignored.
     */
    private final synchronized void removeDate(final String s) {
        final String key = this.findKeyForDate(s);
        if (key == null) {
            return;
        }
        // The set from getStringSet is copied before editing, since the platform forbids changing
        // that returned set in place.
        final Set stringSet = new HashSet(((SharedPreferences)this.storage).getStringSet(key, new HashSet()));
        stringSet.remove(s);
        if (stringSet.isEmpty()) {
            ((SharedPreferences)this.storage).edit().remove(key).commit();
            return;
        }
        ((SharedPreferences)this.storage).edit().putStringSet(key, stringSet).commit();
    }
    
    /**
     * Moves day s2 to key s: it is removed from its current key first so it does not stay under
     * both, then added to s's set.
     */
    private final synchronized void moveDate(final String s, final String s2) {
        this.removeDate(s2);
        final Set stringSet = new HashSet(((SharedPreferences)this.storage).getStringSet(s, new HashSet()));
        stringSet.add(s2);
        ((SharedPreferences)this.storage).edit().putStringSet(s, stringSet).commit();
    }
    
    public static HeartBeatStore requireInstance() {
        final HeartBeatStore current = HeartBeatStore.instance;
        // Throws NullPointerException when no instance has been set.
        current.getClass();
        return current;
    }
    
    /**
     * Drops the 6-character short prefix so log messages show the bare field name; other keys come
     * back unchanged.
     */
    public static String stripNotificationPrefix(final String s) {
        String substring = s;
        if (s.startsWith("gcm.n.")) {
            substring = s.substring(6);
        }
        return substring;
    }
    
    /**
     * Both branches give yyyy-MM-dd; on API 26 and above the day is taken in UTC, while below it
     * SimpleDateFormat uses the device's default time zone.
     */
    private final synchronized String formatDate(final long n) {
        if (Build.VERSION.SDK_INT >= 26) {
            return DateRetargetClass.toInstant(new Date(n)).atOffset(ZoneOffset.UTC).toLocalDateTime().format(DateTimeFormatter.ISO_LOCAL_DATE);
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.UK).format(new Date(n));
    }
    
    /**
     * Returns the first key, in map iteration order, whose string set contains the day, or null;
     * values that are not sets are skipped.
     */
    private final synchronized String findKeyForDate(final String s) {
        for (final Map.Entry entry : ((SharedPreferences)this.storage).getAll().entrySet()) {
            if (entry.getValue() instanceof Set) {
                for (final String s2 : (Set<String>)entry.getValue()) {
                    if (s.equals(s2)) {
                        return (String)entry.getKey();
                    }
                }
            }
        }
        return null;
    }
    
    public final ListenableFuture fetchPasspointConfigs() {
        // Valid only for the ApiLoaderOptions constructor, which stores an AutoWifiService; asks
        // for the passpoint configurations with no argument.
        return ((AutoWifiService)this.storage).submit(PasspointAction.GET_PASSPOINT_CONFIGS, null);
    }
    
    public final InetSocketAddress findControlPlaneAddress(final Context context, final Network network) throws RpcException {
        NetworkUtils.getInstance();
        // storage must be an Iterable of addresses; the IP family preferred for this network
        // selects one of them.
        final InetSocketAddress pickAddress = NetworkUtils.pickAddress((Iterable)this.storage, NetworkUtils.getPreferredIpFamilyFor(context, network));
        // When no address fits, a counter is incremented and an RpcException reports both the
        // network and the full address list.
        if (pickAddress == null) {
            ClearcutTracker.getInstance(context).incrementCounter("NO_CONTROL_PLANE_ADDRESS_FOR_NETWORK");
            final ResultCode resultCode = ResultCode.NO_GARFUNKEL_ADDR_FOR_NETWORK;
            final Locale us = Locale.US;
            throw new RpcException(resultCode, String.format(us, "No suitable address found. Network: %s, addresses: %s", network, this.storage));
        }
        return pickAddress;
    }
    
    public final boolean isEmpty2() {
        return ((List)this.storage).isEmpty();
    }

    public static boolean isInstanceSet() {
        // Read under the class lock, the same lock ResultCallback5 uses when it clears the
        // instance.
        synchronized (HeartBeatStore.class) {
            return HeartBeatStore.instance != null;
        }
    }

    public final HeartBeatReporter createReporter() {
        return new HeartBeatReporter(this);
    }

    /**
     * Returns a copy of the stored Bundle keeping only keys that start with "google.c.a." plus the
     * key "from".
     */
    public final Bundle filterMessageData() {
        final Bundle bundle = new Bundle((Bundle)this.storage);
        // Iterates the original's keys while removing from the copy, so the loop never changes the
        // set it walks over.
        for (final String s : ((Bundle)this.storage).keySet()) {
            if (!s.startsWith("google.c.a.") && !s.equals("from")) {
                bundle.remove(s);
            }
        }
        return bundle;
    }

    /**
     * Missing or empty values give null; unparseable ones are logged and also give null. Example:
     * "12" gives 12, while "1x" gives null with a warning.
     */
    public final Integer getInteger(final String s) {
        final String rawValue = this.getRawValue(s);
        if (!TextUtils.isEmpty(rawValue)) {
            try {
                return Integer.parseInt(rawValue);
            }
            catch (NumberFormatException ex) {
                Log.w("NotificationParams", "Couldn't parse value of " + stripNotificationPrefix(s) + "(" + rawValue + ") into an int");
            }
        }
        return null;
    }

    /**
     * Looks up the raw value of key s2 as a string resource name in package s; a missing value or
     * a resource id of 0 gives null.
     */
    public final String getLocalizedString(final Resources resources, final String s, final String s2) {
        final String rawValue = this.getRawValue(s2.concat(""));
        String[] array = null;
        if (TextUtils.isEmpty(rawValue)) {
            return null;
        }
        final int identifier = resources.getIdentifier(rawValue, "string", s);
        if (identifier == 0) {
            Log.w("NotificationParams", stripNotificationPrefix(s2.concat("")) + " resource not found: " + s2 + " Default value will be used.");
            return null;
        }
        // Format arguments come from getJsonArray on the same key; when that returns null the
        // resource is returned without arguments.
        final JSONArray jsonArray = this.getJsonArray(s2.concat(""));
        if (jsonArray != null) {
            final int length = jsonArray.length();
            array = new String[length];
            for (int i = 0; i < length; ++i) {
                array[i] = jsonArray.optString(i);
            }
        }
        if (array == null) {
            return resources.getString(identifier);
        }
        // A format string that needs more arguments than the array supplies is logged and yields
        // null rather than throwing.
        try {
            return resources.getString(identifier, array);
        }
        catch (MissingFormatArgumentException ex) {
            Log.w("NotificationParams", "Missing format argument for " + stripNotificationPrefix(s2) + ": " + Arrays.toString(array) + " Default value will be used.", ex);
            return null;
        }
    }

    /**
     * A non-empty raw value is returned as is; only otherwise is the resource lookup tried.
     */
    public final String getLocalizedOrDefault(final Resources resources, final String s, final String s2) {
        final String rawValue = this.getRawValue(s2);
        if (!TextUtils.isEmpty(rawValue)) {
            return rawValue;
        }
        return this.getLocalizedString(resources, s, s2);
    }

    /**
     * Prefers the exact key; a short-prefixed key that is absent falls back to its long-prefixed
     * form when that exists, and otherwise getString on the original key may return null.
     */
    public final String getRawValue(final String s) {
        if (!((Bundle)this.storage).containsKey(s) && s.startsWith("gcm.n.")) {
            final String notificationKey = toNotificationKey(s);
            if (((Bundle)this.storage).containsKey(notificationKey)) {
                return ((Bundle)this.storage).getString(notificationKey);
            }
        }
        return ((Bundle)this.storage).getString(s);
    }

    /**
     * Parse failures are logged and give null, as do missing or empty values.
     */
    public final JSONArray getJsonArray(final String s) {
        final String rawValue = this.getRawValue(s);
        if (!TextUtils.isEmpty(rawValue)) {
            try {
                return new JSONArray(rawValue);
            }
            catch (JSONException ex) {
                Log.w("NotificationParams", "Malformed JSON for key " + stripNotificationPrefix(s) + ": " + rawValue + ", falling back to default");
            }
        }
        return null;
    }

    /**
     * True when either the short or the long form of the enable key holds the string "1".
     */
    public static boolean isNotificationEnabled(final Bundle bundle) {
        return "1".equals(bundle.getString("gcm.n.e")) || "1".equals(bundle.getString(toNotificationKey("gcm.n.e")));
    }

    /**
     * Rewrites the short prefix to the long one; keys that don't start with the short prefix come
     * back unchanged.
     */
    private static String toNotificationKey(final String s) {
        if (!s.startsWith("gcm.n.")) {
            return s;
        }
        return s.replace("gcm.n.", "gcm.notification.");
    }

    /**
     * True for "1" or for "true" in any letter case; null, empty or any other text gives false.
     */
    public final boolean getBoolean(final String s) {
        final String rawValue = this.getRawValue(s);
        return "1".equals(rawValue) || Boolean.parseBoolean(rawValue);
    }

    /**
     * Lists each key's days except today's, skipping keys left with nothing, then stamps the
     * global fire time with the current time; apart from that stamp storage is not changed.
     */
    public final synchronized List getPendingEntries() {
        final ArrayList list = new ArrayList();
        for (final Map.Entry entry : ((SharedPreferences)this.storage).getAll().entrySet()) {
            if (entry.getValue() instanceof Set) {
                final HashSet set = new HashSet((Set)entry.getValue());
                set.remove(this.formatDate(System.currentTimeMillis()));
                if (!set.isEmpty()) {
                    list.add(new HeartBeatEntry((String)entry.getKey(), new ArrayList(set)));
                }
            }
        }
        this.setGlobalFireTime(System.currentTimeMillis());
        return list;
    }
    
    /**
     * Rewrites storage so that each key keeps only today's day if it had it and is removed
     * otherwise; entries that are not sets, such as last-used-date, are untouched.
     */
    public final synchronized void cleanUpOldEntries() {
        final SharedPreferences sharedPreferences = (SharedPreferences)this.storage;
        final SharedPreferences.Editor edit = sharedPreferences.edit();
        int n = 0;
        for (final Map.Entry entry : sharedPreferences.getAll().entrySet()) {
            if (entry.getValue() instanceof Set) {
                final Set set = (Set)entry.getValue();
                final String formatDate = this.formatDate(System.currentTimeMillis());
                final String key = (String)entry.getKey();
                if (set.contains(formatDate)) {
                    final Set<String> set2 = new HashSet<>();
                    set2.add(formatDate);
                    edit.putStringSet(key, set2);
                    ++n;
                }
                else {
                    edit.remove(key);
                }
            }
        }
        // fire-count becomes the number of keys kept, or is removed when none are; example: three
        // keys with two holding today gives 2.
        if (n == 0) {
            edit.remove("fire-count");
        }
        else {
            edit.putLong("fire-count", (long)n);
        }
        // All edits are written together in one commit.
        edit.commit();
    }

    /**
     * Records today as the last used day, then removes today from whichever key held it;
     * fire-count is not lowered here.
     */
    public final synchronized void markUsedToday() {
        final String formatDate = this.formatDate(System.currentTimeMillis());
        ((SharedPreferences)this.storage).edit().putString("last-used-date", formatDate).commit();
        this.removeDate(formatDate);
    }
    
    /**
     * Records the day of time n under key s.
     */
    public final synchronized void recordFire(final long n, final String s) {
        final SharedPreferences sharedPreferences = (SharedPreferences)this.storage;
        final String formatDate = this.formatDate(n);
        // A day already marked as last used is not counted again; it only moves to s when a
        // different key holds it, and nothing happens when no key holds it.
        if (sharedPreferences.getString("last-used-date", "").equals(formatDate)) {
            final String findKeyForDate = this.findKeyForDate(formatDate);
            if (findKeyForDate != null && !findKeyForDate.equals(s)) {
                this.moveDate(s, formatDate);
            }
        }
        else {
            long fireCount = sharedPreferences.getLong("fire-count", 0L);
            // When adding would bring the count to 30 the oldest day is evicted first and the
            // count re-read; from 29 this goes evict to 28, then stores 29.
            if (1L + fireCount == 30L) {
                this.evictOldestDate();
                fireCount = sharedPreferences.getLong("fire-count", 0L);
            }
            final Set stringSet = new HashSet(sharedPreferences.getStringSet(s, new HashSet()));
            stringSet.add(formatDate);
            // Day set, incremented count and last used day are written in one commit.
            sharedPreferences.edit().putStringSet(s, stringSet).putLong("fire-count", fireCount + 1L).putString("last-used-date", formatDate).commit();
        }
    }
    
    final synchronized void setGlobalFireTime(final long n) {
        ((SharedPreferences)this.storage).edit().putLong("fire-global", n).commit();
    }
    
    /**
     * Compares formatted day strings, so two times match when formatDate puts them on the same
     * day.
     */
    final synchronized boolean isSameDay(final long n, final long n2) {
        return this.formatDate(n).equals(this.formatDate(n2));
    }
    
    public final synchronized boolean shouldFireGlobal(final long n) {
        return this.checkAndSetGlobal(n);
    }
    
    /**
     * Returns true and stores n when no global time exists yet or the stored time falls on another
     * day; on the same day it returns false and keeps the stored time.
     */
    final synchronized boolean checkAndSetGlobal(final long n) {
        final SharedPreferences sharedPreferences = (SharedPreferences)this.storage;
        if (sharedPreferences.contains("fire-global")) {
            if (!this.isSameDay(sharedPreferences.getLong("fire-global", -1L), n)) {
                sharedPreferences.edit().putLong("fire-global", n).commit();
                return true;
            }
            return false;
        }
        else {
            sharedPreferences.edit().putLong("fire-global", n).commit();
            return true;
        }
    }
    
    public HeartBeatStore(final ByteStringSource storage) {
        this.storage = storage;
    }
    
    public HeartBeatStore(final Bundle bundle) {
        // Keeps its own copy, so later changes to the caller's bundle don't show here.
        this.storage = new Bundle(bundle);
    }
    
    public HeartBeatStore() {
        // The List form starts empty, so isEmpty2 returns true until something is added elsewhere.
        this.storage = new ArrayList();
    }
    
    public HeartBeatStore(final Object storage) {
        this.storage = storage;
    }
    
    public HeartBeatStore(final Context context, final ApiLoaderOptions options) {
        // One-thread scheduled pool whose only thread may exit after a minute idle; it runs the
        // work of the AutoWifiService built below.
        final ScheduledThreadPoolExecutor threadPoolExecutor = (ScheduledThreadPoolExecutor)Executors.newScheduledThreadPool(1, new NamedThreadFactory(3));
        threadPoolExecutor.setMaximumPoolSize(1);
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        threadPoolExecutor.setKeepAliveTime(1L, TimeUnit.MINUTES);
        this.storage = new AutoWifiService(context, threadPoolExecutor, options);
    }
}
