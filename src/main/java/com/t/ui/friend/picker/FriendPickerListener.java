package com.t.ui.friend.picker;

public interface FriendPickerListener {
    void onPicked(String[] ids, String[] names);

    void onCancel();
}
