// Stand-in for PRDownloader (com.downloader), which no registry serves: see DownloadRequest.
package com.downloader;

public interface OnPauseListener {
    void onPause();
}
