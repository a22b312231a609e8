/*
 * Checks that the shared SerialTaskQueue runs enqueued tasks one after another on a single
 * background thread. Three tasks record their number and their thread. Task 1 blocks until all
 * three are queued, so parallel execution would let a later task record first.
 */
package com.alipay.deviceid.module.queue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SerialTaskQueueTest {

    @Test
    public void tasksRunOneAtATimeInOrderOnTheWorker() throws Exception {
        List<Integer> order = Collections.synchronizedList(new ArrayList<>());
        List<Thread> threads = Collections.synchronizedList(new ArrayList<>());
        CountDownLatch allQueued = new CountDownLatch(1);
        // The await below fails the test if all three tasks don't finish within 5 seconds.
        CountDownLatch done = new CountDownLatch(3);
        for (int i = 1; i <= 3; i++) {
            final int n = i;
            SerialTaskQueue.getInstance().enqueue(() -> {
                try {
                    // The first task holds the worker until all are queued; a second worker would run task 2 now
                    if (n == 1) allQueued.await();
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
                threads.add(Thread.currentThread());
                order.add(n);
                done.countDown();
            });
        }
        allQueued.countDown();
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals(Arrays.asList(1, 2, 3), order);
        // All three tasks ran on the same single thread.
        assertEquals(1, new HashSet<>(threads).size());
        // That thread is not the caller's thread, so enqueue does not run tasks inline.
        assertNotSame(Thread.currentThread(), threads.get(0));
    }
}
