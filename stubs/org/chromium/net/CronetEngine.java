// Stand-in for Cronet's org.chromium.net.CronetEngine (Chromium network stack API), not served here.
package org.chromium.net;

import android.content.Context;

import java.lang.reflect.Constructor;
import java.util.concurrent.Executor;

/** Makes HTTP requests. Built with {@link Builder}, which picks the implementation shipped in the app. */
public abstract class CronetEngine {

    /** The implementation's builder, found by name as Cronet's providers are. */
    static final String JAVA_BUILDER_CLASS = "unnamed.CronetEngineBuilderImpl";

    public abstract String getVersionString();

    public abstract void shutdown();

    public abstract UrlRequest.Builder newUrlRequestBuilder(String url, UrlRequest.Callback callback, Executor executor);

    public abstract void addRequestFinishedListener(RequestFinishedInfo.Listener listener);

    public abstract void removeRequestFinishedListener(RequestFinishedInfo.Listener listener);

    /** Sets up an engine. */
    public static class Builder {

        protected final ICronetEngineBuilder mBuilderDelegate;

        public Builder(Context context) {
            this(createBuilderDelegate(context));
        }

        public Builder(ICronetEngineBuilder builderDelegate) {
            this.mBuilderDelegate = builderDelegate;
        }

        private static ICronetEngineBuilder createBuilderDelegate(Context context) {
            try {
                // This stub loads one implementation class by name and throws
                // IllegalStateException when that class cannot be found or constructed. Cronet
                // instead chooses among the providers installed with the app.
                Constructor<?> constructor = Class.forName(JAVA_BUILDER_CLASS).getConstructor(Context.class);
                return (ICronetEngineBuilder) constructor.newInstance(context);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("No Cronet implementation available", e);
            }
        }

        public String getDefaultUserAgent() {
            return mBuilderDelegate.getDefaultUserAgent();
        }

        public Builder setUserAgent(String userAgent) {
            mBuilderDelegate.setUserAgent(userAgent);
            return this;
        }

        public Builder setStoragePath(String value) {
            mBuilderDelegate.setStoragePath(value);
            return this;
        }

        public Builder setLibraryLoader(LibraryLoader loader) {
            mBuilderDelegate.setLibraryLoader(loader);
            return this;
        }

        public Builder enableQuic(boolean value) {
            mBuilderDelegate.enableQuic(value);
            return this;
        }

        public Builder enableHttp2(boolean value) {
            mBuilderDelegate.enableHttp2(value);
            return this;
        }

        public Builder enableBrotli(boolean value) {
            mBuilderDelegate.enableBrotli(value);
            return this;
        }

        public Builder enableHttpCache(int cacheMode, long maxSize) {
            mBuilderDelegate.enableHttpCache(cacheMode, maxSize);
            return this;
        }

        public Builder addQuicHint(String host, int port, int alternatePort) {
            mBuilderDelegate.addQuicHint(host, port, alternatePort);
            return this;
        }

        public CronetEngine build() {
            return mBuilderDelegate.build();
        }

        /** Loads the native library of an implementation that has one. */
        public abstract static class LibraryLoader {
            public abstract void loadLibrary(String libName);
        }
    }
}
