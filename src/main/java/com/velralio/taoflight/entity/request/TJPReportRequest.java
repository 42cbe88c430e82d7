/*
 * Report request whose only own field carries base-64 encoded form data.
 */
package com.velralio.taoflight.entity.request;

import com.velralio.taoflight.base.request.BaseFlightRequest;

public class TJPReportRequest extends BaseFlightRequest {
    //base_64编码的表单数据
    public String pt;
}
