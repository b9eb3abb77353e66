package com.t.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.t.common.SdkConfig;
import com.t.util.ResourceUtil;

/**
 * Shows the SDK config's notice page, with a close button when the notice allows it.
 */
public class NoticeDialog extends Dialog {
    private final WebView webView;
    private final Button close;

    public NoticeDialog(Activity activity) {
        super(activity);
        setTitle(SdkConfig.appTitle);
        setCancelable(false);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        webView = new WebView(activity);
        close = new Button(activity);
        close.setText(ResourceUtil.getStringId("vsgm_tony_btn_close"));
        close.setVisibility(View.GONE);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        layout.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        layout.addView(close);
        setContentView(layout);
    }

    public void setShowClose(boolean showClose) {
        close.setVisibility(showClose ? View.VISIBLE : View.GONE);
    }

    /** Loads the page and shows the dialog. */
    public void loadContent(String data, String mimeType, String encoding) {
        webView.loadData(data, mimeType, encoding);
        show();
    }
}
