/*
 * Answers boolean settings, with a stored value winning over a default parsed from an XML stream.
 * inflate must run before getBoolean for the defaults to count; otherwise a key with no stored
 * value reads false.
 */
package com.velralio.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * The app's settings: defaults come from an XML definition (raw/preferences, entries
 * &lt;boolean name=".." value=".."/&gt;), values the user changed from the preferences file
 * "app_settings".
 */
public class PreferencesHelper {

    private final SharedPreferences prefs;
    private final Map<String, String> defaults = new HashMap<String, String>();

    public PreferencesHelper(Context context) {
        prefs = context.getSharedPreferences("app_settings", Context.MODE_PRIVATE);
    }

    public void inflate(InputStream in) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(in, "UTF-8");
        for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
            if (e == XmlPullParser.START_TAG && parser.getAttributeValue(null, "name") != null) {
                // Every start tag with a name attribute counts, and a later tag with the same name
                // overwrites an earlier one. A missing value attribute stores null.
                defaults.put(parser.getAttributeValue(null, "name"), parser.getAttributeValue(null, "value"));
            }
        }
    }

    public boolean getBoolean(String key) {
        // parseBoolean yields true only for "true", in any case, and false for null or any other
        // text.
        return prefs.getBoolean(key, Boolean.parseBoolean(defaults.get(key)));
    }
}
