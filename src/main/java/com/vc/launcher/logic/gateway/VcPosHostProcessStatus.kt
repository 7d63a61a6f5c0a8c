/*
 * Models the host process as Running, NotRunning or Unknown, and offers a boolean view where
 * Unknown counts as not running.
 */
package com.vc.launcher.logic.gateway

sealed interface VcPosHostProcessStatus {
    data object Running : VcPosHostProcessStatus
    data object NotRunning : VcPosHostProcessStatus
    data object Unknown : VcPosHostProcessStatus
}

fun VcPosHostProcessStatus.isRunningTreatingUnknownAsNotRunning(): Boolean =
    when (this) {
        VcPosHostProcessStatus.Running -> true
        VcPosHostProcessStatus.NotRunning,
        VcPosHostProcessStatus.Unknown -> false
    }
