package com.torvevik.common.utils;

/**
 * Same helpers as FileUtils.
 */
public class FileUtil extends FileUtils {
}
