package app.avatar.image;

import java.util.Comparator;

/**
 * this class will be used to sort the array list according to timeStr which is a {@link String}. The bigger timeStr is, the earlier result
 * ranks.
 * 
 */
public class AvatarImageUrlComparator implements Comparator<AvatarFullScreenImageUrl> {

    @Override
    public int compare(AvatarFullScreenImageUrl lhs, AvatarFullScreenImageUrl rhs) {
        // Compares characters over the shorter length only, larger first. "210" sorts before
        // "202". A string that is a prefix of the other ties, so "2020" vs "20201" gives 0. A null
        // timeStr throws.
        int len = Math.min(lhs.getTimeStr().length(), rhs.getTimeStr().length());

        char[] lhsChar = lhs.getTimeStr().toCharArray();
        char[] rhsChar = rhs.getTimeStr().toCharArray();

        for (int i = 0; i < len; i++) {
            if (lhsChar[i] > rhsChar[i]) {
                return -1;
            } else if (lhsChar[i] < rhsChar[i]) {
                return 1;
            } else {
                continue;
            }
        }
        return 0;
    }

}
