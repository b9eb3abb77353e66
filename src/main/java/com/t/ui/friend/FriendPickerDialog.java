package com.t.ui.friend;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.t.common.SdkConfig;
import com.t.ui.friend.picker.FriendPickerListener;
import com.t.util.DialogUtil;
import com.t.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A multi-choice list of friends: OK hands the checked ones to the listener.
 */
public class FriendPickerDialog {
    private final AlertDialog dialog;

    public FriendPickerDialog(Activity activity, final List<FriendInfo> friends, final FriendPickerListener listener) {
        String[] names = new String[friends.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = friends.get(i).name;
        }
        final boolean[] checked = new boolean[names.length];
        dialog = DialogUtil.createBuilder(activity, SdkConfig.appTitle, null)
                .setMultiChoiceItems(names, checked, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which, boolean isChecked) {
                        checked[which] = isChecked;
                    }
                })
                .setPositiveButton(activity.getString(ResourceUtil.getStringId("vsgm_tony_btn_done")),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface d, int which) {
                                List<String> ids = new ArrayList<String>();
                                List<String> picked = new ArrayList<String>();
                                for (int i = 0; i < checked.length; i++) {
                                    if (checked[i]) {
                                        ids.add(friends.get(i).id);
                                        picked.add(friends.get(i).name);
                                    }
                                }
                                listener.onPicked(ids.toArray(new String[0]), picked.toArray(new String[0]));
                            }
                        })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.onCancel();
                    }
                })
                .create();
    }

    public void show() {
        dialog.show();
    }
}
