/*
 * Shows the order list screen as two tabs, each a child order list fragment with the same type and
 * a subType of 0 or 1, and a line under the tabs that slides with paging. The screen width has to
 * be read before the line is sized or moved. Tab changes send analytics events, and moving to the
 * second tab also broadcasts a request to load order data. The log-out button sends a local
 * log-out broadcast only when a user is logged in.
 */
package com.velralio.taoflight.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.velralio.android.taoflight.R;
import com.velralio.myelong.usermanager.User;
import com.velralio.taoflight.base.fragment.BaseVolleyFragment;
import com.velralio.taoflight.base.widget.navigationbar.NavigationBarView;
import com.velralio.taoflight.countly.EventReportTools;

public class OrderListFramgent extends BaseVolleyFragment implements
		NavigationBarView.OnTabChangeListener, NavigationBarView.OnPageScrollListener, View.OnClickListener {
	/**
	 * Screen width in pixels, set in onViewCreated; both the indicator width and its left margin
	 * are derived from it.
	 */
	private int screenWidth;

	/**
	 * Order type passed as "type" to both child tabs.
	 */
	private int type;

	NavigationBarView tabHost;

	View lineIndicator;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.flight_order_list_new, container,
				false);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		// 指示条宽度和位置按屏幕宽度计算
		DisplayMetrics dm = getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		lineIndicator = view.findViewById(R.id.lineIndicator);
		tabHost = (NavigationBarView) view.findViewById(R.id.tabHost);
		view.findViewById(R.id.log_out).setOnClickListener(this);
		initTabLineWidth();
		initTabHost();
		EventReportTools.sendPageOpenEvent("FlightOrderListPage");
	}

	private void initTabLineWidth() {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) lineIndicator
				.getLayoutParams();
		// The line spans half the screen, one tab's width; on a 1080 px screen it is 540 px.
		lp.width = screenWidth / 2;
		lineIndicator.setLayoutParams(lp);
	}

	private void initTabHost() {
		Bundle visitArgs = new Bundle();
		visitArgs.putInt("type", type);
		visitArgs.putInt("subType", 0);
		Bundle transactionArgs = new Bundle();
		transactionArgs.putInt("type", type);
		transactionArgs.putInt("subType", 1);
		tabHost.reset();
		tabHost.setSmoothly(true);
		OrderListNewFragment mFrgVisit = new OrderListNewFragment();
		OrderListNewFragment mFrgTransaction = new OrderListNewFragment();
		mFrgVisit.setArguments(visitArgs);
		mFrgTransaction.setArguments(transactionArgs);
		tabHost.addTab(getString(R.string.order_list_tab1), mFrgVisit);
		tabHost.addTab(getString(R.string.order_list_tab2), mFrgTransaction);
		// Runs after both tabs are added and uses the child fragment manager, so the tab fragments
		// are nested in this fragment.
		tabHost.setup(getChildFragmentManager());
		tabHost.setOnTabChangedListener(this);
		tabHost.setOnPageScrollListener(this);
		tabHost.setCurrentTab(0);
	}

	@Override
	public void onTabChanged(int pos, String tabName) {
		switch (pos){
			case 0:
				EventReportTools.sendPageSpotEvent("FlightOrderListPage","FlightOrderListAll");
			break;
			case 1:
				EventReportTools.sendPageSpotEvent("FlightOrderListPage","FlightOrderListTravel");
			break;
		}
		// Only tabs other than the first send the load broadcast, so moving to the second tab asks
		// receivers of that action to load order list data.
		if (pos != 0) {
			Intent intent = new Intent("loadOrderListData");
			LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
		}
	}

	@Override
	public void onPageScrolled(int pos, float percent, int offset) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) lineIndicator
				.getLayoutParams();
		// With a 1080 px screen, pos 0 and offset 400, leftMargin is 540 * 0 + 200 = 200; offset
		// is halved because the line moves half a screen per tab.
		lp.leftMargin = screenWidth / 2 * pos + offset / 2;
		lineIndicator.setLayoutParams(lp);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.log_out:
			// If nobody is logged in, the click does nothing.
			if (User.getInstance().isLogin()) {
				sendLogoutIntent();
			}
			break;
		}
	}

	/**
	 * 发送退出登录intent
	 */
	private void sendLogoutIntent() {
		Intent intent = new Intent();
		// Sent through LocalBroadcastManager, so only receivers registered with it in this app get
		// the log-out action.
		intent.setAction("com.tao.flight.broadcast.action.logout");
		LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
	}
}
