/*
 * Adapts platform activity lifecycle callbacks to LifecycleListener subclasses. The monitor holds
 * the application context. The registry exists only on API 14 and up; without it register returns
 * false. Each registration wraps the listener in a new callbacks object and registers it with the
 * Application. It also keeps the object in a set, so unregisterAll can remove every one later.
 */
package lifecycle;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class LifecycleMonitor {
    private final Application application;
    public CallbackRegistry registry;

    public LifecycleMonitor(Context  context) {
        // The application context must be an Application instance for this cast.
        this.application = (Application) context.getApplicationContext();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            this.registry = new CallbackRegistry(application);
        }
    }

    private void unregisterAll() {
                if (registry != null) {
            CallbackRegistry.unregisterAllCallbacks(registry);
        }
    }

    /**
     * Returns true once the listener's wrapper is registered, false on older platforms or with no
     * application.
     */
    public final boolean register(LifecycleListener listener) {
                        if (registry != null) {
            if (registry.registerListener(listener)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Every hook has an empty default, so subclasses override only what they need. Nothing in this
     * monitor calls onStartup or onShutdown, and save-state and destroyed events are not
     * forwarded.
     */
    public static abstract class LifecycleListener {
        public void onStartup() {}

        public void onShutdown() {}

        public void onCreated(Activity activity) {}

        public void onStarted(Activity activity) {}

        public void onResumed(Activity activity) {}

        public void onPaused(Activity activity) {}

        public void onStopped(Activity activity) {}
    }

    public static final class CallbackRegistry {
        public final Application application;

        CallbackRegistry(Application application) {

                        this.application = application;
        }

        /**
         * Holds each wrapper registered so far; wrappers use identity equality, so the same
         * listener registered twice gets two entries and receives every event twice.
         */
        public final Set<Application.ActivityLifecycleCallbacks> callbacks = new HashSet<>();

        @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        private void unregisterCallbacks() {
            Iterator iterator = this.callbacks.iterator();

            while(iterator.hasNext()) {
                Application.ActivityLifecycleCallbacks item = (Application.ActivityLifecycleCallbacks)iterator.next();
                this.application.unregisterActivityLifecycleCallbacks(item);
            }

        }

        /**
         * Static form of unregisterCallbacks for the registry passed in.
         */
        private static void unregisterAllCallbacks(CallbackRegistry registry) {

                        Iterator iterator = registry.callbacks.iterator();

            while(iterator.hasNext()) {
                Application.ActivityLifecycleCallbacks item = (Application.ActivityLifecycleCallbacks)iterator.next();
                registry.application.unregisterActivityLifecycleCallbacks(item);
            }
        }

        /**
         * Builds the same wrapper as registerListener for the registry passed in. The wrapper is
         * added to the platform before the set, and neither happens without an application.
         */
        private static boolean attachListener(final CallbackRegistry registry, final LifecycleListener listener) {
            boolean res = false;
            if (registry.application != null) {
                Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {

                    @Override
                    public final void onActivityStarted(Activity activity) {
                                            listener.onStarted(activity);
                    }

                    @Override
                    public final void onActivityPaused(Activity activity) {
                                            listener.onPaused(activity);
                    }

                    @Override
                    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

                                            }

                    @Override
                    public final void onActivityResumed(Activity activity) {
                                            listener.onResumed(activity);
                    }

                    @Override
                    public final void onActivityStopped(Activity activity) {
                                            listener.onStopped(activity);
                    }

                    @Override
                    public final void onActivityCreated(Activity activity, Bundle bundle) {
                                            listener.onCreated(activity);
                    }

                    @Override
                    public final void onActivityDestroyed(Activity activity) {

                    }
                };
                registry.application.registerActivityLifecycleCallbacks(callbacks);
                registry.callbacks.add(callbacks);
                res = true;
            }

            return res;
        }

        /**
         * Wraps listener so each forwarded platform callback calls the matching hook with the same
         * activity. It registers the wrapper, records it for later removal and returns true, or
         * returns false when there is no application.
         */
        @TargetApi(14)
        private boolean registerListener(LifecycleListener listener) {
            boolean res = false;
            if (this.application != null) {
                 Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
                    @Override
                    public final void onActivityStarted(Activity activity) {
                                            listener.onStarted(activity);
                    }

                    @Override
                    public final void onActivityPaused(Activity activity) {
                                            listener.onPaused(activity);
                    }

                    @Override
                    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

                                            }

                    @Override
                    public final void onActivityResumed(Activity activity) {
                                            listener.onResumed(activity);
                    }

                    @Override
                    public final void onActivityStopped(Activity activity) {
                                            listener.onStopped(activity);
                    }

                    @Override
                    public final void onActivityCreated(Activity activity, Bundle bundle) {
                                            listener.onCreated(activity);

                    }

                    @Override
                    public final void onActivityDestroyed(Activity activity) {

                    }
                };
                this.application.registerActivityLifecycleCallbacks(callbacks);
                this.callbacks.add(callbacks);
                res = true;
            }

            return res;
        }
    }
}
