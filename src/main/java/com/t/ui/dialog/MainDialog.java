package com.t.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;

import com.t.common.SdkConfig;
import com.t.manager.AccountManager;
import com.t.util.ResourceUtil;

/**
 * The login view: a guest-login button. It closes once the login succeeds.
 */
public class MainDialog extends Dialog {
    public MainDialog(Activity activity) {
        super(activity);
        setTitle(SdkConfig.appTitle);
        setCancelable(false);
        Button guest = new Button(activity);
        guest.setText(ResourceUtil.getStringId("vsgm_tony_guest_login"));
        guest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AccountManager.getInstance().guestLogin(getContext(), new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                });
            }
        });
        setContentView(guest);
    }
}
