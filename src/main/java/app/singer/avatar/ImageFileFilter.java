/*
 * Accepts file names ending in .gif, .jpg or .png, ignoring case, as a FilenameFilter for
 * directory listings.
 */
package app.singer.avatar;

import java.io.File;
import java.io.FilenameFilter;

public class ImageFileFilter implements FilenameFilter {

    public boolean isGif(String name) {
        String lowerName = name.toLowerCase();
        return lowerName.endsWith(".gif");
    }

    @Override
    public boolean accept(File file, String name) {
        // Matching uses the lower-cased name, so "Cover.PNG" is accepted while "cover.jpeg" is
        // not, since only the exact .jpg suffix counts.
        return isGif(name) || isJpg(name) || isPng(name);
    }

    public boolean isJpg(String name) {
        String lowerName = name.toLowerCase();
        if (lowerName.endsWith(".jpg")) {
            return true;
        }
        return false;
    }

    public boolean isPng(String name) {
        String lowerName = name.toLowerCase();
        if (lowerName.endsWith(".png")) {
            return true;
        }
        return false;
    }

}
