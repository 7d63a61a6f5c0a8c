/*
 * Lets a job join a JobManager only when no active job holds its key; otherwise, or if
 * registration throws IllegalArgumentException, the new job is cancelled.
 */
package com.vc.launcher.logic.flowmvi

import kotlinx.coroutines.Job
import pro.respawn.flowmvi.api.FlowMVIDSL
import pro.respawn.flowmvi.plugins.JobManager
import pro.respawn.flowmvi.plugins.register

/**
 * A missing key counts as inactive.
 */
fun <K> JobManager<K>.isJobActive(key: K): Boolean = get(key)?.isActive == true

@FlowMVIDSL
fun <K> Job.registerOrIgnore(manager: JobManager<K>, key: K): Job = apply {
    if (manager.isJobActive(key)) {
        cancel()
    } else {
        try {
            register(manager, key)
        } catch (e: IllegalArgumentException) {
            // Registration was rejected, so this job is dropped
            cancel()
        }
    }
}
