// Stand-in for the Umeng push SDK: a push message, read from the JSON the push carries
// ({"display_type": ..., "body": {"title", "text", "ticker", "builder_id", "after_open", "custom"}}).
package com.umeng.message.entity;

import org.json.JSONObject;

public class UMessage {
    public String display_type;
    public String title;
    public String text;
    public String ticker;
    public int builder_id;
    public String after_open;
    public String custom;

    public UMessage(JSONObject json) {
        display_type = json.optString("display_type", "notification");
        JSONObject body = json.optJSONObject("body");
        if (body == null) {
            body = new JSONObject();
        }
        title = body.optString("title");
        text = body.optString("text");
        ticker = body.optString("ticker");
        builder_id = body.optInt("builder_id");
        after_open = body.optString("after_open", "go_app");
        custom = body.optString("custom");
    }
}
