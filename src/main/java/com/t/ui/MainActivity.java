package com.t.ui;

import android.app.Activity;
import android.os.Bundle;

import com.t.helper.FbHelper;
import com.t.listener.FbInviteCallback;
import com.t.util.Logger;

/**
 * The SDK's own window: started with a winType, it does that job and finishes.
 */
public class MainActivity extends Activity {
    public enum WinType {
        FbInviteFriend
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (WinType.FbInviteFriend.toString().equals(getIntent().getStringExtra("winType"))) {
            FbHelper.getInstance().sendInvite(getIntent().getStringExtra("friend_ids"), new FbInviteCallback() {
                @Override
                public void onInviteSuccess() {
                    Logger.log("invite sent");
                }

                @Override
                public void onInviteCancel() {
                    Logger.log("invite cancelled");
                }
            });
        }
        finish();
    }
}
