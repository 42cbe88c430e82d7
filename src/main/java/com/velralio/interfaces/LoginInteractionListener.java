package com.velralio.interfaces;

/**
 * 这里只是登录页面静默检查以及手动登录 完成后的回调设定
 * 
 * */
public interface LoginInteractionListener {
	/**
	 * 如果是静默登录且密码强度为高，需要弹出对话框给用户提示
	 * */
	abstract void onHighSecurityLevel();

	/**
	 * 登录成功执行的操作
	 * */
	abstract void onLoginSuccess();

	/**
	 * 前往注册页面
	 * */
	abstract void onGotoRegister(String share_userId);

	/**
	 * 前往重置密码页面
	 * */
	abstract void onGotoResetPwd(String share_userId);

	/**
	 * 前往短信登录页面
	 * */
	abstract void onGotoSmsLogin(String share_userId);
}
