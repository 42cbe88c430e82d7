/*
 * Events of an ElongRequest. They normally come as onTaskReady, onTaskDoing, then one of
 * onTaskPost or onTaskError, while onTaskCancel ends the request instead.
 */
package com.velralio.framework.netmid.response;

import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.framework.netmid.ElongRequest;

/**
 * A request's events, all on the main thread.
 */
public interface IResponseCallback {
    void onTaskReady(ElongRequest request);

    void onTaskDoing(ElongRequest request);

    /**
     * The reply bean, already holding the body.
     */
    void onTaskPost(ElongRequest request, IResponse<?> response);

    void onTaskCancel(ElongRequest request);

    /**
     * Arrives while the request is still running, so a reply or an error can still follow.
     */
    void onTaskTimeoutMessage(ElongRequest request);

    void onTaskError(ElongRequest request, NetFrameworkError error);
}
