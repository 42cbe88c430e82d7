package com.velralio.taoflight.base.request;

import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.taoflight.entity.request.UserInfo;

/**
 * Base of the flight API requests: the payload carries the logged-in user's info.
 */
public class BaseFlightRequest extends RequestOption {
    public UserInfo userInfo;
}
