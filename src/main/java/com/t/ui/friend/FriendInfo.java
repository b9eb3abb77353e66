package com.t.ui.friend;

public class FriendInfo {
    public String id;
    public String name;
    public String pictureUrl;
}
