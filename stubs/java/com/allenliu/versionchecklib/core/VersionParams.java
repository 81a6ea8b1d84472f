// Stand-in for versionchecklib's VersionParams (com.allenliu.versionchecklib.core): what the update check shows and
// downloads.
package com.allenliu.versionchecklib.core;

import java.io.Serializable;

public class VersionParams implements Serializable {
    String downloadUrl, title, updateMsg;
    boolean silentDownload, forceRedownload, showDownloadingDialog, showNotification;

    public static class Builder {
        private final VersionParams params = new VersionParams();

        /** The version request is made only without only-download mode, which this stand-in alone has. */
        public Builder setRequestUrl(String url) {
            return this;
        }

        /**
         * Ignored, as the request URL is, because this builder never makes a version request; the
         * library's builder keeps the flag.
         */
        public Builder setOnlyDownload(boolean onlyDownload) {
            return this;
        }

        public Builder setDownloadUrl(String url) {
            params.downloadUrl = url;
            return this;
        }

        public Builder setTitle(String title) {
            params.title = title;
            return this;
        }

        public Builder setUpdateMsg(String msg) {
            params.updateMsg = msg;
            return this;
        }

        public Builder setSilentDownload(boolean silent) {
            params.silentDownload = silent;
            return this;
        }

        public Builder setForceRedownload(boolean force) {
            params.forceRedownload = force;
            return this;
        }

        public Builder setShowDownloadingDialog(boolean show) {
            params.showDownloadingDialog = show;
            return this;
        }

        public Builder setShowNotification(boolean show) {
            params.showNotification = show;
            return this;
        }

        public VersionParams build() {
            return params;
        }
    }
}
