package com.dp.android.elong.utils;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.JSONAsyncTask;
import com.dp.android.elong.JSONInterfaceManager;
import com.velralio.infrastructure.concurrent.BaseAsyncTaskListener;
import com.velralio.myelong.usermanager.User;

/**
 * The logged-in user's tickets for the partner sites (0: Ctrip "star" ticket, 1: Tongcheng), which
 * the web pages put in the partner sites' cookies.
 */
public class LoginStarTicketUtils {

    public static final String ACTION_GET_TICKET = "getStarTicket";

    /** Asks the server for the user's ticket of a partner (0 Ctrip, 1 Tongcheng). */
    public static void requestGetStarTicket(Context context, int taskId, BaseAsyncTaskListener listener, int type) {
        JSONObject params = JSONInterfaceManager.buildPublicJSONV3();
        params.put("SessionToken", User.getInstance().getSessionToken());
        params.put("CardNo", User.getInstance().getCardNo());
        params.put("TicketType", type);
        JSONAsyncTask.execTask(context, taskId, AppConstants.SERVER_URL + "myelong/", ACTION_GET_TICKET, params,
                listener, 0, 0);
    }

    /** Keeps the tickets of a reply {Tickets:[{Type, Ticket, ExpireTime (millis)}]} with the user. */
    public static void processStarTickets(JSONObject result) {
        JSONArray tickets = result == null ? null : result.getJSONArray("Tickets");
        for (int i = 0; tickets != null && i < tickets.size(); i++) {
            JSONObject t = tickets.getJSONObject(i);
            if (t.getIntValue("Type") == 0) {
                User.getInstance().setStarTicket(t.getString("Ticket"), t.getLongValue("ExpireTime"));
            } else {
                User.getInstance().setTCTicket(t.getString("Ticket"), t.getLongValue("ExpireTime"));
            }
        }
    }
}
