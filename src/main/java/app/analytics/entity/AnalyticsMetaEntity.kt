/*
 * Pairs an integer id with an optional sorted map of string entries. Instances with equal maps, or
 * both null maps, are equal whatever their ids are.
 */
package app.analytics.entity

import java.util.SortedMap

class AnalyticsMetaEntity(
    val ownId: Int = 0,
    var metaMap: SortedMap<String, String>? = null
) {
    // ownId is left out of equality and hashing
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as AnalyticsMetaEntity
        return metaMap == other.metaMap
    }

    /**
     * A null map hashes to 0, which matches equals treating two null maps as equal.
     */
    override fun hashCode() = metaMap?.hashCode() ?: 0

    override fun toString() = "SberbankAnalyticsMetaDBEntity(ownId=$ownId, metaMap=$metaMap)"
}
