/*
 * Declares an empty public class in the downloader package, with no fields or methods.
 */
package com.solsarex.pinterest.video.downloader;

public class ultils_model {
}
