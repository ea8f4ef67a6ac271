/*
 * An Activity base that forwards its create, start, stop and destroy callbacks to each listener in
 * its list, in list order. Each callback runs the framework's own handling first.
 */
package com.cyrilia.photoghosteffect.croperview;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;

public class MonitoredActivity extends Activity {

	/**
	 * The callbacks walk this list directly, so adding or removing a listener from inside a
	 * callback would make the loop throw ConcurrentModificationException.
	 */
	private final ArrayList<LifecycleListener> listeners = new ArrayList<LifecycleListener>();

	public interface LifecycleListener {
		public void onActivityCreate(MonitoredActivity activity);

		public void onActivityDestroy(MonitoredActivity activity);

		public void onActivityStart(MonitoredActivity activity);

		public void onActivityStop(MonitoredActivity activity);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		for (LifecycleListener listener : listeners) {
			listener.onActivityCreate(this);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		for (LifecycleListener listener : listeners) {
			listener.onActivityDestroy(this);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		for (LifecycleListener listener : listeners) {
			listener.onActivityStart(this);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		for (LifecycleListener listener : listeners) {
			listener.onActivityStop(this);
		}
	}
}
