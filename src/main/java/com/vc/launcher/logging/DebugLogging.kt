package com.vc.launcher.logging

/**
 * Debug logging is on when the process starts with -Dvc.launcher.debugLogging=true.
 */
fun isLauncherDebugLoggingEnabled(): Boolean = System.getProperty("vc.launcher.debugLogging").toBoolean()
