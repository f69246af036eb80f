/*
 * Event carrying a musician id and the new follow state, posted by FollowManager after a
 * successful request; equals and hashCode compare both fields.
 */
package app.image.effects

class FollowEvent(val musicianId: Long, val isFollow: Boolean) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FollowEvent) return false

        if (musicianId != other.musicianId) return false
        if (isFollow != other.isFollow) return false

        return true
    }

    override fun hashCode(): Int {
        var result = musicianId.hashCode()
        // For example, id 5 while following gives 31 * 5 + 1 = 156.
        result = 31 * result + if (isFollow) 1 else 0
        return result
    }

    override fun toString(): String {
        return "FollowEvent(musicianId=$musicianId, isFollow=$isFollow)"
    }
}
