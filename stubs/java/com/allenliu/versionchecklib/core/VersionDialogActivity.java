// Stand-in for versionchecklib's update dialog screen (com.allenliu.versionchecklib.core): shows the title and the
// update message; "立即更新" starts the download (with a progress dialog when asked), "取消" closes.
package com.allenliu.versionchecklib.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * Unlike versionchecklib's dialog screen, this one never offers to install the finished file:
 * "立即更新" only starts the download. The screen closes when the progress dialog is dismissed, or at
 * once when no progress dialog is asked for.
 */
public class VersionDialogActivity extends Activity {
    static final String PARAMS = "version_params";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final VersionParams params = (VersionParams) getIntent().getSerializableExtra(PARAMS);
        new AlertDialog.Builder(this).setTitle(params.title).setMessage(params.updateMsg)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        ProgressDialog progress = null;
                        if (params.showDownloadingDialog) {
                            progress = new ProgressDialog(VersionDialogActivity.this);
                            progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                            progress.setTitle("正在下载");
                            progress.setMax(100);
                            progress.setCancelable(false);
                            progress.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface d) {
                                    finish();
                                }
                            });
                            progress.show();
                        }
                        AllenChecker.download(getApplicationContext(), params, progress);
                        if (progress == null) {
                            finish();
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        finish();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface d) {
                        finish();
                    }
                })
                .show();
    }
}
