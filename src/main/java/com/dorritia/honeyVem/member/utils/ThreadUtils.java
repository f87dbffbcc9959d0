/*
 * Moves small callbacks onto the Android main thread or RxJava's io scheduler. Each method wraps
 * the task in a one-item Observable and lets observeOn deliver it. The task therefore runs later
 * on the target thread, and the call returns without waiting for it, even when made from the main
 * thread.
 */
package com.dorritia.honeyVem.member.utils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ThreadUtils {

    /**
     * Observable.just rejects null in RxJava 2, so task must not be null. The subscribe call has
     * no error consumer, so an exception thrown by the task goes to RxJava's global error handler.
     */
    public static void doOnUIThread(UITask task) {
        Observable.just(task)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(uiTask -> uiTask.doOnUI());
    }


    /**
     * The data value is captured by the lambda rather than emitted, so it may be null. Only the
     * task itself must be non-null.
     */
    public static <T> void doOnUIThread(UIParamTask<T> task, T data) {
        Observable.just(task)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(uiTask -> uiTask.doOnUI(data));
    }

    /**
     * Schedulers.io() draws from a shared, growing thread pool. Suited to blocking work, not to
     * updating views.
     */
    public static void doOnThread(ThreadTask task) {
        Observable.just(task)
                .observeOn(Schedulers.io())
                .subscribe(threadTask -> threadTask.doOnThread());
    }

    public static <T> void doOnThread(ThreadParamTask<T> task, T data) {
        Observable.just(task)
                .observeOn(Schedulers.io())
                .subscribe(threadTask -> threadTask.doOnThread(data));
    }


    /**
     * Callback shapes for the four dispatch methods. The Param variants receive the value passed
     * alongside the task.
     */
    public interface UITask {
        void doOnUI();
    }

    public interface UIParamTask<T> {
        void doOnUI(T t);
    }

    public interface ThreadTask {
        void doOnThread();
    }

    public interface ThreadParamTask<T> {
        void doOnThread(T t);
    }
}
