/*
 * Exposes release sync state three ways: as an observable StateFlow, as a snapshot read, and
 * through an update that transforms the current state.
 */
package com.vc.launcher.logic.repository

import com.vc.launcher.model.SoftwareReleaseSyncState
import kotlinx.coroutines.flow.StateFlow

interface SoftwareReleaseRepository {
    fun observeSyncState(): StateFlow<SoftwareReleaseSyncState>

    fun getCurrentSyncState(): SoftwareReleaseSyncState

    fun updateSyncState(transform: (SoftwareReleaseSyncState) -> SoftwareReleaseSyncState)
}
