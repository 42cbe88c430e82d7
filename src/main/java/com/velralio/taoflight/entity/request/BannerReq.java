package com.velralio.taoflight.entity.request;

import com.velralio.taoflight.base.request.BaseFlightRequest;

/**
 * Banner query: the banner slot and the user (card number, or device id when logged out).
 */
public class BannerReq extends BaseFlightRequest {
    public String signKey;
    public String uid;
}
