/*
 * Queues events for attached listeners and runs them on a background thread pool. post first drops
 * queued jobs whose event the new event supersedes, then adds one job per listener. For a
 * suspended event type, post holds back only the newest event, and resume releases it. dispatch
 * submits runners that drain the queue; dispatchTaskCount counts them so the pool shuts down when
 * the last one ends and is rebuilt on the next dispatch. coordinate lets contexts share one queue,
 * and every change to the queue or the counter is made under the instance lock.
 */
package calsadex.app.oldapp.events;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ListenerContext {
	private static final boolean TRACE = false;
	private ExecutorService excutorService;
	/**
	 * Posting iterates over a snapshot of this set, so attach or detach from another thread during
	 * a post cannot break it; an already-attached listener makes attach return false.
	 */
	private final Set<Listener> listeners = new CopyOnWriteArraySet<Listener>();
	/**
	 * After coordinate this may be another context's queue, so jobs posted to either context run
	 * on whichever one dispatches.
	 */
	private Queue<DispatchJob> queue = new ConcurrentLinkedQueue<DispatchJob>();
	/**
	 * Maps each suspended event type to the latest event posted for it, or to null if none has
	 * been posted since suspend.
	 */
	private final Map<Class<? extends Event>, Event> suspended = new HashMap<Class<? extends Event>, Event>();
	/**
	 * Runners submitted and not yet finished; when it drops below one, the executor is shut down.
	 */
	private int dispatchTaskCount = 0;

	/**
	 * With null this context gets a fresh empty queue; jobs in the old queue stay there.
	 */
	public void coordinate(ListenerContext context) {
		synchronized (this) {
			queue = (context == null) ? new ConcurrentLinkedQueue<DispatchJob>()
					: context.queue;
		}
	}

	public boolean attach(Listener listener) throws IllegalArgumentException {
		if (listener == null) {
			throw new IllegalArgumentException();
		}
		return listeners.add(listener);
	}

	public boolean detach(Listener listener) throws IllegalArgumentException {
		if (listener == null) {
			throw new IllegalArgumentException();
		}
		if (listeners.remove(listener)) {
			synchronized (this) {
				// Drops jobs for this listener that are still pending, so it gets no event queued
				// before detach.
				for (DispatchJob job : queue) {
					if (job.listener().equals(listener)) {
						queue.remove(job);
					}
				}
			}
			return true;
		} else {
			return false;
		}
	}

	public void post(Event event) {
		// Suspension matches the exact runtime class, so suspending a superclass does not hold
		// back events of a subclass.
		Class<? extends Event> eventType = event.getClass();
		boolean post = false;
		synchronized (this) {
			if (suspended.containsKey(eventType)) {
				// Only the last event is kept: posting A and then B while suspended leaves B, and
				// resume dispatches only B.
				suspended.put(eventType, event);
				post = false;
			} else {
				post = true;
			}
		}
		if (post) {
			synchronized (this) {
				for (DispatchJob job : queue) {
					// Pending jobs made obsolete by the new event are removed first, so listeners
					// see only the newer one.
					if (event.supersedes(job.event())) {
						queue.remove(job);
					}
				}
				for (Listener listener : listeners) {
					// A listener attached after this point gets nothing for this event.
					queue.add(new DispatchJob(listener, event));
				}
			}
		}
	}

	private void invokeJobs() {
		// Copies the queue and clears it under the lock, so listeners run without holding it;
		// events posted meanwhile wait for the next dispatch.
		Queue<DispatchJob> q = new ConcurrentLinkedQueue<DispatchJob>();
		synchronized (this) {
			q.addAll(queue);
			queue.clear();
		}
		DispatchJob job = q.poll();
		while (job != null) {
			// run catches listener exceptions, so a failing listener does not stop the jobs after
			// it.
			job.run();
			job = q.poll();
		}
	}

	public void dispatch() {
		final Runnable jobrunner = new Runnable() {
			public void run() {
				invokeJobs();
				// Decrement and shutdown share the lock with submit, so the pool cannot be shut
				// down between a count check and a submit.
				synchronized (ListenerContext.this) {
					--dispatchTaskCount;
					if (dispatchTaskCount < 1) {
						excutorService.shutdown();
					}
				}
			}
		};
		// The count is checked again inside the lock because the last runner may finish in
		// between.
		if (dispatchTaskCount > 0) {
			synchronized (this) {
				if (dispatchTaskCount > 0) {
					// submit while holding the lock so the executor cannot be shut down in between;
					// the runner is counted like any other, or the count falls below the runners
					++dispatchTaskCount;
					excutorService.submit(jobrunner);
					return;
				}
			}
		}

		synchronized (this) {
			++dispatchTaskCount;
			// A new pool of two threads is made when none exists or the last runner has shut the
			// old one down.
			if (excutorService == null || excutorService.isShutdown()) {
				excutorService = Executors.newFixedThreadPool(2);
			}
			excutorService.submit(jobrunner);
		}

	}

	public void dispatch(Event event) {
		post(event);
		dispatch();
	}

	public void suspend(Class<? extends Event> eventType) {
		synchronized (this) {
			if (!suspended.containsKey(eventType)) {
				suspended.put(eventType, null);
			}
		}
	}

	/**
	 * Returns false when nothing was posted while suspended, since the stored value is null, or
	 * when the type was never suspended.
	 */
	public boolean resume(Class<? extends Event> eventType) {
		Event event = null;
		synchronized (this) {
			event = suspended.remove(eventType);
		}
		if (event != null) {
			dispatch(event);
			return true;
		}

		return false;
	}

	private static final class DispatchJob {
		private static final String TAG = DispatchJob.class.getSimpleName();
		private final Listener listener;
		private final Event event;

		public DispatchJob(Listener listener, Event event) {
			this.listener = listener;
			this.event = event;
		}

		public Listener listener() {
			return listener;
		}

		public Event event() {
			return event;
		}

		public void run() {
			try {
				listener.handle(event);
			} catch (Exception ex) {
				Log.e(TAG, ex.getMessage(), ex);
			}
		}
	}
}
