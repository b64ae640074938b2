/*
 * Keeps one process-wide stack of activities in a singleton guarded by its own lock. pushActivity
 * adds an activity and, on the first call, registers Application lifecycle callbacks whose
 * onActivityDestroyed removes that activity again, so callers never pop entries themselves.
 * peekActivity prefers the topmost activity that is not finishing. finishAllActivity copies and
 * clears the stack under the lock, then finishes the activities outside it.
 */
package com.peldarel.nextdrbr.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * Stack of the app's open activities. BaseNextActivity pushes each one in onCreate; a destroyed
 * activity leaves the stack by itself, so the stack holds no finished screens. finishAllActivity
 * closes every activity still on it, which is how the app exits.
 */
public class MyActivityManager {

    private static final MyActivityManager instance = new MyActivityManager();

    /**
     * Every read and write happens in a synchronized method or block on this instance.
     */
    private final Stack<Activity> activityStack = new Stack<Activity>();

    /**
     * Whether the lifecycle callbacks that take destroyed activities off the stack are registered.
     */
    private boolean callbacksRegistered;

    /**
     * Only onActivityDestroyed acts; the other callbacks are required by the interface and left
     * empty.
     */
    private final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            popActivity(activity);
        }
    };

    private MyActivityManager() {
    }

    public static MyActivityManager getActivityManager() {
        return instance;
    }

    /**
     * Puts the activity on top of the stack. The first push registers the callbacks that remove
     * it again when it is destroyed.
     */
    public synchronized void pushActivity(Activity activity) {
        if (!callbacksRegistered) {
            // Registered through the first activity's Application, which serves the whole process,
            // so registering once is enough; the flag is read and set under the lock.
            activity.getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
            callbacksRegistered = true;
        }
        activityStack.push(activity);
    }

    /**
     * Returns the top activity that is not finishing, else the top one, or null when the stack is
     * empty.
     */
    public synchronized Activity peekActivity() {
        // Walks from the top down; for example, with A, B and C pushed and C finishing, it returns
        // B.
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            Activity activity = activityStack.get(i);
            if (!activity.isFinishing()) {
                return activity;
            }
        }
        // Reached only when every entry is finishing or the stack is empty.
        return activityStack.isEmpty() ? null : activityStack.peek();
    }

    /**
     * Takes the activity off the stack without finishing it.
     */
    private synchronized void popActivity(Activity activity) {
        // Removes by equality; an activity that is not on the stack leaves it unchanged.
        activityStack.remove(activity);
    }

    /**
     * Finishes every activity on the stack, top first, and empties it.
     */
    public void finishAllActivity() {
        List<Activity> activities;
        synchronized (this) {
            // Copying and clearing under the lock keeps the finish calls out of it, and the later
            // destroy callbacks find these activities already gone.
            activities = new ArrayList<Activity>(activityStack);
            activityStack.clear();
        }
        // Walks the copy from its end, so the most recently pushed activity finishes first.
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
