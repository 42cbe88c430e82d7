package com.velralio.taoflight.manager;

import android.content.Context;

import com.velralio.taoflight.entity.response.RedPacket;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

/**
 * Keeps the red packets the member can still use.
 */
public class RedPacketManager {
    private static RedPacketManager instance;

    public static synchronized RedPacketManager getInstance(Context context) {
        if (instance == null) {
            instance = new RedPacketManager();
        }
        return instance;
    }

    /** Removes, in place, packets already used (status other than 0) or past their end day. */
    public void filterUnAvailableRedPackets(ArrayList<RedPacket> redPackets) {
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        Iterator<RedPacket> it = redPackets.iterator();
        while (it.hasNext()) {
            RedPacket rp = it.next();
            if (rp.status != 0 || (rp.endDate != null && rp.endDate.compareTo(today) < 0)) {
                it.remove();
            }
        }
    }
}
