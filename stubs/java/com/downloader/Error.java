// Stand-in for PRDownloader (com.downloader), which no registry serves: a download that failed.
package com.downloader;

public class Error {
}
