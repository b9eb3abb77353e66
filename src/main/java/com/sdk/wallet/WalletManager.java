/*
 * Decides from a stored SDK configuration whether a wallet app replaces the default store package,
 * reports that to PaymentManager and prefetches the wallet APK. requestWallet then checks for the
 * wallet's billing service and, if it is missing, shows an install prompt for the APK, downloading
 * it first when needed. A package-added receiver tells the stored install listener when the wallet
 * appears. All state sits in one process-wide instance.
 */
package com.sdk.wallet;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.widget.Toast;

import com.t.codec.NameEncoder;
import com.t.common.ActivityHolder;
import com.t.common.SdkConfig;
import com.t.manager.PaymentManager;
import com.t.util.ConfigDecoder;
import com.t.util.DialogUtil;
import com.t.util.DownloadCallback;
import com.t.util.DownloadTask;
import com.t.util.Logger;
import com.t.util.Preferences;
import com.t.util.ResourceUtil;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WalletManager {

    /**
     * Default package, replaced from the config only when the wallet is enabled.
     */
    private String walletPackageName = "com.android.vending";
    String walletDownloadUrl;
    boolean walletEnabled;
    BroadcastReceiver packageReceiver;
    Context context;
    private WalletInstallListener installListener;
    /**
     * True while a download runs, so downloadApk starts at most one at a time.
     */
    boolean downloading;
    String storageDir;
    /**
     * Set by ensureWallet and read when a download finishes, so the latest value decides what
     * happens to the file.
     */
    DownloadCallback downloadCallback;

    static WalletManager instance;

    /**
     * Not synchronized. The first call needs a non-null context because the constructor
     * dereferences it, and later calls replace the stored context only when given a non-null one.
     */
    public static WalletManager getInstance(Context context) {
        if (instance == null) {
            instance = new WalletManager(context);
        }
        if (context != null) {
            instance.context = context;
        }
        return instance;
    }

    private WalletManager(Context context) {
        this.context = context;
        this.storageDir = context.getExternalFilesDir(null).getPath();
        registerPackageReceiver();
    }

    public String getWalletPackageName() {
        return walletPackageName;
    }

    public boolean isWalletEnabled() {
        return walletEnabled;
    }

    public void loadConfig() {
        // Runs only while the wallet is still disabled, so once it is enabled later calls do
        // nothing, while a disabled result is re-read and reported again on each call.
        if (!walletEnabled) {
            String configStr = Preferences.getString(context,
                    "sdk_config_str", null);
            if (configStr != null && configStr.length() > 0) {
                try {
                    JSONObject json = new JSONObject(ConfigDecoder.decode(configStr));
                    // A value of 1 enables the wallet; a missing key or any other value leaves it
                    // disabled.
                    int isWallet = json.optInt("isGooglePlayDisable", 0);
                    Logger.log("isWallet == " + isWallet);
                    walletEnabled = isWallet == 1;
                    if (walletEnabled) {
                        walletPackageName = json.optString("walletPackageName", "com.example.wallet");
                        walletDownloadUrl = json.optString("walletDownloadUrl", "https://downloads.example/WalletApp.apk");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (walletEnabled) {
                // Called for its side effect: a missing APK starts a background download.
                getLocalApkFile();
                PaymentManager.getInstance().onWalletEnabled();
            } else {
                PaymentManager.getInstance().onWalletDisabled();
            }
        }
    }

    private File getLocalApkFile() {
        File file = null;
        if (walletDownloadUrl != null && walletDownloadUrl.length() != 0) {
            // The file name is a hidden dot file derived from the encoded download URL, so a new
            // URL gets a fresh file.
            file = new File(storageDir + "/." + NameEncoder.encode(walletDownloadUrl) + ".apk");
            if (!file.exists()) {
                downloadApk();
                // Returns null while the download is pending; callers learn of the file through
                // downloadCallback.
                file = null;
            }
        }
        return file;
    }

    private void downloadApk() {
        if (!downloading) {
            downloading = true;
            DownloadTask downloadTask = new DownloadTask(walletDownloadUrl, storageDir, "." + NameEncoder.encode(walletDownloadUrl) + ".apk",
                    new DownloadCallback() {
                        @Override
                        public void onDownloadFinished(File file) {
                            downloading = false;
                            if(downloadCallback != null)
                                downloadCallback.onDownloadFinished(file);
                        }
                    });
            downloadTask.start();
        }
    }

    private boolean ensureWallet() {

        if (!isWalletInstalled()) {
            // The callback is set before getLocalApkFile so a download started by that call ends
            // in the install prompt, or in a toast if it produced no file.
            downloadCallback = new DownloadCallback() {
                @Override
                public void onDownloadFinished(File file) {
                    if (file != null) {
                        installApk(file);
                    } else {
                        Toast.makeText(context, "Wallet apk download fail.", Toast.LENGTH_SHORT).show();
                    }
                }
            };

            File apkPath = getLocalApkFile();
            if (apkPath != null) {
                installApk(apkPath);
            }
            // Returns false whenever the wallet is missing, even when an install prompt was shown;
            // the caller learns of completion through its listener.
            return false;
        }
        return true;
    }

    private void registerPackageReceiver() {
        packageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String packageName = intent.getData().getSchemeSpecificPart();
                if (packageName.equals(walletPackageName)) {
                    if (installListener != null) {
                        installListener.onWalletInstalled();
                    }
                    // The listener fires once and is then cleared; broadcasts for other packages
                    // leave it in place.
                    installListener = null;
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        intentFilter.addDataScheme("package");
        context.registerReceiver(packageReceiver, intentFilter);
    }

    private void installApk(final File installFile) {
        ActivityHolder.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Resources res = context.getResources();
                String btn_ok = res.getString(ResourceUtil.getStringId("vsgm_tony_btn_done"));
                String title = SdkConfig.appTitle;
                String info = res.getString(ResourceUtil.getStringId("vsgm_tony_install_wallet_msg"));
                AlertDialog.Builder messageDialog = DialogUtil.createBuilder(ActivityHolder.getActivity(),
                        title,
                        info);
                messageDialog.setPositiveButton(btn_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        // NEW_TASK is added because the start goes through the stored context,
                        // which need not be an Activity.
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.setDataAndType(Uri.fromFile(installFile),
                                "application/vnd.android.package-archive");
                        context.startActivity(i);
                    }
                });
                messageDialog.show();
            }
        });
    }

    public boolean requestWallet(WalletInstallListener installListener) {
        // Stored before the check so the package receiver can report a later install.
        this.installListener = installListener;
        return ensureWallet();
    }

    public boolean isWalletInstalled() {
        // The wallet counts as installed only if its package exposes a service answering the
        // billing bind action, not merely if the package exists.
        Intent serviceIntent =
                new Intent("com.android.vending.billing.InAppBillingService.BIND");
        serviceIntent.setPackage(walletPackageName);
        List<ResolveInfo> list = context.getPackageManager()
                .queryIntentServices(serviceIntent, 0);
        if (list != null && !list.isEmpty()) {
            return true;
        }
        return false;
    }

    public interface WalletInstallListener {
        void onWalletInstalled();
    }
}
