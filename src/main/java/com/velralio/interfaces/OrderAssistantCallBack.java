package com.velralio.interfaces;

import com.alibaba.fastjson.JSONObject;
import com.velralio.entity.myelong.CommentHotelInfo;

/**
 * 订单助手控件回调
 */
public interface OrderAssistantCallBack
{
	/**
	 * 点击去点评
	 * @param object
	 */
	public void onCommentNow(CommentHotelInfo object);
	
	/**
	 * 点击我要拍照，去预测
	 * @param orderId
	 * @param imgUrl
	 */
	public void onReqForecast(String orderId, String imgUrl);
	
	/**
	 * 点击立即出发
	 * @param orderId
	 */
	public void onSetOffRightNow(String orderId);
	
	/**
	 * 进入当前订单详情
	 * @param orderId
	 */
	public void onEnterOrderDetail(String orderId);
	
	/**
	 * 分享当前预测至微信好友or微信朋友圈成功后的回调
	 * @param object
	 * @param orderId
	 */
	public void onShareOrderDetail(JSONObject object, String orderId);
	
	/**
	 * 更多预测
	 * @param orderId
	 */
	public void onMoreForecast(String orderId);
	
	/**
	 * 分享成功后回调
	 */
	public void onShareWeiXinOrFriendCircleSuccess();
	
	/**
	 * 拨打酒店电话
	 * @param tel
	 */
	public void onCallHotelTel(String[] tel);
	
	/**
	 * 拨打艺龙客服电话
	 * @param tel
	 */
	public void onCallElongTel(final String tel);
	
	/**
	 * 关闭PopupWindow
	 */
	public void onClosePopupWindow();
}
