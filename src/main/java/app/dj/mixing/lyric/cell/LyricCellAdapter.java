/*
 * Builds one display cell per lyric row for the lyric cell framework. getCount is the number of
 * word rows. createCell picks the cell type from the lyric type. For type 1 it also picks from the
 * configured language and word mode; translation and transliteration stack the original line over
 * a second line in a CellGroup. Every cell gets the configured color, text size, language,
 * alignment and half the line spacing above and below. Cells that support it get the shared paint
 * listener.
 */
package app.dj.mixing.lyric.cell;

import android.content.Context;

import com.zaltatro.framework.lyric.LyricData;
import com.zaltatro.framework.lyric.loader.language.Language;
import com.zaltatro.framework.lyric4.cell.Cell;

import app.lyric.cell.LyricConfig;
import app.lyric.cell.adapter.CellAdapter;
import lyric.cell.group.CellGroup;
import app.lyric.cell.line.AlignableCell;
import app.lyric.cell.line.LyricLineCell;
import app.lyric.util.LyricSplitter;

/**
 * Description: 歌词适配器
 */

public class LyricCellAdapter implements CellAdapter<String[]> {

    /**
     * Applied inside createCell, so cells created before setCellListener keep the listener they
     * had.
     */
    public CellPaintListener cellListener;
    public Context context;
    public LyricData lyricData;
    public LyricConfig lyricConfig;

    public void setCellListener(CellPaintListener cellListener) {
        this.cellListener = cellListener;
    }

    public LyricCellAdapter(Context ct, LyricData aLyricData, LyricConfig config) {
        context = ct;
        lyricData = aLyricData;
        lyricConfig = config;
    }

    /**
     * Returns 0 when words is null; otherwise one cell per row.
     */
    @Override
    public int getCount() {
        if (lyricData.getWords() == null) {
            return 0;
        }
        return lyricData.getWords().length;
    }

    /**
     * Returns null for a lyric type other than 1, 2 or 3. The position indexes the word array and,
     * when used, the translation or transliteration array.
     */
    @Override
    public Cell createCell(int position) {
        Cell cell = null;
        if (lyricData.getLyricType() == 1) {
            LyricLineCell lineCell;
            /**
             * 确认语种
             */
            if (lyricConfig.getLanguage() == Language.Origin) {
                // Word mode uses WordCell; otherwise SpacedCell.
                if (lyricConfig.isWordMode()) {
                    WordCell wordCell = new WordCell(context,
                            lyricData.getWords()[position], lyricConfig, position);
                    cell = lineCell = wordCell;
                } else {
                    SpacedCell spacedCell = new SpacedCell(context,
                            lyricData.getWords()[position], lyricConfig, position);
                    cell = lineCell = spacedCell;
                }
                lineCell.setTextSize(lyricConfig.getTextSize());
                cell.setColor(lyricConfig.getColor());
                lineCell.setLanguage(Language.Origin);
                applyAlignment(lyricConfig, lineCell, position);
            } else if (lyricConfig.getLanguage() == Language.Translation && hasTranslation(lyricData)) {
                /**
                 * 翻译
                 */
                CellGroup group = new CellGroup(context);
                // Chosen only when translation rows exist. The translated line sits below the
                // original, padded by the configured spacing.
                cell = group;
                cell.setColor(lyricConfig.getColor());
                LyricLineCell orig;
                if (lyricConfig.isWordMode()) {
                    orig = new WordCell(context, lyricData.getWords()[position], lyricConfig, position);
                } else {
                    orig = new SpacedCell(context, lyricData.getWords()[position], lyricConfig, position);
                }
                orig.setTextSize(lyricConfig.getTextSize());
                applyAlignment(lyricConfig, orig, position);
                orig.setLanguage(Language.Origin);

                LineCell trans;
                // A translation row that is a single string is cut into pieces by LyricSplitter; a
                // row with several entries is used as given.
                if (lyricData.getTranslateWords()[position].length == 1) {
                    String[] split = LyricSplitter.split(lyricData.getTranslateWords()[position][0]);
                    trans = new LineCell(context, split, lyricConfig, position);
                } else {
                    trans = new LineCell(context, lyricData.getTranslateWords()[position], lyricConfig, position);
                }
                trans.setTextSize(lyricConfig.getTextSize());
                trans.setPaddingTop(lyricConfig.getSpacing());
                trans.setLanguage(Language.Translation);
                applyAlignment(lyricConfig, trans, position);

                group.addChild(orig);
                group.addChild(trans);
                // The group takes the row index, so it stands for the whole row.
                cell.setLineIndex(position);
            } else if (lyricConfig.getLanguage() == Language.Transliteration && hasRomanization(lyricData)) {
                // Same stacked layout as translation, with a RomanizedCell under the original
                // line.
                CellGroup group = new CellGroup(context);
                cell = group;
                cell.setColor(lyricConfig.getColor());
                LyricLineCell orig;
                if (lyricConfig.isWordMode()) {
                    orig = new WordCell(context, lyricData.getWords()[position], lyricConfig, position);
                } else {
                    orig = new SpacedCell(context, lyricData.getWords()[position], lyricConfig, position);
                }
                orig.setTextSize(lyricConfig.getTextSize());
                orig.setLanguage(Language.Origin);
                applyAlignment(lyricConfig, orig, position);
                RomanizedCell roman = new RomanizedCell(context, lyricData.getTransliterationWords()[position], lyricConfig, position);
                roman.setTextSize(lyricConfig.getTextSize());
                applyAlignment(lyricConfig, roman, position);
                roman.setLanguage(Language.Transliteration);
                roman.setPaddingTop(lyricConfig.getSpacing());
                group.addChild(orig);
                group.addChild(roman);
                cell.setLineIndex(position);
            } else {
                // Reached when a language's data is missing or another language is set; it shows
                // only the original line.
                if (lyricConfig.isWordMode()) {
                    WordCell wordCell =
                            new WordCell(context, lyricData.getWords()[position], lyricConfig, position);
                    cell = lineCell = wordCell;
                } else {
                    SpacedCell spacedCell =
                            new SpacedCell(context, lyricData.getWords()[position], lyricConfig, position);
                    cell = lineCell = spacedCell;
                }
                cell.setColor(lyricConfig.getColor());
                lineCell.setTextSize(lyricConfig.getTextSize());
                lineCell.setLanguage(Language.Origin);
                applyAlignment(lyricConfig, lineCell, position);
            }
        } else if (lyricData.getLyricType() == 2) {

            // Type 2 rows become HighlightCells.
            HighlightCell hlCell = new HighlightCell(context, lyricData.getWords()[position],
                    lyricConfig, position);
            cell = hlCell;
            cell.setColor(lyricConfig.getColor());
            hlCell.setTextSize(lyricConfig.getTextSize());
            hlCell.setLanguage(Language.Origin);
            applyAlignment(lyricConfig, hlCell, position);
        } else if (lyricData.getLyricType() == 3) {
            // Type 3 rows become plain LineCells.
            LineCell lineCell = new LineCell(context, lyricData.getWords()[position],
                    lyricConfig, position);
            cell = lineCell;
            cell.setColor(lyricConfig.getColor());
            lineCell.setTextSize(lyricConfig.getTextSize());
            lineCell.setLanguage(Language.Origin);
            applyAlignment(lyricConfig, lineCell, position);
        }

        // Splits the line spacing evenly; for example, 20 gives 10 above and 10 below.
        if (cell != null) {
            cell.setInsetTop(lyricConfig.getLineSpacing() / 2);
            cell.setInsetBottom(lyricConfig.getLineSpacing() / 2);
        }

        // Only the returned cell is checked. In the two group branches, createCell does not give
        // the listener to the child cells.
        if (cell instanceof PaintListenable) {
            ((PaintListenable) cell).setPaintListener(cellListener);
        }

        return cell;

    }

    /**
     * Checks only that some translation rows exist, not the row at a given position.
     */
    public final boolean hasTranslation(LyricData aLyricData) {
        return aLyricData.getTranslateWords() != null
                && aLyricData.getTranslateWords().length > 0;
    }

    public final boolean hasRomanization(LyricData aLyricData) {
        return aLyricData.getTransliterationWords() != null
                && aLyricData.getTransliterationWords().length > 0;
    }

    /**
     * Modes 0, 1 and 2 set that alignment directly. Mode 3 alternates by row: position 4 gets 1
     * and position 5 gets 2. Any other mode leaves the cell's alignment unchanged.
     */
    public final void applyAlignment(LyricConfig config, AlignableCell cell, int position) {
        if (config.getAlignmentMode() == 0) {
            cell.setAlignment(0);
        } else if (config.getAlignmentMode() == 1) {
            cell.setAlignment(1);
        } else if (config.getAlignmentMode() == 2) {
            cell.setAlignment(2);
        } else if (config.getAlignmentMode() == 3) {
            // alternate between 1 and 2 by line
            if (position % 2 == 0) {
                cell.setAlignment(1);
            } else {
                cell.setAlignment(2);
            }
        }
    }
}
