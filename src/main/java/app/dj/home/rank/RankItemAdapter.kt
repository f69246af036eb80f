/*
 * Binds a RankInfo into a ranking card that shows up to three song titles, a period label, a cover
 * and a blurred background. Clicks go to RankItemClickListener with no arguments; this is wired
 * once, in the view holder's init. The cover image is loaded through Glide into a custom target on
 * the background view. On success, the bitmap becomes the cover and a blurred, darkened copy
 * becomes the background. On failure, the drawable that Glide passes is put on the cover and the
 * background gets a solid dark color.
 */
package app.dj.home.rank

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.dj.model2.RankInfo
import com.zaltatro.dj.R
import com.zaltatro.uilib.widget.imageview.KGUIImageView

class RankItemAdapter(private val listener: RankItemClickListener?) :
    me.drakeet.multitype.ItemViewBinder<RankInfo, RankItemAdapter.RankItemViewHolder>() {

    interface RankItemClickListener {
        fun onRankClick()
    }

    override fun onBindViewHolder(holder: RankItemViewHolder, item: RankInfo) {
        holder.bind(item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RankItemViewHolder {
        val itemView =
            inflater.inflate(R.layout.item_home_rank_rank_item, parent, false)
        return RankItemViewHolder(itemView, listener)
    }

    class RankItemViewHolder(itemView: View,val listener: RankItemClickListener?) : RecyclerView.ViewHolder(itemView) {
        private val rankNum1Text: TextView = itemView.findViewById<TextView>(R.id.rank_num_1)!!
        private val rankNum2Text: TextView = itemView.findViewById<TextView>(R.id.rank_num_2)!!
        private val rankNum3Text: TextView = itemView.findViewById<TextView>(R.id.rank_num_3)!!
        private val coverView: KGUIImageView = itemView.findViewById<KGUIImageView>(R.id.rank_img)!!
        private val bgView: KGUIImageView = itemView.findViewById<KGUIImageView>(R.id.rank_bg)!!
        private val periodsText: TextView = itemView.findViewById<TextView>(R.id.periods)!!

        /**
         * The click listener is set once here, not in bind, because it needs no item data.
         */
        init {
            itemView.setOnClickListener({
                listener?.onRankClick()
            })
        }

        fun bind(item: RankInfo){
            // Titles are filled only at indices that exist. A null list, or one with fewer than
            // three entries, leaves the remaining title views with whatever text they already had,
            // such as text from an earlier bound item or from the layout.
            item.songlist?.let { songList ->
                if (songList.isNotEmpty()) {
                    rankNum1Text.text = songList[0]
                }

                if (songList.size > 1) {
                    rankNum2Text.text = songList[1]
                }

                if (songList.size > 2) {
                    rankNum3Text.text = songList[2]
                }
            }

            periodsText.text = item.periods

            // The request targets bgView, so bgView's size and lifecycle drive the load, while the
            // callbacks below also write to coverView.
            com.bumptech.glide.Glide.with(bgView)
                .load(item.icon)
                .placeholder(R.drawable.brand_color_300)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                .into(object : com.bumptech.glide.request.target.CustomViewTarget<ImageView, Drawable>(bgView) {
                    // The cover gets whatever drawable Glide passes on failure, which may be null.
                    // The background falls back to a solid dark color.
                    override fun onLoadFailed(drawable: Drawable?) {
                        coverView.setImageDrawable(drawable)
                        bgView.setBackgroundColor(Color.parseColor("#21252D"))
                    }

                    override fun onResourceCleared(drawable: Drawable?) {}

                    public override fun onResourceReady(resource: Drawable, transition: com.bumptech.glide.request.transition.Transition<in Drawable>?) {
                        // Only bitmap-backed results are used. Any other Drawable type leaves both
                        // views as they were.
                        if (resource is BitmapDrawable) {
                            coverView.setImageDrawable(resource)

                            // Blurred copy of the cover, darkened by a translucent layer
                            val layers: MutableList<Drawable?> = mutableListOf()
                            layers.add(BitmapDrawable(blur(itemView.context,resource)))
                            layers.add(ColorDrawable(Color.parseColor("#66000000")))
                            // requireNoNulls turns the list into non-null Drawables for
                            // LayerDrawable. LayerDrawable stacks its layers in order, so the
                            // translucent black is drawn over the blur.
                            val layer = LayerDrawable(layers.requireNoNulls().toTypedArray())

                            bgView.setImageDrawable(layer)
                            // The tag marks this background as holding the blurred image.
                            bgView.setTag(R.id.rank_bg_blurred,true)
                        }
                    }
                })
        }

        /**
         * Blurs synchronously on the calling thread, which here is the Glide success callback. It
         * wraps the bitmap in a BitmapResource backed by Glide's bitmap pool and returns the
         * transformed bitmap.
         */
        private fun blur(context: Context,resource: BitmapDrawable): Bitmap {
            val imageLoader = com.bumptech.glide.Glide.get(context)
            val resourceBitmap = imageLoader.bitmapPool
            val drawable = resource.bitmap
            // Int.MIN_VALUE keeps the original size when the view is not measured yet
            val width = if (bgView.measuredWidth > 0) bgView.measuredWidth else Int.MIN_VALUE
            val height = if (bgView.measuredHeight > 0) bgView.measuredHeight else Int.MIN_VALUE
            // BlurTransformation is given a radius of 25 and a sampling of 3, so it downsamples by
            // 3 before blurring. The measured width and height are passed as the target size, and
            // get() unwraps the resulting bitmap.
            val bitmap = jp.wasabeef.glide.transformations.BlurTransformation(25, 3).transform(context, com.bumptech.glide.load.resource.bitmap.BitmapResource.obtain(drawable, resourceBitmap)!!, width, height).get()
            return bitmap
        }
    }
}
