/*
 * Builds a version string from the supplied creator on the first read of version. Every later read
 * returns the cached value, and each read logs whether the cached or a new value was used.
 */
package com.garbenex.x

open class VersionCreator(open val creator: () -> String) {

    private var _version: String? = null

    val version: String
        get() {
            val _version = _version
            if (_version != null) {
                Logger.eta(LogTag("<GarbeNex> VERSION CREATOR", Logger.Level.LOW)) { " use cached version: $_version" }
                return _version
            }
            val version = creator()
            Logger.eta(LogTag("<GarbeNex> VERSION CREATOR")) { " cache version: $version" }
            this._version = version
            return version
        }
}
