/*
 * Declares UserSettings, a class with no properties or methods.
 */
package com.vc.launcher.model

class UserSettings
