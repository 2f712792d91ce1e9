/*
 * Reports an upgrade confirmation choice with its dialog fragment, plus onHWInstallGuide.
 */
package com.beldetor.library.util.upgrade

interface UpgradeCallback {
    fun onConfirm(goUpgrade: Boolean, dialogFragment: UpgradeVersionFragment)

    fun onHWInstallGuide()
}
