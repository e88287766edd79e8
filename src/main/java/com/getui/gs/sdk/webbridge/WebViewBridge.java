/*
 * Turns specially prefixed WebView URLs into analytics calls. The JSON after the prefix names a
 * function and its arguments, and handleBridgeUrl maps each supported name onto the matching
 * GsManager method.
 */
package com.getui.gs.sdk.webbridge;

import android.webkit.WebView;

import com.getui.gs.sdk.GsManager;
import com.getui.gs.sdk.log.GsLogger;

import org.json.JSONArray;
import org.json.JSONObject;

public class WebViewBridge {


    /**
     * Returns true when the URL carried the prefix and its JSON parsed, even for an unknown
     * function name. Returns false for other URLs or when any step throws, including for a null
     * URL.
     */
    public static boolean handleBridgeUrl(WebView webView, String urlString) {

        try {

            if (urlString.startsWith("geshuanalytics")) {

                // Skips the prefix plus one separator character: for "geshuanalytics:{...}" the
                // JSON starts at index 14 + 1 = 15.
                JSONObject data = new JSONObject(urlString.substring("geshuanalytics".length() + 1));
                String functionName = data.getString("functionName");
                JSONArray args = data.getJSONArray("arguments");

                JSONObject prop = new JSONObject();
                if (!functionName.equals("setProfile")) {
                    try {
                        // A missing second argument, or one that is not a JSON object, leaves prop
                        // null, which selects the overload without properties.
                        prop = (JSONObject) args.get(1);
                    } catch (Exception e) {
                        prop = null;
                    }
                }

                if (functionName.equals("onEventWithProperties")) {

                    if (prop == null) {
                        GsManager.getInstance().onEvent(args.get(0).toString());
                    } else {
                        GsManager.getInstance().onEvent(args.get(0).toString(), prop);
                    }

                    return true;
                } else if (functionName.equals("onEventWithPropertiesBegin")) {

                    if (prop == null) {
                        GsManager.getInstance().onBeginEvent(args.get(0).toString());
                    } else {
                        GsManager.getInstance().onBeginEvent(args.get(0).toString(), prop);
                    }
                    return true;
                } else if (functionName.equals("onEventWithPropertiesEnd")) {

                    if (prop == null) {
                        GsManager.getInstance().onEndEvent(args.get(0).toString());
                    } else {
                        GsManager.getInstance().onEndEvent(args.get(0).toString(), prop);
                    }

                    return true;
                } else if (functionName.equals("setProfile")) {
                    // The first argument must be a JSON object; a cast failure is caught below and
                    // makes the method return false.
                    GsManager.getInstance().setProfile((JSONObject) args.get(0));
                }
                return true;
            }
        } catch (Exception e) {
            GsLogger.log(e);
        }

        return false;
    }
}
