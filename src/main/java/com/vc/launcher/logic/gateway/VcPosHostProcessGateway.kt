/*
 * Declares a suspending query that reports the host process state as a VcPosHostProcessStatus.
 */
package com.vc.launcher.logic.gateway

interface VcPosHostProcessGateway {
    suspend fun queryHostProcessStatus(): VcPosHostProcessStatus
}
