/*
 * Runs tasks on at most a fixed number of lazily started threads and queues the rest in first-in,
 * first-out order. Each thread runs the task it was started with, then drains the shared queue.
 * When the queue is empty the thread clears its own slot, so the next addTask starts a new thread.
 * The threads array serves as the one lock for both the slots and the queue.
 */
package calsadex.app.oldapp.lib;

import java.util.LinkedList;

public class ThreadPool {

    private Thread[] threads;

    private LinkedList<Runnable> waitingTasks;

    public ThreadPool(int threadSize) {
        waitingTasks = new LinkedList<Runnable>();
        threads = new Thread[threadSize];
    }

    public void addTask(final Runnable task) {
        synchronized (threads) {
            boolean idle = false;
            for (int i = 0; i < threads.length; i++) {
                // A null slot is free. The first free slot gets a new thread for this task; if
                // there is none, the task waits in the queue.
                if (threads[i] == null) {
                    Thread thread = new LoadThread(i, task);
                    threads[i] = thread;
                    thread.start();
                    idle = true;
                    break;
                }
            }
            if (!idle) {
                waitingTasks.offer(task);
            }
        }
    }

    /**
     * Drops only queued tasks; tasks already running finish.
     */
    public void clear() {
        synchronized (threads) {
            waitingTasks.clear();
        }
    }

    private class LoadThread extends Thread {
        private Runnable firstRunable;
        private int id;

        public LoadThread(int id, Runnable firstRunable) {
            this.firstRunable = firstRunable;
            this.id = id;
        }

        @Override
        public void run() {
            firstRunable.run();
            Runnable idleTask = null;
            boolean loading = true;
            while (loading) {
                idleTask = getTask();
                if (idleTask != null) {
                    idleTask.run();
                } else {
                    loading = false;
                }
            }
        }

        public Runnable getTask() {
            synchronized (threads) {
                // Polling the queue and freeing the slot happen under the same lock as addTask. A
                // task therefore cannot be queued after this thread has decided to stop but before
                // its slot is free, which would leave that task unrun.
                Runnable task = waitingTasks.poll();
                if (task == null) {
                    threads[id] = null;
                }
                return task;
            }
        }

    }

    /**
     * Sleeps the calling thread. An interruption ends the sleep early and is only logged.
     */
    public static void rest(long time) {
        try {
            Thread.sleep(time);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only tasks still waiting in the queue can be removed; a running task is not affected.
     * Returns whether the task was found.
     */
    public boolean removeTask(Runnable task) {
        synchronized (threads) {
            return waitingTasks.remove(task);
        }
    }
}
