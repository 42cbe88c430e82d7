/*
 * Lets a request be sent with a callback that reacts to only a few events: each of the six hooks
 * here, from ready through post, cancel, timeout and error, has an empty body, so an event a
 * subclass does not override is simply dropped.
 */
package com.velralio.taoflight.interfaces;

import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.IResponseCallback;

/**
 * A callback that ignores every event; callers override the ones they need.
 */
public class SimpleResponseCallback implements IResponseCallback {
    @Override
    public void onTaskReady(ElongRequest request) {
    }

    @Override
    public void onTaskDoing(ElongRequest request) {
    }

    @Override
    public void onTaskPost(ElongRequest request, IResponse<?> response) {
    }

    @Override
    public void onTaskCancel(ElongRequest request) {
    }

    @Override
    public void onTaskTimeoutMessage(ElongRequest request) {
    }

    @Override
    public void onTaskError(ElongRequest request, NetFrameworkError error) {
    }
}
