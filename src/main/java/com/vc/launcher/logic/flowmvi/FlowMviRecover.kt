/*
 * Supports the recover plugin: it decides which exceptions pass straight back, chooses the value
 * returned after a custom handler runs, and logs failures under one tag.
 */
package com.vc.launcher.logic.flowmvi

import com.vc.launcher.logging.LauncherLogger
import java.util.concurrent.CancellationException

internal const val FLOW_MVI_RECOVER_LOG_TAG = "FlowMVI"

/**
 * Walks the whole cause chain, so a cancellation or interruption wrapped at any depth counts, but
 * the receiver itself is tested only for interruption.
 */
internal fun Exception.shouldRethrowFromFlowMviRecover(): Boolean = this is InterruptedException ||
    generateSequence(cause) { it.cause }.any { it is CancellationException || it is InterruptedException }

internal fun resolveFlowMviRecoverReturnValue(
    exception: Exception,
    onUnhandledExceptionResult: Exception?,
    hasOnUnhandledExceptionHandler: Boolean,
): Exception? = if (hasOnUnhandledExceptionHandler) onUnhandledExceptionResult else exception

internal fun logFlowMviRecoverException(storeName: String, exception: Exception) {
    LauncherLogger.e(FLOW_MVI_RECOVER_LOG_TAG, throwable = exception) {
        "uncaught exception in store=$storeName"
    }
}
