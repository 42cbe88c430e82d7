package com.velralio.walleapm;

import com.velralio.walleapm.harvest.elongimpl.db.ApmDaoHelper;
import com.velralio.walleapm.harvest.elongimpl.db.ConnectionInfoAccessDao;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** Opens the monitor's store afresh for the running test's application (the helper is a process singleton). */
final class ApmStore {

    static ConnectionInfoAccessDao fresh() throws Exception {
        Field f = ApmDaoHelper.class.getDeclaredField("mApmDaoHelper");
        f.setAccessible(true);
        f.set(null, null);
        ConnectionInfoAccessDao store = new ConnectionInfoAccessDao(
                ApmDaoHelper.getInstance(RuntimeEnvironment.getApplication()).getConnectionInfoDao());
        store.clear();
        return store;
    }
}
