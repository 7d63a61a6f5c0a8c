/*
 * Declares a suspending lookup of the installed version, whose result may be null.
 */
package com.vc.launcher.logic.gateway

interface InstalledVcPosVersionGateway {
    suspend fun readInstalledVcPosVersionOrNull(): String?
}
