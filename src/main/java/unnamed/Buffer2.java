/*
 * Each public constructor fills only the fields of one role and leaves the rest null, so only that
 * role's methods work on a given instance: the entries methods need the SparseArray constructor,
 * onTypefaceLoaded the TextView one, wrap and startOn the ConfigRecord one, and createSampler the
 * ConfigSource one. Every instance gets a fresh pending value. The Context constructor also
 * registers lifecycle callbacks that keep a started-activity count in holder and fan events out to
 * the listeners list by interface type.
 */
package unnamed;

import android.accounts.Account;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.SparseArray;
import android.widget.TextView;

import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * A small holder whose constructor fixes its role, like ConfigHolder: a pending result completed
 * once (value), a cached account, a task table keyed by id (entries), the text view waiting for a
 * font, the app's activity lifecycle monitor (context, holder), the optional executor override
 * (record) or the rate sampler over a Random provider (randomSource).
 */
public final class Buffer2 {
    /** The pending result: completed by setResult, setException or finish. */
    public final SettableFuture value;
    public final Account account;
    public final SparseArray entries;
    private final TextView textView;
    public final Context context;
    /** Holds the started-activity count of the lifecycle monitor. */
    public final BufferHolder holder;
    /**
     * CopyOnWriteArrayList lets the lifecycle callbacks iterate while listeners are added or
     * removed from another thread.
     */
    private final List listeners = new CopyOnWriteArrayList();
    private final ConfigRecord record;
    private final ConfigSource randomSource;

    private Buffer2(Account account, SparseArray entries, TextView textView, Context context, ConfigRecord record, ConfigSource randomSource) {
        this.value = SettableFuture.create();
        this.account = account;
        this.entries = entries;
        this.textView = textView;
        this.context = context;
        // The holder exists only for the Context constructor, the only one that registers
        // callbacks using it.
        this.holder = context == null ? null : new BufferHolder(new BufferState());
        this.record = record;
        this.randomSource = randomSource;
    }

    /** A pending result; the array only selects this overload. */
    public Buffer2(byte[] unused) {
        this(null, null, null, null, null, null);
    }

    /** A holder with nothing set; the array only selects this overload. */
    public Buffer2(short[] unused) {
        this(null, null, null, null, null, null);
    }

    public Buffer2(Account account, byte[] unused) {
        this(account, null, null, null, null, null);
    }

    public Buffer2(SparseArray entries, byte[] unused) {
        this(null, entries, null, null, null, null);
    }

    public Buffer2(TextView textView) {
        this(null, null, textView, null, null, null);
    }

    /** The lifecycle monitor: counts started activities and tells the listeners added. */
    public Buffer2(Context context, byte[] unused) {
        // Registers on the Application, so callbacks arrive for every activity of the app; nothing
        // here ever unregisters them.
        this(null, null, null, context, null, null);
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new LifecycleCallbacks());
    }

    /** The record may hold an executor that replaces the one given to wrap or startOn. */
    public Buffer2(ConfigRecord record) {
        this(null, null, null, null, record, null);
    }

    /** The rate sampler; the source gives the Random that samples draw from. */
    public Buffer2(ConfigSource randomSource) {
        this(null, null, null, null, null, randomSource);
    }

    /**
     * setResult and finish both complete value with set, so either may be used; setException marks
     * it failed instead.
     */
    public void setResult(Object result) {
        value.set(result);
    }

    public void setException(StatusException exception) {
        value.setException(exception);
    }

    public void finish(Object result) {
        value.set(result);
    }

    public int size() {
        return entries.size();
    }

    public Object valueAt(int index) {
        return entries.valueAt(index);
    }

    /**
     * Returns null for an absent key.
     */
    public Object get(int key) {
        return entries.get(key);
    }

    public void put(int key, Object entry) {
        entries.put(key, entry);
    }

    public void remove(int key) {
        entries.remove(key);
    }

    /** Sets the font loaded in the background on the waiting text view. */
    public void onTypefaceLoaded(Typeface typeface) {
        textView.setTypeface(typeface);
    }

    public void addListener(Object listener) {
        listeners.add(listener);
    }

    public void removeListener(Object listener) {
        listeners.remove(listener);
    }

    public ListeningScheduledExecutorService wrap(ListeningScheduledExecutorService executor) {
        // startOn delegates here, so both return the same executor for the same argument.
        return (ListeningScheduledExecutorService) record.or(executor);
    }

    public ListeningScheduledExecutorService startOn(ListeningScheduledExecutorService executor) {
        return wrap(executor);
    }

    /** A sampler that keeps each sample with the given probability (0 keeps none, 1 keeps all). */
    public BooleanSupplier createSampler(float rate) {
        // The Random is fetched once here and shared by every call of the returned supplier.
        Random random = (Random) randomSource.get();
        // Rates of 1 or more keep every sample without drawing; rate 0.25 keeps a draw of 0.1 and
        // drops 0.7; rate 0 or below keeps none, as nextFloat is never below 0.
        return () -> rate >= 1.0F || random.nextFloat() < rate;
    }

    public BooleanSupplier sampleRate(float rate) {
        return createSampler(rate);
    }

    private final class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityStarted(Activity activity) {
            // The first started activity brings the app to the foreground.
            if (holder.state.counter.getAndIncrement() == 0) {
                // Runs only when the count goes from 0 to 1, so ForegroundListener listeners hear
                // once per return from the background.
                for (Object listener : listeners) {
                    if (listener instanceof ForegroundListener) {
                        ((ForegroundListener) listener).onForeground(activity);
                    }
                }
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // Stopping the last started activity brings the count back to 0, so the next start
            // notifies again.
            holder.state.counter.decrementAndGet();
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Resume and pause go to every listener of the matching interface on each event;
            // listeners of other types are skipped.
            for (Object listener : listeners) {
                if (listener instanceof ActivityResumeCallback) {
                    ((ActivityResumeCallback) listener).onActivityResumed(activity);
                }
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            for (Object listener : listeners) {
                if (listener instanceof ActivityPauseCallback) {
                    ((ActivityPauseCallback) listener).onActivityPaused(activity);
                }
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
