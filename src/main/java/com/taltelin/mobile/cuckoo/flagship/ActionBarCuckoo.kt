/*
 * Labels the action bar with the mock-call scenario whenever Cuckoo answers the app's service
 * calls.
 */
package com.taltelin.mobile.cuckoo.flagship

import androidx.appcompat.app.ActionBar
import com.taltelin.cuckoo.CuckooConfig

/**
 * Marks the screen while its service calls are answered by Cuckoo: the action bar's subtitle names
 * the scenario; otherwise the subtitle is left alone.
 */
fun ActionBar.setupForMockCalls(cuckooConfig: CuckooConfig) {
    if (cuckooConfig.isEnabled) {
        // A null scenario is shown as "default", giving for example "Mock calls: default".
        subtitle = "Mock calls: " + (cuckooConfig.scenario ?: "default")
    }
}
