package com.velralio.taoflight.base.dialogutil;

import com.velralio.framework.netmid.ElongRequest;

/**
 * Told what the user chose in a request's error or timeout dialog.
 */
public interface IHttpErrorConfirmListener {

    void onHttpErrorConfirm(ElongRequest request);

    void onHttpContinue(ElongRequest request);
}
