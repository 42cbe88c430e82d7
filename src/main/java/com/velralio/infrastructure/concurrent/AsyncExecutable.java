package com.velralio.infrastructure.concurrent;

/**
 * Work a task runs off the main thread.
 */
public interface AsyncExecutable {
    Object asyncExecute(Object... in);
}
