package com.tencent.eyeplan.util;

/**
 * FileLogger under another name; it writes the same log.
 */
public class DebugLogger extends FileLogger {
}
