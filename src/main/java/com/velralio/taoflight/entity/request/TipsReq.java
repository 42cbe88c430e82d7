package com.velralio.taoflight.entity.request;

import com.velralio.taoflight.base.request.BaseFlightRequest;

/**
 * Tip query; signKey names the tip (TJPTipsAdr, TCDisclaimerTips).
 */
public class TipsReq extends BaseFlightRequest {
    public String signKey;
}
