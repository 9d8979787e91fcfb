/*
 * Mutable share payload holding a context, title, content, link and string extras. isValid
 * requires a context and a non-empty title, content and link. clone gives the copy its own extras
 * map, so later changes to either map stay separate.
 */
package app.share2;

import android.content.Context;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class ShareParams implements Cloneable {

    public final String urlEncode(String value) {
        try {
            // Form-encodes the value as UTF-8 and returns an empty string if the charset is
            // rejected.
            return URLEncoder.encode(value,"utf-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    public Context context;
    public String title = "";
    public String content = "";
    public String link = "";
    public HashMap<String, String> extras = new HashMap<String, String>();

    public boolean isValid() {
        return context != null && !TextUtils.isEmpty(title) && !TextUtils.isEmpty(content) && !TextUtils.isEmpty(link);
    }

    @Override
    public Object clone() {
        try {
            // super.clone copies fields shallowly, so context and the strings are shared. extras
            // is replaced just below.
            ShareParams params = (ShareParams)super.clone();
            HashMap<String, String> newExtras = new HashMap<String, String>();
            for (Map.Entry<String, String> entry: params.extras.entrySet()) {
            	newExtras.put(entry.getKey(), entry.getValue());
			}
            params.extras = newExtras;
            return params;
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }
}
