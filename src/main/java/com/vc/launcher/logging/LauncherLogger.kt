/*
 * Writes to java.util.logging at INFO or SEVERE; each message lambda is called only if that tag's
 * logger allows the level.
 */
package com.vc.launcher.logging

import java.util.logging.Level
import java.util.logging.Logger

/**
 * Logs through java.util.logging, one logger a tag.
 */
object LauncherLogger {
    fun i(tag: String, message: () -> String) {
        Logger.getLogger(tag).logp(Level.INFO, tag, null, message)
    }

    fun e(tag: String, throwable: Throwable? = null, message: () -> String) {
        Logger.getLogger(tag).logp(Level.SEVERE, tag, null, throwable, message)
    }
}
