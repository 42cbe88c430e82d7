/*
 * Tests of the store's row lifecycle: inserted rows are unsent, onSendReady moves a row to
 * sending, a sending row stamped more than 130 s ago counts as unsent again, and onSendComplete
 * deletes the row. checkCountAndClear trims the table to the newest 500. Each test starts from an
 * emptied store.
 */
package com.velralio.walleapm;

import static org.junit.Assert.assertEquals;

import com.velralio.walleapm.harvest.elongimpl.bean.ConnectionInfo;
import com.velralio.walleapm.harvest.elongimpl.db.ConnectionInfoAccessDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ApmStoreTest {

    @Test
    public void sendStatesMoveRowsThroughTheQueue() throws Exception {
        ConnectionInfoAccessDao store = ApmStore.fresh();
        store.insert("a");
        store.insert("b");
        store.insert("c");
        List<ConnectionInfo> unsent = store.getUnSendInfos();
        assertEquals(3, unsent.size());

        ConnectionInfo sending = unsent.get(0);
        store.onSendReady(sending);
        assertEquals(2, store.getUnSendInfos().size());
        assertEquals(2, store.unSendCount());
        assertEquals(1, store.sendingCount());

        // a send that began more than 130 s ago is taken up again
        sending.setSendTimeStamp(System.currentTimeMillis() - 131000L);
        // Updating with the old stamp alone makes the stale sending row count among the unsent
        // again, so 3 rows are unsent.
        store.updateConnectInfo(sending);
        assertEquals(3, store.getUnSendInfos().size());

        store.onSendComplete(sending);
        // Completing a send deletes the row, leaving 2 of the 3 inserted.
        assertEquals(2, store.count());
        assertEquals(0, store.sendingCount());
    }

    @Test
    public void trimKeepsTheNewestUpToTheMaximum() throws Exception {
        ConnectionInfoAccessDao store = ApmStore.fresh();
        for (int i = 0; i < 503; i++) {
            store.insert("m" + i);
        }
        // 503 rows trimmed to 500 drops the three oldest, m0 to m2; the loop checks both ends of
        // that range.
        store.checkCountAndClear();
        assertEquals(500, store.count());
        for (ConnectionInfo info : store.getUnSendInfos()) {
            if (info.getMessage().equals("m0") || info.getMessage().equals("m2")) {
                throw new AssertionError("oldest rows kept: " + info.getMessage());
            }
        }
    }
}
