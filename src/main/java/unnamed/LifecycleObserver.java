package unnamed;

/** Told by a {@link LifecycleRegistry} as its owner moves through its states. */
public interface LifecycleObserver {

    void onCreate();

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy(LifecycleOwner owner);
}
