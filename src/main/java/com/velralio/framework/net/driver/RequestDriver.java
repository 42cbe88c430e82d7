/*
 * Builds one NetRequest per call and owns the thread pool that runs them. NetRequest.execute
 * reaches this pool through the package-private executor field.
 */
package com.velralio.framework.net.driver;

import com.velralio.framework.netmid.request.RequestOption;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Makes the HTTP requests and runs them on its background threads.
 */
public class RequestDriver {
    /**
     * Creates threads on demand and reuses idle ones. They are daemon threads, so a pending
     * request never keeps the process alive.
     */
    final ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "net-request");
            t.setDaemon(true);
            return t;
        }
    });

    /**
     * Only builds the request. Nothing runs until NetRequest.execute queues it on executor.
     */
    public NetRequest getRequest(RequestOption option, NetRequest.Callback callback) {
        return new NetRequest(this, option, callback);
    }
}
