/*
 * Declares a settings fragment that adds nothing to ConsoleSettingsFragment and inherits all of
 * its behaviour.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.system

class ApplicationSettingsFragment : ConsoleSettingsFragment()
