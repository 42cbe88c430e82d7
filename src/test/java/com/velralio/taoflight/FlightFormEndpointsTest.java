package com.velralio.taoflight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.RequestExecutor;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.stubserver.StubServer;
import com.velralio.taoflight.base.request.BaseFlightRequest;
import com.velralio.taoflight.constants.MyElongAPI;
import com.velralio.taoflight.entity.request.BannerReq;
import com.velralio.taoflight.entity.request.CheckNewUserReq;
import com.velralio.taoflight.entity.request.GetRedPacketReq;
import com.velralio.taoflight.entity.request.LogoutRequest;
import com.velralio.taoflight.entity.request.TipsReq;
import com.velralio.taoflight.entity.request.UserInfo;
import com.velralio.taoflight.interfaces.SimpleResponseCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The form's endpoints in the server replacement, asked with the app's own request beans. */
@RunWith(RobolectricTestRunner.class)
public class FlightFormEndpointsTest {
    private StubServer server;

    @Before
    public void start() throws Exception {
        server = new StubServer().start();
        AppConstants.SERVER_URL = server.url();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Sends the request as the flight pages do, for the member with that card (null: logged out). */
    private static JSONObject send(BaseFlightRequest req, MyElongAPI api, String cardNo) throws Exception {
        if (cardNo != null) {
            req.userInfo = new UserInfo();
            req.userInfo.cardNo = cardNo;
        }
        req.setBeanClass(StringResponse.class);
        req.setHusky(api);
        req.process();
        final String[] body = new String[1];
        RequestExecutor.executeRequest(req, new SimpleResponseCallback() {
            @Override
            public void onTaskPost(ElongRequest request, IResponse<?> response) {
                body[0] = ((StringResponse) response).getContent();
            }
        });
        for (int i = 0; i < 500 && body[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return JSON.parseObject(body[0]);
    }

    private static BannerReq banner(String uid) {
        BannerReq req = new BannerReq();
        req.signKey = "TJPBannerAdr";
        req.uid = uid;
        return req;
    }

    private static TipsReq tip(String signKey) {
        TipsReq req = new TipsReq();
        req.signKey = signKey;
        return req;
    }

    private static GetRedPacketReq redPackets(String cardNo) {
        GetRedPacketReq req = new GetRedPacketReq();
        req.cardNo = cardNo;
        return req;
    }

    private static LogoutRequest logout() {
        LogoutRequest req = new LogoutRequest();
        req.setJsonParam(new JSONObject().fluentPut("ticketType", -1));
        return req;
    }

    @Test
    public void aMemberGetsMemberBannersOwnRedPacketsNewUserFlagAndLogsOut() throws Exception {
        JSONArray pics = send(banner("180001"), MyElongAPI.GET_BANNER, "180001").getJSONObject("bannerPic").getJSONArray("picList");
        assertEquals(2, pics.size());
        assertEquals(server.url() + "flightform/img/member-day.png", pics.getJSONObject(0).getString("url"));

        JSONObject packets = send(redPackets("180001"), MyElongAPI.getFlightRedPacketList, "180001");
        assertEquals(4, packets.getJSONArray("redPackets").size());
        assertEquals(1, send(redPackets("180002"), MyElongAPI.getFlightRedPacketList, "180002").getJSONArray("redPackets").size());
        assertTrue(send(redPackets("180002"), MyElongAPI.getFlightRedPacketList, "180001").getBooleanValue("IsError"));

        assertFalse(send(new CheckNewUserReq(), MyElongAPI.checkNewUser, "180001").getBooleanValue("flightNewUser"));
        assertTrue(send(new CheckNewUserReq(), MyElongAPI.checkNewUser, "180002").getBooleanValue("flightNewUser"));

        JSONObject out = send(logout(), MyElongAPI.logoutTicket, "180001");
        assertFalse(out.getBooleanValue("IsError"));
        assertEquals(1, out.getIntValue("logoutCount"));
        assertEquals(-1, server.received("/myelong/logoutTicket").get(0).json().getIntValue("ticketType"));
    }

    @Test
    public void aGuestGetsGuestBannersAndTipsButNoMemberData() throws Exception {
        JSONObject banner = send(banner("device-1"), MyElongAPI.GET_BANNER, null);
        assertEquals("新人注册礼", banner.getJSONObject("bannerPic").getJSONArray("picList").getJSONObject(0).getString("note"));
        assertEquals(1, send(banner("180001"), MyElongAPI.GET_BANNER, null).getJSONObject("bannerPic").getJSONArray("picList").size());

        JSONObject tips = send(tip("TJPTipsAdr"), MyElongAPI.GET_FLIGHT_TIP, null);
        assertEquals("2", tips.getString("type"));
        assertEquals(server.url() + "flightform/page/travel-tips", tips.getString("content"));
        assertEquals("航班信息以航空公司公布为准", send(tip("TCDisclaimerTips"), MyElongAPI.GET_FLIGHT_TIP, null).getString("title"));
        assertEquals(null, send(tip("unknown"), MyElongAPI.GET_FLIGHT_TIP, null).getString("title"));

        assertTrue(send(redPackets("180001"), MyElongAPI.getFlightRedPacketList, null).getBooleanValue("IsError"));
        assertFalse(send(new CheckNewUserReq(), MyElongAPI.checkNewUser, null).getBooleanValue("flightNewUser"));
        assertTrue(send(logout(), MyElongAPI.logoutTicket, null).getBooleanValue("IsError"));
    }
}
