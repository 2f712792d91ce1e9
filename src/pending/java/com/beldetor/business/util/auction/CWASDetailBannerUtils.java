package com.beldetor.business.util.auction;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.aliyun.auiappserver.model.CWListType;
import com.beldetor.business.R;
import com.beldetor.business.entity.auction.CWASDetailCarPicture;
import com.beldetor.business.entity.auction.CWASDetailComplete;
import com.beldetor.business.entity.auction.CWHistoryDealDetail;
import com.beldetor.library.util.Utils;
import com.beldetor.player.LibPlayerView;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆详情顶部 banner：车辆视频（有 videoId 时为第一页）和车辆图片
 */
public class CWASDetailBannerUtils {
    private final Context mContext;
    private View view;
    private LibPlayerView bannerLibPlayerView;
    private CWListType carOfAdapter;//当前车辆（CWASDetailComplete 或 CWHistoryDealDetail）
    private OnExitFullscreenListener onExitFullscreenListener;

    public CWASDetailBannerUtils(Context context) {
        this.mContext = context;
    }

    public CWASDetailBannerUtils setOnExitFullscreenListener(OnExitFullscreenListener listener) {
        this.onExitFullscreenListener = listener;
        return this;
    }

    public AuctionBannerViewHolder builder(ViewGroup parent) {
        view = LayoutInflater.from(mContext).inflate(R.layout.cw_item_avd_detail_banner, parent, false);
        return new AuctionBannerViewHolder(view);
    }

    public View getView() {
        return view;
    }

    public LibPlayerView getBannerLibPlayerView() {
        return bannerLibPlayerView;
    }

    public CWListType getCarOfAdapter() {
        return carOfAdapter;
    }

    public void setCarOfAdapter(CWListType carOfAdapter) {
        this.carOfAdapter = carOfAdapter;
    }

    /**
     * 关闭视频播放
     */
    public void closePlayer() {
        if (bannerLibPlayerView != null) {
            bannerLibPlayerView.closePlayer();
        }
    }

    private String getVideoPath() {
        if (carOfAdapter instanceof CWASDetailComplete) {
            return ((CWASDetailComplete) carOfAdapter).getVideoId();
        } else if (carOfAdapter instanceof CWHistoryDealDetail) {
            return ((CWHistoryDealDetail) carOfAdapter).getVideoId();
        }
        return null;
    }

    private List<CWASDetailCarPicture> getPictures() {
        List<CWASDetailCarPicture> list = null;
        if (carOfAdapter instanceof CWASDetailComplete) {
            list = ((CWASDetailComplete) carOfAdapter).getImgList();
        } else if (carOfAdapter instanceof CWHistoryDealDetail) {
            list = ((CWHistoryDealDetail) carOfAdapter).getImgList();
        }
        return list == null ? new ArrayList<CWASDetailCarPicture>() : list;
    }

    public interface OnExitFullscreenListener {
        void onExitFullscreen();
    }

    public class AuctionBannerViewHolder {
        private final ViewPager vpBanner;
        private final TextView tvBannerIndicator;
        private final List<View> pages = new ArrayList<>();

        AuctionBannerViewHolder(View itemView) {
            vpBanner = itemView.findViewById(R.id.vpBanner);
            tvBannerIndicator = itemView.findViewById(R.id.tvBannerIndicator);
            vpBanner.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    showIndicator(position);
                    // 离开视频页时暂停播放
                    if (bannerLibPlayerView != null && pages.indexOf(bannerLibPlayerView) != position) {
                        bannerLibPlayerView.pausePlayer();
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    if (bannerLibPlayerView != null) {
                        bannerLibPlayerView.onPageScrollStateChanged(state != ViewPager.SCROLL_STATE_IDLE);
                    }
                }
            });
        }

        /**
         * 按当前车辆（setCarOfAdapter）重建 banner：视频在前，图片在后
         */
        public void setBanner() {
            closePlayer();
            pages.clear();
            bannerLibPlayerView = null;
            String videoPath = getVideoPath();
            if (Utils.stringIsValid(videoPath)) {
                bannerLibPlayerView = new LibPlayerView(mContext);
                bannerLibPlayerView.setOnExitFullscreenListener(() -> {
                    if (onExitFullscreenListener != null) onExitFullscreenListener.onExitFullscreen();
                    return kotlin.Unit.INSTANCE;
                });
                bannerLibPlayerView.setVideoPath(videoPath, false);
                pages.add(bannerLibPlayerView);
            }
            for (CWASDetailCarPicture picture : getPictures()) {
                ImageView imageView = new ImageView(mContext);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(mContext).load(Utils.getValidImagePath(mContext, picture.getImgUrl(), 2)).into(imageView);
                pages.add(imageView);
            }
            vpBanner.setAdapter(new PagerAdapter() {
                @Override
                public int getCount() {
                    return pages.size();
                }

                @Override
                public boolean isViewFromObject(@NonNull View v, @NonNull Object object) {
                    return v == object;
                }

                @NonNull
                @Override
                public Object instantiateItem(@NonNull ViewGroup container, int position) {
                    View page = pages.get(position);
                    container.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    return page;
                }

                @Override
                public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                    container.removeView((View) object);
                }
            });
            showIndicator(0);
        }

        private void showIndicator(int position) {
            tvBannerIndicator.setVisibility(pages.isEmpty() ? View.GONE : View.VISIBLE);
            tvBannerIndicator.setText(String.format("%d/%d", position + 1, pages.size()));
        }
    }
}
