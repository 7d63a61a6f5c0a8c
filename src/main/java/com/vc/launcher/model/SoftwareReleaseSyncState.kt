/*
 * Declares SoftwareReleaseSyncState, a class with no properties or methods.
 */
package com.vc.launcher.model

class SoftwareReleaseSyncState
