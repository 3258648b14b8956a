// Stand-in for PRDownloader (com.downloader), which no registry serves: see DownloadRequest.
package com.downloader;

/**
 * Builder offers only build(), with no headers, tag, priority or timeouts as PRDownloader's
 * builder has.
 */
public class PRDownloader {

    public static Builder download(String url, String dirPath, String fileName) {
        return new Builder(url, dirPath, fileName);
    }

    public static class Builder {
        private final String url, dirPath, fileName;

        Builder(String url, String dirPath, String fileName) {
            this.url = url;
            this.dirPath = dirPath;
            this.fileName = fileName;
        }

        public DownloadRequest build() {
            return new DownloadRequest(url, dirPath, fileName);
        }
    }
}
