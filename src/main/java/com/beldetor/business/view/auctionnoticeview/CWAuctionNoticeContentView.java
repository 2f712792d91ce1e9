/*
 * Shows one notice line at a time from a key-to-value map and cycles through the entries with a
 * vertical slide. Three copies of one inflated row are stacked in an inner vertical layout that is
 * pulled up by one row height, so only the middle row is visible. For each step the next text goes
 * into the row below (up mode) or above (down mode), the inner layout is translated by one row
 * height, and when the animation ends the text is copied into the middle row and the translation
 * is dropped. A posted runnable repeats the step: startAutoScroll needs a non-empty map from
 * setTextList, and stopAutoScroll, also run on detach, cancels it.
 */
package com.beldetor.business.view.auctionnoticeview;

import android.content.Context;
import android.util.ArrayMap;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldetor.business.R;

public class CWAuctionNoticeContentView extends LinearLayout {
    //拍卖提醒监听事件
    private OnAuctionNoticeAction onAuctionNoticeAction;

    public static final int ANIM_MODE_UP = 0;
    public static final int ANIM_MODE_DOWN = 1;

    /**
     * Row above, visible row and row below, in that order inside llayout; up mode fills index 2,
     * down mode index 0, and the end of each slide refills index 1.
     */
    private View views[] = new View[3];

    /**
     * Holder that the slides translate; its negative top margin hides views[0].
     */
    private LinearLayout llayout;

    //动画持续时间
    private int mAnimTime = 500;
    //静止时间
    private int mStillTime = 2000;
    //快要显示、正在显示的文本信息（文本、价格）
    private String curText = null;
    /**
     * Kept so the end-of-animation callback can pass the same text to setText for the visible row.
     */
    private String curTextPrice = null;

    //显示文本信息队列
    private ArrayMap<String, String> mTextList;

    /**
     * Next map index to show; the runnable wraps it with modulo before use, so it may grow past
     * the size.
     */
    private int currentIndex = 0;

    //动画模式
    private int animMode = ANIM_MODE_UP;

    //动画
    private TranslateAnimation animationUp, animationDown;

    private Context mContext;

    public CWAuctionNoticeContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initViews();
    }

    private void initViews() {
        llayout = new LinearLayout(mContext);
        llayout.setOrientation(LinearLayout.VERTICAL);
        addView(llayout);
        // This runs inside the constructor, before setOnAuctionNoticeAction can be called, so
        // addView skips its click wiring here and the set*Text methods attach it later.
        views[0] = addView();
        views[1] = addView();
        views[2] = addView();
    }

    /**
     * One scroll step: shows entry currentIndex, advances it and reposts itself after still time
     * plus animation time, 2000 + 500 = 2500 ms with the defaults. With 3 entries and currentIndex
     * 4, the modulo picks entry 1. An empty map would make the modulo divide by zero, so
     * startAutoScroll refuses to begin with one.
     */
    private Runnable runnable = new Runnable() {
        public void run() {
            currentIndex = currentIndex % mTextList.size();
            // A mode other than the two constants shows nothing but still advances the index and
            // reposts.
            switch (animMode) {
                case ANIM_MODE_UP:
                    setTextUpAnim(mTextList.keyAt(currentIndex), mTextList.valueAt(currentIndex));
                    break;
                case ANIM_MODE_DOWN:
                    setTextDownAnim(mTextList.keyAt(currentIndex), mTextList.valueAt(currentIndex));
                    break;
            }
            currentIndex++;
            postDelayed(runnable, mStillTime + mAnimTime);
        }
    };

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes the queued step so the runnable does not keep reposting for a detached view.
        stopAutoScroll();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        setViewsHeight();
    }

    /**
     * Sizes each row to exactly this view and the holder to three rows, then pulls the holder up
     * one row: at a height of 40 px the holder is 120 px tall with top margin -40, so rows sit at
     * -40, 0 and 40 and only views[1] lies inside this view.
     */
    private void setViewsHeight() {
        for (View v : views) {
            // Rows were added to llayout without explicit params, so they carry LinearLayout
            // params and the cast holds.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) v.getLayoutParams();
            lp.height = getHeight();
            lp.width = getWidth();
            v.setLayoutParams(lp);
        }
        LinearLayout.LayoutParams lp = (LayoutParams) llayout.getLayoutParams();
        lp.height = llayout.getChildCount() * getHeight();
        lp.setMargins(0, -getHeight(), 0, 0);
        llayout.setLayoutParams(lp);
        llayout.setBackgroundColor(mContext.getResources().getColor(R.color.green));
    }

    /**
     * Inflates one row and appends it to llayout; the first call becomes views[0], the top row.
     */
    private View addView() {
        View v = inflate(mContext, R.layout.cw_layout_auction_notice_content, null);
        if (onAuctionNoticeAction != null) {
            v.findViewById(R.id.ivAuctionNoticeClose).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    CWAuctionNoticeContentView.this.onAuctionNoticeAction.setOnAuctionNoticeAction(1, v);
                }
            });
            v.findViewById(R.id.tvAuctionNoticeGoDetail).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    CWAuctionNoticeContentView.this.onAuctionNoticeAction.setOnAuctionNoticeAction(2, v);
                }
            });
        }
        llayout.addView(v);
        return v;
    }

    /**
     * Writes the text into the visible middle row without animation and rewires its click views;
     * the price is only stored. The end of every slide also calls this to make the new text the
     * resting state.
     */
    public void setText(String text, String price) {
        curText = text;
        curTextPrice = price;
        TextView tv = (TextView) views[1].findViewById(R.id.tvAuctionNoticeTitle);
        tv.setText(text);

        if (onAuctionNoticeAction != null) {
            views[1].findViewById(R.id.ivAuctionNoticeClose).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    CWAuctionNoticeContentView.this.onAuctionNoticeAction.setOnAuctionNoticeAction(1, v);
                }
            });
            views[1].findViewById(R.id.tvAuctionNoticeGoDetail).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    CWAuctionNoticeContentView.this.onAuctionNoticeAction.setOnAuctionNoticeAction(2, v);
                }
            });
        }
    }

    /**
     * Does nothing without entries. Stopping first keeps at most one step queued; the first step
     * runs after only the still time, later ones after still plus animation time.
     */
    public void startAutoScroll() {
        if (mTextList == null || mTextList.size() == 0)
            return;
        stopAutoScroll();
        postDelayed(runnable, mStillTime);
    }

    public void stopAutoScroll() {
        llayout.clearAnimation();
        removeCallbacks(runnable);
    }

    /**
     * Fills the row below the visible one and slides the holder up one row to bring it into view;
     * the animation listener then moves the text into views[1].
     */
    public void setTextUpAnim(String text, String price) {
        curText = text;
        curTextPrice = price;
        TextView tv = (TextView) views[2].findViewById(R.id.tvAuctionNoticeTitle);
        tv.setText(text);

        if (onAuctionNoticeAction != null) {
            views[2].findViewById(R.id.ivAuctionNoticeClose).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    CWAuctionNoticeContentView.this.onAuctionNoticeAction.setOnAuctionNoticeAction(1, v);
                }
            });
            views[2].findViewById(R.id.tvAuctionNoticeGoDetail).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    CWAuctionNoticeContentView.this.onAuctionNoticeAction.setOnAuctionNoticeAction(2, v);
                }
            });
        }
        up();
    }

    /**
     * Mirror of setTextUpAnim: fills the row above and slides the holder down one row.
     */
    public void setTextDownAnim(String text, String price) {
        curText = text;
        curTextPrice = price;
        TextView tv = (TextView) views[0].findViewById(R.id.tvAuctionNoticeTitle);
        tv.setText(text);

        if (onAuctionNoticeAction != null) {
            views[0].findViewById(R.id.ivAuctionNoticeClose).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    CWAuctionNoticeContentView.this.onAuctionNoticeAction.setOnAuctionNoticeAction(1, v);
                }
            });
            views[0].findViewById(R.id.tvAuctionNoticeGoDetail).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    CWAuctionNoticeContentView.this.onAuctionNoticeAction.setOnAuctionNoticeAction(2, v);
                }
            });
        }
        down();
    }

    /**
     * Same effect as setAnimTime; it takes effect from the next slide, since up and down reset the
     * duration each time, and it also lengthens the repost delay.
     */
    public void setDuring(int animTime) {
        this.mAnimTime = animTime;
    }

    private void up() {
        llayout.clearAnimation();
        if (animationUp == null) {
            // Built once, so its distance is this view's height at the first slide; later calls
            // only refresh the duration.
            animationUp = new TranslateAnimation(0, 0, 0, -getHeight());
        }
        animationUp.setDuration(mAnimTime);
        // Fill-after holds the shifted position until the end callback clears it and swaps the
        // text, so the row does not jump back before the text changes.
        animationUp.setFillAfter(true);
        animationUp.setFillEnabled(true);
        llayout.startAnimation(animationUp);
        animationUp.setAnimationListener(listener);
    }

    /**
     * Only moves the holder; setTextDownAnim is the call that also fills views[0] first.
     */
    public void down() {
        llayout.clearAnimation();
        if (animationDown == null) {
            animationDown = new TranslateAnimation(0, 0, 0, getHeight());
        }
        animationDown.setDuration(mAnimTime);
        animationDown.setFillAfter(true);
        animationDown.setFillEnabled(true);
        llayout.startAnimation(animationDown);
        animationDown.setAnimationListener(listener);
    }

    /**
     * Shared by both slides: at the end it returns the holder to rest and puts the stored text
     * into views[1], so the visible row shows what the moved row showed.
     */
    private Animation.AnimationListener listener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            llayout.clearAnimation();
            setText(curText, curTextPrice);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };

    public int getAnimTime() {
        return mAnimTime;
    }

    public void setAnimTime(int animTime) {
        this.mAnimTime = animTime;
    }

    public int getStillTime() {
        return mStillTime;
    }

    public void setStillTime(int stillTime) {
        this.mStillTime = stillTime;
    }

    /**
     * Returns the same map instance that was set, not a copy.
     */
    public ArrayMap<String, String> getTextList() {
        return mTextList;
    }

    /**
     * The map is kept by reference, so later changes to it show up in the running scroll; set it
     * before startAutoScroll.
     */
    public void setTextList(ArrayMap<String, String> textList) {
        this.mTextList = textList;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * Values at or past the map size still work because the runnable wraps them.
     */
    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public int getAnimMode() {
        return animMode;
    }

    /**
     * Expects ANIM_MODE_UP or ANIM_MODE_DOWN.
     */
    public void setAnimMode(int animMode) {
        this.animMode = animMode;
    }

    public void setOnAuctionNoticeAction(OnAuctionNoticeAction onAuctionNoticeAction) {
        this.onAuctionNoticeAction = onAuctionNoticeAction;
    }

    /**
     * Callback for row clicks; type is 1 for the close view and 2 for the detail view, and view is
     * the clicked child.
     */
    public static interface OnAuctionNoticeAction {
        public void setOnAuctionNoticeAction(int type, View view);
    }
}
