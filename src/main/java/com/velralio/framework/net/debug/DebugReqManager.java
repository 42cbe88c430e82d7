package com.velralio.framework.net.debug;

import android.content.Context;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The requests made in debug mode, oldest first: listed, cleared or saved to a file.
 */
public class DebugReqManager {
    private static final DebugReqManager INSTANCE = new DebugReqManager();
    private Context context;
    private final List<DebugReqInfo> records = new ArrayList<DebugReqInfo>();

    /**
     * The one manager; the context given (if any) places the saved file.
     */
    public static synchronized DebugReqManager getInstance(Context context) {
        if (context != null) {
            INSTANCE.context = context.getApplicationContext();
        }
        return INSTANCE;
    }

    public synchronized void add(DebugReqInfo info) {
        records.add(info);
    }

    public synchronized List<DebugReqInfo> getReqRecords() {
        return new ArrayList<DebugReqInfo>(records);
    }

    public synchronized void clear() {
        records.clear();
    }

    /**
     * Writes the records as JSON to debug_requests.json in the app's files.
     */
    public synchronized File saveRecordToFile() {
        File file = new File(context.getFilesDir(), "debug_requests.json");
        try {
            FileOutputStream out = new FileOutputStream(file);
            out.write(JSON.toJSONString(records, true).getBytes("UTF-8"));
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }
}
