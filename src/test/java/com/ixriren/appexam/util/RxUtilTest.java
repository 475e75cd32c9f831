/*
 * Tests the RxJava 1 transformers in RxUtil: retry spacing on a virtual clock, the threads the
 * network schedule uses, and that the weak-subscription operator forwards items and unsubscribes
 * upstream.
 */
package com.ixriren.appexam.util;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;
import rx.subjects.PublishSubject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RxUtilTest {

    @Test
    public void retryWaitsOneSecondMoreEachTimeAndStopsAfterFive() {
        TestScheduler scheduler = new TestScheduler();
        // Swaps the computation scheduler for a virtual clock, so delays pass only through
        // advanceTimeBy; the finally block restores the real schedulers for other tests.
        RxJavaHooks.setOnComputationScheduler(s -> scheduler);
        try {
            PublishSubject<Throwable> errors = PublishSubject.create();
            List<Long> retries = new ArrayList<>();
            boolean[] completed = {false};
            errors.compose(RxUtil.<Throwable>retry()).subscribe(
                    tick -> retries.add(scheduler.now() / 1000), e -> { }, () -> completed[0] = true);
            for (int i = 0; i < 6; i++) {
                // Each error is followed by ten virtual seconds, more than any delay, so every
                // retry fires before the next error; the sixth error ends the stream with
                // completion instead of a retry.
                errors.onNext(new IOException());
                scheduler.advanceTimeBy(10, TimeUnit.SECONDS);
            }
            // the nth error at 10(n-1) s is retried n s later
            assertEquals(Arrays.asList(1L, 12L, 23L, 34L, 45L), retries);
            assertTrue(completed[0]);
        } finally {
            RxJavaHooks.reset();
        }
    }

    @Test
    public void networkScheduleWorksOnIoAndAnswersOnTheMainThread() throws InterruptedException {
        String[] threads = new String[2];
        Observable.fromCallable(() -> Thread.currentThread().getName())
                .compose(RxUtil.<String>netWorkSchedules())
                .subscribe(name -> {
                    threads[0] = name;
                    threads[1] = Thread.currentThread().getName();
                });
        // Waits up to 250 × 20 ms = 5 s for the callback, idling the main looper each round
        // because the result is delivered through it.
        for (int i = 0; i < 250 && threads[0] == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // RxJava 1 names its io threads with this prefix.
        assertTrue(threads[0].startsWith("RxIoScheduler"));
        assertEquals(Looper.getMainLooper().getThread().getName(), threads[1]);
    }

    @Test
    public void weakSubscriptionPassesEventsAndUnsubscribesUpstreamWithTheChild() {
        List<Integer> seen = new ArrayList<>();
        // A synchronous source passes both items through unchanged.
        Observable.just(1, 2).lift(new RxUtil.WeakSubscriptionOperator<Integer>()).subscribe(seen::add);
        assertEquals(Arrays.asList(1, 2), seen);

        PublishSubject<Integer> source = PublishSubject.create();
        Subscription child = source.lift(new RxUtil.WeakSubscriptionOperator<Integer>()).subscribe(seen::add);
        assertTrue(source.hasObservers());
        // Unsubscribing the child must also drop the upstream subscriber from the subject.
        child.unsubscribe();
        assertFalse(source.hasObservers());
    }
}
