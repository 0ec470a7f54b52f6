// Stands in for com.google.firebase.perf.network.FirebasePerfUrlConnection of Firebase Performance
// Monitoring (firebase-perf, not served): instrument() would wrap a URLConnection to time its
// requests; here the connection comes back unchanged and nothing is measured.
package com.google.firebase.perf.network

object FirebasePerfUrlConnection {
    @JvmStatic
    fun instrument(connection: Any): Any = connection
}
