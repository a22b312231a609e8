package com.alipay.deviceid.module.queue;

import java.util.LinkedList;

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
    private LinkedList<Runnable> tasks = new LinkedList<>();

    /**
     * 内部运行
     */
    private final synchronized void run() {
        // create thread if necessary
        if (worker == null) {
            worker = new Thread(new Runnable() {

                @Override
                public final void run() {
                    // An exception from any task ends the loop, and the remaining tasks wait until
                    // the next enqueue starts a new worker.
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
                        // this one stops.
                        worker = null;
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
