/*
 * Pairs an integer id with an optional sorted map of profile strings. Two instances count as equal
 * when their maps hold the same entries or are both null.
 */
package app.analytics.entity

import java.util.SortedMap

class AnalyticsProfileEntity(
    val ownId: Int = 0,
    var profileMap: SortedMap<String, String>? = null
) {
    // ownId is left out of equality and hashing
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as AnalyticsProfileEntity
        return profileMap == other.profileMap
    }

    /**
     * A null map hashes to 0, which agrees with equals for two null maps.
     */
    override fun hashCode() = profileMap?.hashCode() ?: 0

    override fun toString() = "SberbankAnalyticsProfileDBEntity(ownId=$ownId, profileMap=$profileMap)"
}
