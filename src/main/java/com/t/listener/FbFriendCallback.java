/*
 * Callback that receives a list of friends as one JSON array in a single call.
 */
package com.t.listener;

import org.json.JSONArray;

public interface FbFriendCallback {
    void onGetFriends(JSONArray array);
}
