/*
 * Builds a horizontal search bar that inflates its own content into itself and offers three tap
 * targets: a city selector, a search field and a QR-code icon. All three constructors chain into
 * init. init sets the background and padding, inflates the layout, finds the children, wires their
 * clicks and applies the cwShowQrCode XML attribute. Every tap is forwarded to a single
 * OnSearchBoxClickListener, which can be set or replaced at any time because the handlers read the
 * field when tapped. Each setter null-checks its child view, so it does nothing if the inflated
 * layout lacks that view.
 */
package com.beldetor.business.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.library.util.DisplayUtil;

public class CWHomeSearchBoxView extends LinearLayout {

    private TextView tvSelectCity;
    private View viewSelectCityLine;
    private TextView tvSearch;
    private ImageView ivQrCode;

    private OnSearchBoxClickListener onSearchBoxClickListener;

    public CWHomeSearchBoxView(Context context) {
        this(context, null);
    }

    public CWHomeSearchBoxView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here, so init runs once per instance whether the view is
     * created in code or from XML.
     */
    public CWHomeSearchBoxView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(HORIZONTAL);
        setBackgroundResource(R.drawable.cw_bg_f5f7f9_border_none_c17);
        // Padding is 10dp on the left, 6dp on the right and none vertically, converted to pixels
        // by DisplayUtil.dip2px.
        int horizontalPadding = DisplayUtil.dip2px(context, 10f);
        setPadding(horizontalPadding, 0, DisplayUtil.dip2px(context, 6f), 0);

        // With attachToRoot true, the inflated children are added straight into this LinearLayout,
        // so findViewById on this view finds them right after.
        LayoutInflater.from(context).inflate(R.layout.cw_layout_home_search_box_content, this, true);

        tvSelectCity = findViewById(R.id.tvSelectCity);
        viewSelectCityLine = findViewById(R.id.viewSelectCityLine);
        tvSearch = findViewById(R.id.tvSearch);
        ivQrCode = findViewById(R.id.ivQrCode);

        bindClickListener();

        // The QR icon shows by default: attrs is null when the view is built in code, and an
        // absent cwShowQrCode attribute also yields true.
        boolean showQrCode = true;
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CWHomeSearchBoxView);
            showQrCode = ta.getBoolean(R.styleable.CWHomeSearchBoxView_cwShowQrCode, true);
            // The TypedArray is recycled after its single read and must not be used afterwards.
            ta.recycle();
        }
        setQrCodeVisible(showQrCode);
    }

    /**
     * Each handler checks the listener when tapped, so a tap before setOnSearchBoxClickListener,
     * or after it is set to null, does nothing.
     */
    private void bindClickListener() {
        if (tvSelectCity != null) {
            tvSelectCity.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onSearchBoxClickListener != null) {
                        onSearchBoxClickListener.onCityClick();
                    }
                }
            });
        }
        if (tvSearch != null) {
            tvSearch.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onSearchBoxClickListener != null) {
                        onSearchBoxClickListener.onSearchClick();
                    }
                }
            });
        }
        if (ivQrCode != null) {
            ivQrCode.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onSearchBoxClickListener != null) {
                        onSearchBoxClickListener.onQrCodeClick();
                    }
                }
            });
        }
    }

    public void setOnSearchBoxClickListener(OnSearchBoxClickListener listener) {
        this.onSearchBoxClickListener = listener;
    }

    /**
     * The divider line follows the city text, so hiding the city leaves no stray separator; GONE
     * also frees their space.
     */
    public void setCityVisible(boolean visible) {
        int visibility = visible ? VISIBLE : GONE;
        if (tvSelectCity != null) {
            tvSelectCity.setVisibility(visibility);
        }
        if (viewSelectCityLine != null) {
            viewSelectCityLine.setVisibility(visibility);
        }
    }

    /**
     * A null tvSelectCity makes this a no-op instead of a crash.
     */
    public void setCityText(CharSequence cityName) {
        if (tvSelectCity != null) {
            tvSelectCity.setText(cityName);
        }
    }

    public void setCityTextColor(int colorValue) {
        if (tvSelectCity != null) {
            tvSelectCity.setTextColor(colorValue);
        }
    }

    public void setQrCodeVisible(boolean visible) {
        if (ivQrCode != null) {
            ivQrCode.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    /**
     * Receives one call per tap on the matching child view.
     */
    public interface OnSearchBoxClickListener {
        void onCityClick();

        void onSearchClick();

        void onQrCodeClick();
    }
}
