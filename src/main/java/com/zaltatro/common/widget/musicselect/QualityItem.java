/*
 * One row of the quality list: the audio quality, its displayed label, and flags that grey out the
 * title (dimmed) or hide the charge icon (free).
 */
package com.zaltatro.common.widget.musicselect;

import com.zaltatro.common.entity.AudioQuality;

public class QualityItem {
    public AudioQuality quality;
    public String label;
    public boolean dimmed;
    public boolean free;
}
