package com.zaltatro.common.widget;

import android.view.View;

/**
 * Click listener of a {@link ScaleAnimatorImageView} used as a favourite button: onFavClick gets
 * the view's tag and the favourite state after the click; onClick gets the deferred (counted)
 * click.
 */
public interface FavImgClickListener extends View.OnClickListener {

    void onFavClick(View view, Object tag, boolean hasFav);
}
