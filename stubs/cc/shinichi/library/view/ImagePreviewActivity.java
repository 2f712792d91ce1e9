// Stand-in for BigImageViewPager (not served by any registry): the screen that ImagePreview.start()
// opens: a pager of the images (loaded over HTTP or from a file, a long image filling the width
// and scrolling), a "n/total" indicator, close and download buttons; a tap closes it. It must be
// declared in the app's manifest as cc.shinichi.library.view.ImagePreviewActivity.
package cc.shinichi.library.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.bean.ImageInfo;

/**
 * Shows the images held by the ImagePreview singleton in a ViewPager, with an n/total indicator
 * and optional close and download buttons. Each page is loaded on a two-thread pool and the result
 * is posted to the main thread. onDestroy stops that pool; when the screen is finishing, it also
 * calls the finish listener and resets the ImagePreview settings.
 */
public class ImagePreviewActivity extends Activity {

    private final ImagePreview preview = ImagePreview.getInstance();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final LruCache<String, Bitmap> cache = new LruCache<>(4);
    private List<ImageInfo> images;
    private ViewPager pager;
    private TextView indicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        images = preview.getImageInfoList();
        float density = getResources().getDisplayMetrics().density;
        int margin = (int) (16 * density);

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        pager = new ViewPager(this);
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        indicator = new TextView(this);
        indicator.setTextColor(Color.WHITE);
        indicator.setPadding(margin / 2, margin / 4, margin / 2, margin / 4);
        if (preview.getIndicatorShapeResId() != 0) {
            indicator.setBackgroundResource(preview.getIndicatorShapeResId());
        }
        indicator.setVisibility(preview.isShowIndicator() && images.size() > 1 ? View.VISIBLE : View.GONE);
        FrameLayout.LayoutParams indicatorParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        indicatorParams.topMargin = margin * 2;
        root.addView(indicator, indicatorParams);

        if (preview.isShowCloseButton()) {
            ImageView close = button(preview.getCloseIconResId(), "关闭");
            close.setOnClickListener(v -> finish());
            root.addView(close, buttonParams(Gravity.BOTTOM | Gravity.START, margin));
        }
        if (preview.isShowDownButton()) {
            ImageView down = button(preview.getDownIconResId(), "下载");
            down.setOnClickListener(this::onDownloadClick);
            root.addView(down, buttonParams(Gravity.BOTTOM | Gravity.END, margin));
        }
        setContentView(root);

        // In this stub the custom layout is inflated and handed to the callback but never added to
        // the screen, whereas BigImageViewPager shows the caller's own layout in the preview.
        if (preview.getPreviewLayoutResId() != 0 && preview.getOnCustomLayoutCallback() != null) {
            View custom = getLayoutInflater().inflate(preview.getPreviewLayoutResId(), root, false);
            preview.getOnCustomLayoutCallback().onLayout(custom);
        }

        pager.setAdapter(new Pages());
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (preview.getBigImagePageChangeListener() != null) {
                    preview.getBigImagePageChangeListener().onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
                if (preview.getBigImagePageChangeListener() != null) {
                    preview.getBigImagePageChangeListener().onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (preview.getBigImagePageChangeListener() != null) {
                    preview.getBigImagePageChangeListener().onPageScrollStateChanged(state);
                }
            }
        });
        int index = Math.max(0, Math.min(preview.getIndex(), images.size() - 1));
        pager.setCurrentItem(index, false);
        showIndicator(index);
    }

    private ImageView button(int iconResId, String description) {
        ImageView button = new ImageView(this);
        if (iconResId != 0) {
            button.setImageResource(iconResId);
        }
        button.setContentDescription(description);
        return button;
    }

    private FrameLayout.LayoutParams buttonParams(int gravity, int margin) {
        int size = margin * 3;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size, gravity);
        params.setMargins(margin, margin, margin, margin * 2);
        return params;
    }

    private void showIndicator(int position) {
        indicator.setText((position + 1) + "/" + images.size());
    }

    private String urlOf(ImageInfo info) {
        return TextUtils.isEmpty(info.getOriginUrl()) ? info.getThumbnailUrl() : info.getOriginUrl();
    }

    private class Pages extends PagerAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ScrollView scroll = new ScrollView(ImagePreviewActivity.this);
            scroll.setFillViewport(true);
            FrameLayout frame = new FrameLayout(ImagePreviewActivity.this);
            final ImageView image = new ImageView(ImagePreviewActivity.this);
            image.setAdjustViewBounds(true);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            frame.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            scroll.addView(frame, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (preview.isEnableClickClose()) {
                frame.setOnClickListener(v -> finish());
            }
            load(urlOf(images.get(position)), image);
            container.addView(scroll);
            return scroll;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * Each image is decoded once into a plain ImageView, halving its size until the width is under
     * twice the screen width: a 4000-pixel-wide image on a 1080-pixel screen gets sample 2 and is
     * decoded 2000 wide. This stub has no pinch zoom or tiled decoding, unlike BigImageViewPager,
     * which lets the user zoom into large and long images.
     */
    private void load(final String url, final ImageView image) {
        Bitmap cached = url == null ? null : cache.get(url);
        if (cached != null) {
            image.setImageBitmap(cached);
            return;
        }
        final int width = getResources().getDisplayMetrics().widthPixels;
        executor.execute(() -> {
            Bitmap bitmap = null;
            try {
                byte[] bytes = read(url);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
                int sample = 1;
                while (options.outWidth / (sample * 2) >= width) {
                    sample *= 2;
                }
                options = new BitmapFactory.Options();
                options.inSampleSize = sample;
                bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            } catch (IOException | RuntimeException ignored) {
            }
            final Bitmap result = bitmap;
            main.post(() -> {
                if (result != null) {
                    cache.put(url, result);
                    image.setImageBitmap(result);
                } else {
                    if (preview.getErrorPlaceHolder() != 0) {
                        image.setImageResource(preview.getErrorPlaceHolder());
                    }
                    if (preview.isShowErrorToast()) {
                        Toast.makeText(this, "图片加载失败", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        });
    }

    private static byte[] read(String url) throws IOException {
        if (TextUtils.isEmpty(url)) {
            throw new IOException("no url");
        }
        InputStream in;
        HttpURLConnection connection = null;
        if (url.startsWith("http://") || url.startsWith("https://")) {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            if (connection.getResponseCode() / 100 != 2) {
                connection.disconnect();
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            in = connection.getInputStream();
        } else {
            in = new FileInputStream(url.startsWith("file://") ? url.substring(7) : url);
        }
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void onDownloadClick(View view) {
        final int position = pager.getCurrentItem();
        if (preview.getDownloadClickListener() != null) {
            preview.getDownloadClickListener().onClick(this, view, position);
            if (preview.getDownloadClickListener().isInterceptDownload()) {
                return;
            }
        }
        if (position >= images.size()) {
            return;
        }
        final String url = urlOf(images.get(position));
        if (preview.getDownloadListener() != null) {
            preview.getDownloadListener().onDownloadStart(this, position);
        }
        final File dir = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), preview.getFolderName());
        executor.execute(() -> {
            boolean ok;
            try {
                byte[] bytes = read(url);
                if (!dir.isDirectory() && !dir.mkdirs()) {
                    throw new IOException("cannot create " + dir);
                }
                try (OutputStream out = new FileOutputStream(new File(dir, System.currentTimeMillis() + ".jpg"))) {
                    out.write(bytes);
                }
                ok = true;
            } catch (IOException | RuntimeException e) {
                ok = false;
            }
            final boolean success = ok;
            main.post(() -> {
                if (preview.getDownloadListener() == null) {
                    return;
                }
                if (success) {
                    preview.getDownloadListener().onDownloadSuccess(this, position);
                } else {
                    preview.getDownloadListener().onDownloadFailed(this, position);
                }
            });
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        executor.shutdownNow();
        if (isFinishing()) {
            if (preview.getOnPageFinishListener() != null) {
                preview.getOnPageFinishListener().onFinish(this);
            }
            preview.reset();
        }
    }
}
