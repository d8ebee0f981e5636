/*
 * Base activity that passes its create, start, stop and destroy callbacks on to registered
 * listeners. Each override calls the superclass first and then notifies listeners in the order
 * they were registered, so a listener sees each platform step after it has finished. A listener
 * added after this onCreate has run never gets onActivityCreated, so it has to be registered
 * before that.
 */
package cn.velvabex.moxin.mxmp.extend.view.image.crop;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;

abstract class LifecycleAwareActivity extends Activity {

	private final ArrayList<LifecycleListener> lifecycleListeners = new ArrayList<LifecycleListener>();

	public void addListener(LifecycleListener listener) {
		// contains compares with equals, so a listener that is already registered, or equal to
		// one, is not added again and gets each callback only once.
		if (lifecycleListeners.contains(listener))
			return;

		lifecycleListeners.add(listener);
	}

	public void removeListener(LifecycleListener listener) {
		lifecycleListeners.remove(listener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		for (LifecycleListener listener : lifecycleListeners)
			listener.onActivityCreated(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		for (LifecycleListener listener : lifecycleListeners)
			listener.onActivityDestroyed(this);
	}

	@Override
	protected void onStart() {
		super.onStart();

		for (LifecycleListener listener : lifecycleListeners)
			listener.onActivityStarted(this);
	}

	@Override
	protected void onStop() {
		super.onStop();

		for (LifecycleListener listener : lifecycleListeners)
			listener.onActivityStopped(this);
	}

	/**
	 * Every callback is empty, so a subclass overrides only the events it needs.
	 */
	public static class LifecycleAdapter implements LifecycleListener {

		@Override
		public void onActivityCreated(LifecycleAwareActivity activity) {
			// NOP
		}

		@Override
		public void onActivityDestroyed(LifecycleAwareActivity activity) {
			// NOP
		}

		@Override
		public void onActivityStarted(LifecycleAwareActivity activity) {
			// NOP
		}

		@Override
		public void onActivityStopped(LifecycleAwareActivity activity) {
			// NOP
		}

	}

	public static interface LifecycleListener {

		public void onActivityCreated(LifecycleAwareActivity activity);

		public void onActivityDestroyed(LifecycleAwareActivity activity);

		public void onActivityStarted(LifecycleAwareActivity activity);

		public void onActivityStopped(LifecycleAwareActivity activity);

	}

}
