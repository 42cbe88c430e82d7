/*
 * A base Android support fragment that sends network requests through RequestExecutor, keeps track
 * of them, and shows or hides a shared loading dialog and timeout dialog from the request
 * callbacks. requestHttp adds the logged-in user's details and a response bean class to the
 * request option, runs it with this fragment as the callback, and records it in runningList.
 * onPause cancels eligible running requests and parks them in waitingList, onResume retries them,
 * and onDestroy cancels what remains. checkNetworkResponse reads a parsed JSON result, shows error
 * dialogs, and handles session timeout with a login that runs only while isSessionTimeoutFirstTime
 * is true, and with a verify-code popup.
 */
package com.velralio.taoflight.base.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.IConfig;
import com.velralio.activity.others.LoginActivity;
import com.velralio.android.taoflight.R;
import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.RequestExecutor;
import com.velralio.framework.netmid.api.IHusky;
import com.velralio.framework.netmid.response.BaseResponse;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.IResponseCallback;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.myelong.usermanager.User;
import com.velralio.taoflight.base.dialogutil.HttpErrorDialog;
import com.velralio.taoflight.base.dialogutil.HttpLoadingDialog;
import com.velralio.taoflight.base.dialogutil.HttpTimeoutDialog;
import com.velralio.taoflight.base.dialogutil.IHttpErrorConfirmListener;
import com.velralio.taoflight.base.request.BaseFlightRequest;
import com.velralio.taoflight.entity.request.UserInfo;
import com.velralio.taoflight.interfaces.OnNetworkErrorListener;
import com.velralio.taoflight.utils.DialogUtils;
import com.velralio.taoflight.utils.PopupWindowUtils;
import com.velralio.taoflight.utils.Utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BaseVolleyFragment extends Fragment implements
		IResponseCallback, IHttpErrorConfirmListener {

	// region define
	public static final String ERROR_CODE_NEED_VERIFYCODE = "turtle_1000";
	public static final String ERROR_CODE_SESSION_TIMEOUT = "session_1001";

	/**
	 * Request code that loginForSessionTimeout passes to startActivityForResult.
	 */
	public static final int ACTIVITY_REFRESH_SESSION = 1000;// 刷新session
	/**
	 * Created in onCreate, so every method that touches the dialogs needs onCreate to have run
	 * first or it hits a null field.
	 */
	private HttpLoadingDialog loadingDialog;
	private HttpTimeoutDialog timeoutDialog;
	/**
	 * Holds requests started by requestHttp or retried in onResume; onPause moves eligible entries
	 * out to waitingList.
	 */
	private List<ElongRequest> runningList = new ArrayList<>();
	private List<ElongRequest> waitingList = new ArrayList<>();
	protected boolean loaded = false;
	/**
	 * Stays true until loginForSessionTimeout runs, and it chooses between
	 * isLoginForSessionTimeout and isNoLoginForSessionTimeout.
	 */
	private boolean isSessionTimeoutFirstTime = true;
	// endregion

	// region oncreate
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The dialogs are built from getActivity(), so they are made here, once the fragment is
		// attached.
		initDialog();
	}

	private void initDialog() {
		loadingDialog = new HttpLoadingDialog(getActivity());
		timeoutDialog = new HttpTimeoutDialog(getActivity());
	}

	/**
	 * Binds both dialogs to the same request and sends the timeout dialog's confirm or continue
	 * choice back to this fragment.
	 */
	public void bindDialogRequest(ElongRequest request) {
		loadingDialog.bindRequest(request);
		timeoutDialog.bindRequest(request);
		timeoutDialog.bindHttpErrorConfirmListener(this);
	}

	public void showLoading() {
		// Shows the dialog only if it is not already up, and first closes the timeout dialog so
		// that only one of the two is visible.
		if (!loadingDialog.isShowing()) {
			dismissAllDialog();
			loadingDialog.show();
		}
	}

	public void dismissAllDialog() {
		if (loadingDialog.isShowing())
			loadingDialog.dismiss();
		if (timeoutDialog.isShowing())
			timeoutDialog.dismiss();
	}

	/**
	 * Empty hook; subclasses override it to react when the user confirms an HTTP error.
	 */
	public void onHttpErrorConfirm(ElongRequest request) {
	}

	/**
	 * The user chose to keep waiting on the timeout dialog, so the loading dialog comes back.
	 */
	public void onHttpContinue(ElongRequest request) {
		showLoading();
	}

	public ElongRequest requestHttp(BaseFlightRequest option, IHusky husky, Class<? extends IResponse<?>> beanClass) {
		return requestHttp(option, husky, beanClass, false);
	}

	public ElongRequest requestHttp(BaseFlightRequest option, IHusky husky,
			Class<? extends IResponse<?>> beanClass, boolean dialogFlag) {
		// User info is attached only when logged in; otherwise option.userInfo is left as it was.
		if (User.getInstance().isLogin()) {
			UserInfo info = new UserInfo();
			info.cardNo = String.valueOf(User.getInstance().getCardNo());
			info.level = User.getInstance().getNewMemelevel();
			info.phoneNo = User.getInstance().getPhoneNo();
			info.mail = User.getInstance().getEmail();
			info.phoneModel = Build.MODEL;
			info.phoneBrand = Build.BRAND;
			option.userInfo = info;
		}
		// A null beanClass falls back to BaseResponse.
		if (beanClass != null) {
			option.setBeanClass(beanClass);
		} else {
			option.setBeanClass(BaseResponse.class);
		}
		option.setHusky(husky);
		ElongRequest req = null;
		// If executeRequest throws, the stack trace is printed, nothing is added to runningList,
		// and null is returned, so callers must check for null.
		try {
			req = RequestExecutor.executeRequest(option.process(), this);
			// onTaskReady, onTaskPost and onTaskError read this flag to decide whether to touch
			// the dialogs.
			req.setShowDialog(dialogFlag);
			runningList.add(req);
			if (IConfig.getDebugOn()) {
				Log.e("elong request:head", option.getHttpHeader().toString());
				Log.e("elong request:api", husky.toString());
				Log.e("elong request:data", JSON.toJSONString(option));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return req;
	}

	@Override
	public void onTaskReady(ElongRequest request) {
		// Only requests flagged to show a dialog bind the dialogs and show loading.
		if (request.isShowDialog()) {
			bindDialogRequest(request);
			showLoading();
		}
	}

	@Override
	public void onTaskDoing(ElongRequest request) {

	}

	/**
	 * A non-null response must be a StringResponse; content that is not valid JSON yields null.
	 */
	protected JSONObject parseResult(IResponse<?> response) {
		if (response == null) {
			return null;
		}
		JSONObject result = null;
		try {
			result = (JSONObject) JSONObject.parse(((StringResponse) response)
					.getContent());
		} catch (JSONException e) {
			e.printStackTrace();
			result = null;
		}
		if (result == null) {
			return null;
		}
		return result;
	}

	@Override
	public void onTaskPost(ElongRequest request, IResponse<?> response) {
		// Dialogs are closed only when both the request and the response are non-null.
		if (request != null && response != null) {
			if (request.isShowDialog()) {
				dismissAllDialog();
			}
			if (IConfig.getDebugOn()) {
				Log.e("elong network", request.getRequestOption().getHusky()
						.toString());
				Log.e("elong network", request.getRequestOption().build());
				Log.e("elong network", JSON.toJSONString(response));
			}
		}
	}

	@Override
	public void onTaskCancel(ElongRequest request) {

	}

	@Override
	public void onTaskTimeoutMessage(ElongRequest request) {

	}

	@Override
	public void onTaskError(ElongRequest request, NetFrameworkError ex) {
		// Shows the error dialog with this fragment as its confirm listener, only for
		// dialog-flagged requests.
		if (request.isShowDialog()) {
			dismissAllDialog();
			HttpErrorDialog.ShowConfirmWithDail(getActivity(), request,
					"网络连接错误，请检查您的网络设置！", this);
		}
	}

	// endregion

	// region request lifecycle

	@Override
	public void onResume() {
		// Each parked request is retried and returned to runningList before the fragment resumes.
		for (ElongRequest item : waitingList) {
			item.retry();
			runningList.add(item);
		}
		waitingList.clear();
		super.onResume();
	}

	@Override
	public void onPause() {
		// The iterator lets the loop remove entries while it walks the list. Requests with queue
		// level 0, requests not processing, and requests already in network processing keep
		// running. For example, a level-1 request that is processing but not yet on the network is
		// cancelled and parked.
		Iterator<ElongRequest> it = runningList.iterator();
		while (it.hasNext()) {
			ElongRequest item = it.next();
			if (item.getRequestOption().getQueneLev() == 0 || !item.isProcess()
					|| item.isInNetworkProcess())
				continue;
			item.cancel();
			it.remove();
			waitingList.add(item);
		}
		super.onPause();
	}

	@Override
	public void onDestroy() {
		// Cancels running requests with a nonzero queue level that are still processing, then
		// waiting requests with a nonzero level; neither list is cleared.
		for (ElongRequest item : runningList) {
			if (item.getRequestOption().getQueneLev() == 0 || !item.isProcess())
				continue;
			item.cancel();
		}
		for (ElongRequest item : waitingList) {
			if (item.getRequestOption().getQueneLev() == 0)
				continue;
			item.cancel();
		}
		super.onDestroy();
	}

	// endregion

	/**
	 * 检查网络返回结果
	 */
	public boolean checkNetworkResponse(Object response, Object... args) {
		// response must be a JSONObject or null, and args[0], if given, must be an
		// OnNetworkErrorListener, or the casts throw.
		JSONObject jsonResponse = (JSONObject) response;
		boolean isSuccess = false;
		OnNetworkErrorListener listener = null;
		if (args != null && args.length > 0) {
			listener = (OnNetworkErrorListener) args[0];
		}
		// 请求失败（包含解析失败）
		if (jsonResponse != null) {
			int jsonHelperErrorCode = 0;
			// 是否有解析错误
			boolean hasJsonHelperError = jsonResponse
					.getBooleanValue("jsonHelperError");
			// A parse-helper error maps its code to a message: 0 gives network_error, 1 gives
			// server_error, 2 gives unknown_error, and any other code keeps network_error.
			if (hasJsonHelperError == true) {
				jsonHelperErrorCode = jsonResponse
						.getIntValue("jsonHelperErrorCode");
				int stringId = R.string.network_error;
				switch (jsonHelperErrorCode) {
				case 0:
					stringId = R.string.network_error;
					break;
				case 1:
					stringId = R.string.server_error;
					break;
				case 2:
					stringId = R.string.unknown_error;
					break;
				default:
					break;
				}
				// The listener is called only when the positive button is pressed.
				if (listener != null) {
					final OnNetworkErrorListener tempListener = listener;
					DialogUtils.showInfo(getActivity(), stringId, -1,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									if (which == DialogInterface.BUTTON_POSITIVE) {
										tempListener.onNetWorkError();
									}
								}
							});
				} else {
					DialogUtils.showInfo(getActivity(), stringId, -1);
				}
			} else {// 服务器返回结果
				// A missing IsError field reads as false, so the response counts as a success.
				isSuccess = !jsonResponse.getBooleanValue("IsError");
				// 非法用户访问
				if (!isSuccess) {
					// Checks run in order: a first session timeout starts login; a later timeout
					// returns false with no dialog; a verify-code error opens the popup and
					// returns false; anything else shows ErrorMessage.
					if (isLoginForSessionTimeout(jsonResponse)) {
						// 执行重新登录
						loginForSessionTimeout();
						isSuccess = false;
					} else if (isNoLoginForSessionTimeout(jsonResponse)) {
						// 直接提示用户
						isSuccess = false;
					} else {
						// 需要验证码
						if (isNeedVerifyCode(jsonResponse)) {
							// 显示
							showInputVerifyCodeWindow(jsonResponse);
							return false;
						}

						// An empty ErrorMessage is replaced with the unknown_error string.
						String err = jsonResponse.getString("ErrorMessage");
						if (Utils.isEmptyString(err)) {
							err = getString(R.string.unknown_error);
						}
						if (listener != null) {
							final OnNetworkErrorListener tempListener = listener;
							DialogUtils.showInfo(getActivity(), err, null,
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											if (which == DialogInterface.BUTTON_POSITIVE) {
												tempListener.onNetWorkError();
											}
										}
									});
						} else {
							DialogUtils.showInfo(getActivity(), err, null);
						}
					}
				}
			}
		} else {// 请求失败
			// A null response is treated as a failed request and shows network_error.
			if (listener != null) {
				final OnNetworkErrorListener tempListener = listener;
				DialogUtils.showInfo(getActivity(), R.string.network_error, -1,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								if (which == DialogInterface.BUTTON_POSITIVE) {
									tempListener.onNetWorkError();
								}
							}
						});
			} else {
				DialogUtils.showInfo(getActivity(), R.string.network_error, -1);
			}
		}
		return isSuccess;
	}

	protected void loginForSessionTimeout() {
		// The flag is cleared before login starts, so later session timeouts go to
		// isNoLoginForSessionTimeout instead of starting login again.
		isSessionTimeoutFirstTime = false;
		// 清除登录信息
		User.getInstance().logout();
		Intent intent = new Intent(getActivity(), LoginActivity.class);
		intent.putExtra("redirect", false);
		startActivityForResult(intent, ACTIVITY_REFRESH_SESSION);
	}

	/**
	 * True only for ErrorCode session_1001 while isSessionTimeoutFirstTime is still true.
	 */
	protected boolean isLoginForSessionTimeout(JSONObject jsonResponse) {
		if (jsonResponse != null) {
			String errcode = jsonResponse.getString("ErrorCode");
			if (ERROR_CODE_SESSION_TIMEOUT.equals(errcode)
					&& isSessionTimeoutFirstTime) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Matches either the timeout code or the fixed expiry message, but only after
	 * loginForSessionTimeout has run.
	 */
	protected boolean isNoLoginForSessionTimeout(JSONObject jsonResponse) {
		if (jsonResponse != null) {
			String errcode = jsonResponse.getString("ErrorCode");
			if ((ERROR_CODE_SESSION_TIMEOUT.equals(errcode)
					|| "登陆已经过期，请您重新登陆!".equals(jsonResponse.getString("ErrorMessage")))
					&& !isSessionTimeoutFirstTime) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 是否需要验证码
	 */
	protected boolean isNeedVerifyCode(JSONObject jsonResponse) {
		// A null response or any other ErrorCode gives false.
		if (jsonResponse != null) {
			String errcode = jsonResponse.getString("ErrorCode");
			if (ERROR_CODE_NEED_VERIFYCODE.equals(errcode)) {
				return true;
			}
		}
		return false;
	}

	protected void showInputVerifyCodeWindow(JSONObject jsonResponse) {
		if (jsonResponse != null) {
			// The checkUrl field is passed to the verify-code popup.
			String imgUrl = jsonResponse.getString("checkUrl");
			PopupWindowUtils.popupNeedVerifyCodeDialog(getActivity(),
					R.layout.verify_code_input_dialog, imgUrl);
		}
	}

	/**
	 * When this is set, the single-argument startActivity is sent to it instead of the fragment.
	 */
	private DelegateStartActivity delegateStartactivityListner;

	public void setDelegateStartactivityListner(
			DelegateStartActivity delegateStartactivityListner) {
		this.delegateStartactivityListner = delegateStartactivityListner;
	}

	/**
	 * Sets loaded back to false.
	 */
	public void resetLoadState() {
		loaded = false;
	}

	@Override
	public void startActivity(Intent intent) {
		// Only this one-argument overload is redirected; startActivityForResult in
		// loginForSessionTimeout does not pass through it.
		if (delegateStartactivityListner != null) {
			delegateStartactivityListner.onStartActivity(this, intent);
		} else
			super.startActivity(intent);
	}

	/**
	 * Lets a host take over activity launches made by this fragment.
	 */
	public static interface DelegateStartActivity {
		public void onStartActivity(BaseVolleyFragment fragment, Intent intent);
	}
}
