/*
 * Describes one downloadable release; every field is required except the expected artifact size,
 * which defaults to null.
 */
package com.vc.launcher.logic.model

data class SoftwareReleasePackage(
    val expectedArtifactSizeBytes: Long? = null,
    val version: String,
    val versionCode: Long,
    val downloadUrl: String,
    val digest: String,
    val syncRevision: Int
)
