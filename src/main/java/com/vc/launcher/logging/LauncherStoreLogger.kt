package com.vc.launcher.logging

import pro.respawn.flowmvi.logging.StoreLogLevel
import pro.respawn.flowmvi.logging.StoreLogger

/**
 * Sends each store log line to LauncherLogger at the matching level.
 */
class LauncherStoreLogger : StoreLogger {
    override fun log(level: StoreLogLevel, tag: String, message: () -> String) = when (level) {
        StoreLogLevel.Info -> LauncherLogger.i(tag = tag, message = message)
        StoreLogLevel.Error -> LauncherLogger.e(tag = tag, message = message)
    }
}
