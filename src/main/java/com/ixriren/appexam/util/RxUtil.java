/*
 * RxJava 1 helpers: a shared transformer that runs upstream work on the io scheduler and delivers
 * results on the Android main thread, a transformer that turns each incoming item into a growing
 * delay timer, and an operator whose subscriber reaches its downstream only through a weak
 * reference.
 */
package com.ixriren.appexam.util;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class RxUtil {
    /**
     * 初始重复尝试时间、单位：秒。
     */
    private static final int ORIGINAL_DELAY_IN_SECONDS = 10;
    /**
     * 记数起始值。
     */
    private static final int COUNTER_START = 1;
    /**
     * 尝试次数。
     */
    private static final int ATTEMPTS = 5;
    /**
     * A single raw-typed instance serves every T. Passing true to observeOn delivers an error
     * after the items already queued, instead of letting it cut ahead of them.
     */
    private static final Observable.Transformer netWorkTransformer = new Observable.Transformer() {
        @Override
        public Object call(Object observable) {
            return ((Observable) observable).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread(), true);
        }
    };

    public static <T> Observable.Transformer<T, T> netWorkSchedules() {
        return netWorkTransformer;
    }


    //重试延时：第n次等待n秒
    public static <T> Observable.Transformer<T, Long> retry() {
        return new Observable.Transformer<T, Long>() {
            @Override
            public Observable<Long> call(Observable<T> observable) {
                // Zipping with range(1, 5) tags the first five items with the counters 1 to 5. The
                // zip completes once the range runs out, so later items are never paired.
                return observable.zipWith(Observable.range(COUNTER_START, ATTEMPTS), new Func2<T, Integer, Integer>() {
                    @Override
                    public Integer call(T n, Integer i) {
                        return i;
                    }
                }).flatMap(new Func1<Integer, Observable<Long>>() {
                    @Override
                    public Observable<Long> call(Integer retryCount) {
                        // Counter n becomes an n-second timer; for example, the third item yields
                        // one 0L after 3 seconds. flatMap lets these timers overlap when items
                        // arrive quickly.
                        return Observable.timer(retryCount, TimeUnit.SECONDS);
                    }
                });
            }
        };
    }



    public static class WeakSubscriptionOperator<T> implements Observable.Operator<T, T> {
        @Override
        public Subscriber<? super T> call(Subscriber<? super T> child) {
            return new WeakSubscriptionSubscriber<>(child);
        }
    }

    private static class WeakSubscriptionSubscriber<T> extends Subscriber<T> {
        private final WeakReference<Subscriber<? super T>> mWeakReference;

        private WeakSubscriptionSubscriber(Subscriber<? super T> parent) {
            mWeakReference = new WeakReference<>(parent);
            // Adding this wrapper to the child means that unsubscribing the child also
            // unsubscribes the wrapper.
            parent.add(this);
        }

        @Override
        public void onCompleted() {
            // Events are dropped silently once this wrapper is unsubscribed or the child has been
            // garbage collected.
            Subscriber<? super T> parent = mWeakReference.get();
            if (!isUnsubscribed() && parent != null) {
                parent.onCompleted();
            }
        }

        @Override
        public void onError(Throwable e) {
            Subscriber<? super T> parent = mWeakReference.get();
            if (!isUnsubscribed() && parent != null) {
                parent.onError(e);
            }
        }

        @Override
        public void onNext(T t) {
            Subscriber<? super T> parent = mWeakReference.get();
            if (!isUnsubscribed() && parent != null) {
                parent.onNext(t);
            }
        }
    }

}
