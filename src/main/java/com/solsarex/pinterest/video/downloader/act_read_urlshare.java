/*
 * An empty class with no fields, methods or behavior of its own.
 */
package com.solsarex.pinterest.video.downloader;

public class act_read_urlshare {
}
