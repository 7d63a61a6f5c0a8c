// Stand-in for FlowMVI, which no registry here serves.
package pro.respawn.flowmvi.plugins

import kotlinx.coroutines.Job

class JobManager<K> {
    private val jobs = mutableMapOf<K, Job>()

    operator fun get(key: K): Job? = synchronized(jobs) { jobs[key] }

    internal fun put(key: K, job: Job) = synchronized(jobs) {
        require(jobs[key]?.isActive != true)
        jobs[key] = job
        job.invokeOnCompletion { synchronized(jobs) { jobs.remove(key, job) } }
    }
}

fun <K> Job.register(manager: JobManager<K>, key: K): Job = apply { manager.put(key = key, job = this) }
