package com.solsarex.pinterest.video.downloader;

/**
 * An empty class with no fields, methods or behavior of its own.
 */
public class httputils2service {
}
