/*
 * Plain holder for a nullable list of musicians, null until assigned.
 */
package app.dj.model2

import com.zaltatro.dj.data.entity.Musician

class MusicianList {
    var musicians: List<Musician>? = null
}
