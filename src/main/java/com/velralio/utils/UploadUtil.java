/*
 * Uploads one local file as the single "file" part of a multipart/form-data POST and reads the
 * server's JSON reply. uploadFile opens the connection, writes the part header, streams the file
 * in 4 KB chunks, and closes the body with the end boundary. Only then does getResponseCode send
 * the request and wait for the reply. A status other than 200, an empty reply or IsError set to
 * true all give null. I/O failures reach the caller as IOException.
 */
package com.velralio.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velralio.framework.net.driver.NetRequest;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

/**
 * Uploads an image as a multipart/form-data POST (field "file") and returns the image URL of the
 * server's reply {IsError, ImgUrl}. Blocking: call it off the UI thread.
 */
public class UploadUtil {

    private static final String LINE_END = "\r\n";
    /**
     * Lazily created on the first getInstance call; holds no per-call state.
     */
    private static UploadUtil instance;

    /**
     * Synchronized so two threads calling it at once cannot each create an instance.
     */
    public static synchronized UploadUtil getInstance() {
        if (instance == null) {
            instance = new UploadUtil();
        }
        return instance;
    }

    /**
     * @return the uploaded image's URL, or null when the server refused it
     */
    public String uploadFile(String filePath, String requestUrl) throws IOException {
        File file = new File(filePath);
        // A random UUID serves as the part delimiter, so a byte sequence in the file is very
        // unlikely to match it.
        String boundary = UUID.randomUUID().toString();
        HttpURLConnection conn = (HttpURLConnection) new URL(requestUrl).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(30000);
        conn.setDoOutput(true);
        conn.setUseCaches(false);
        conn.setRequestMethod("POST");
        // The boundary here must equal the one written around the part below, or the server cannot
        // split the body.
        conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
        DataOutputStream out = new DataOutputStream(conn.getOutputStream());
        // writeBytes keeps only the low byte of each char, which is fine for the ASCII boundary
        // and headers.
        out.writeBytes("--" + boundary + LINE_END);
        // The file name is encoded as UTF-8 bytes because writeBytes would mangle non-ASCII
        // characters in it.
        out.write(("Content-Disposition: form-data; name=\"file\"; filename=\"" + file.getName() + "\"" + LINE_END)
                .getBytes("UTF-8"));
        out.writeBytes("Content-Type: application/octet-stream" + LINE_END + LINE_END);
        InputStream in = new FileInputStream(file);
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        in.close();
        // The trailing "--" after the boundary marks the end of the multipart body.
        out.writeBytes(LINE_END + "--" + boundary + "--" + LINE_END);
        out.flush();
        out.close();
        // The request is only sent and answered here, after the body stream is closed.
        if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
            return null;
        }
        JSONObject json = JSON.parseObject(NetRequest.read(conn.getInputStream()));
        // A reply without IsError reads as false, so only the ImgUrl value decides the result
        // then.
        return json == null || json.getBooleanValue("IsError") ? null : json.getString("ImgUrl");
    }
}
