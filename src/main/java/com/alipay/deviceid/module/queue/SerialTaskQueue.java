package com.alipay.deviceid.module.queue;

import java.util.concurrent.LinkedBlockingDeque;

public final class SerialTaskQueue {

    /**
     * 单例
     */
    private static SerialTaskQueue instance = new SerialTaskQueue();

    /**
     * 获取单例对象
     */
    public static SerialTaskQueue getInstance() {
        return instance;
    }

    /**
     * 工作线程
     */
    private Thread worker = null;

    /**
     * 任务队列
     */
    private LinkedBlockingDeque<Runnable> tasks = new LinkedBlockingDeque<>();

    /**
     * 内部运行
     */
    private final synchronized void run() {
        // create thread if necessary
        if (worker == null) {
            worker = new Thread(new Runnable() {

                @Override
                public final void run() {
                    // An exception from any task ends the loop; the finally block starts a new
                    // worker for the remaining tasks.
                    try {

                        // 设置线程优先级
                        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_DEFAULT);

                        // 循环任务队列
                        while (tasks.isEmpty() == false) {
                            Runnable runnable = tasks.pollFirst();
                            if (runnable != null) {
                                // Tasks run one at a time, in the order they were added.
                                runnable.run();
                            }
                        }
                    } catch (Exception e) {

                    } finally {
                        // Clearing the reference lets the next enqueue start a fresh worker once
                        // this one stops. A task added after the loop's last check saw this worker
                        // still set, so it is started here.
                        synchronized (SerialTaskQueue.this) {
                            worker = null;
                            if (!tasks.isEmpty()) SerialTaskQueue.this.run();
                        }
                    }
                }
            });
            worker.start();
        }
    }

    /**
     * 放入队列中
     */
    public final synchronized void enqueue(Runnable r) {
        tasks.add(r);
        run();
    }

}
