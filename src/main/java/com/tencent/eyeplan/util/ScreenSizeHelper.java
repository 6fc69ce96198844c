package com.tencent.eyeplan.util;

/**
 * ScreenUtil under another name.
 */
public class ScreenSizeHelper extends ScreenUtil {
}
