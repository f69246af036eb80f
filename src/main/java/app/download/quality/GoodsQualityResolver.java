package app.download.quality;

import com.zaltatro.common.entity.AudioQuality;
import com.zaltatro.common.musicfees.mediastore.entity.Goods;

import java.util.List;

/**
 * Finds among a song's relate goods the one for a quality. The relate goods carry a level in the
 * order Goods.getCharge merges them: 2 standard, 4 highest, 5 super (lossless).
 */
public class GoodsQualityResolver {

    public static int levelOf(AudioQuality quality) {
        if (quality == AudioQuality.QUALITY_HIGHEST) {
            return 4;
        }
        if (quality == AudioQuality.QUALITY_SUPER) {
            return 5;
        }
        return 2;
    }

    /** The relate goods for the quality, or null when the goods have none for it. */
    public static Goods resolveQualityGoods(Goods goods, AudioQuality quality) {
        if (goods == null) {
            return null;
        }
        List<Goods> relates = goods.getRelate_goods();
        if (relates == null) {
            return null;
        }
        int level = levelOf(quality);
        for (Goods relate : relates) {
            if (relate != null && relate.getLevel() == level) {
                return relate;
            }
        }
        return null;
    }
}
