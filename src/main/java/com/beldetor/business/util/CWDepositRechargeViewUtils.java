/*
 * Controls a dismissible banner above a RecyclerView that prompts the dealer to top up a deposit,
 * with one instance per screen identified by a source constant. Whether the banner may show
 * depends on the current user's dealer flag and on static per-source closed flags in ValueConst.
 * Those flags outlive this object and are shared by every instance. The constructor fills the
 * amount text from the fetched public config and wires the close button, the pay button and a
 * scroll listener. The scroll listener fades the banner out while the list moves and back in when
 * it stops.
 */
package com.beldetor.business.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.beldetor.business.R;
import com.beldetor.business.activity.user.CWCashDepositActivity;
import com.beldetor.business.constant.ValueConst;
import com.beldetor.business.entity.common.PublicConfig;
import com.beldetor.business.util.help.CommonInfoHelper;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.entity.CWAccount;
import com.beldetor.library.util.FloatUtils;
import com.lidroid.xutils.http.ResponseInfo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CWDepositRechargeViewUtils {
    public static final int TO_PAY_LINSHI_DEPOSIT = 110;

    @IntDef({SOURCE_FROM_HOME, SOURCE_FROM_PRIVATE_CUSTOM, SOURCE_FROM_SEARCH_RESULT})
    @Retention(RetentionPolicy.SOURCE)
    public @interface SourceFrom {
    }

    public static final int SOURCE_FROM_HOME = 0;
    public static final int SOURCE_FROM_PRIVATE_CUSTOM = 1;
    public static final int SOURCE_FROM_SEARCH_RESULT = 2;

    private Context mContext;
    private Fragment mFragment;
    private View mView;
    private TextView tvDepositRechargeTipContent, tvDepositRechargeTipGoPay;
    private ImageView ivDepositRechargeTipClose;

    /**
     * Selects which of the three static closed flags this banner reads and sets.
     */
    private @SourceFrom
    int mSourceFrom;

    /**
     * Length of each fade animation, in milliseconds.
     */
    private final long duration = 400;

    public CWDepositRechargeViewUtils(Context mContext, Fragment mFragment, RecyclerView recyclerView, View mView, @SourceFrom int mSourceFrom) {
        this.mContext = mContext;
        this.mFragment = mFragment;
        this.mView = mView;
        this.mSourceFrom = mSourceFrom;
        this.tvDepositRechargeTipContent = mView.findViewById(R.id.tvDepositRechargeTipContent);
        this.tvDepositRechargeTipGoPay = mView.findViewById(R.id.tvDepositRechargeTipGoPay);
        this.ivDepositRechargeTipClose = mView.findViewById(R.id.ivDepositRechargeTipClose);

        // The banner is hidden unless the dealer's IsShowQgp is 1. In that case the source's
        // closed flag decides, and a source outside the three constants shows it.
        boolean hidden = true;
        CWAccount account = UserUtils.getCurrUser(mContext);
        if (account != null && account.getDealer() != null) {
            if (account.getDealer().getIsShowQgp() == 1) {
                switch (mSourceFrom) {
                    case SOURCE_FROM_HOME:
                        hidden = ValueConst.DEPOSIT_RECHARGE_CLOSED_HOME;
                        break;
                    case SOURCE_FROM_PRIVATE_CUSTOM:
                        hidden = ValueConst.DEPOSIT_RECHARGE_CLOSED_PRIVATE_CUSTOM;
                        break;
                    case SOURCE_FROM_SEARCH_RESULT:
                        hidden = ValueConst.DEPOSIT_RECHARGE_CLOSED_SEARCH_RESULT;
                        break;
                    default:
                        hidden = false;
                }
            }
        }

        // The text is filled in asynchronously. A null response or result leaves the layout's
        // default text.
        new CommonInfoHelper(mContext).getPublicConfig(false, new CommonInfoHelper.CommonCallback<PublicConfig>() {
            @Override
            public void report(ResponseInfo<PublicConfig> responseInfo) {
                if (responseInfo == null || responseInfo.result == null) return;
                tvDepositRechargeTipContent.setText("充值" + FloatUtils.formatAmount(responseInfo.result.getBeldetorDepositVip()) + "元临时保证金全国拍车");
            }

        });

        // The initial visibility is applied immediately, with no animation.
        mView.setVisibility(hidden ? View.GONE : View.VISIBLE);

        ivDepositRechargeTipClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing marks only this source as closed. Later fadeIn calls and new instances
                // for the same source then stay hidden, while other sources are unaffected.
                switch (mSourceFrom) {
                    case SOURCE_FROM_HOME:
                        ValueConst.DEPOSIT_RECHARGE_CLOSED_HOME = true;
                        break;
                    case SOURCE_FROM_PRIVATE_CUSTOM:
                        ValueConst.DEPOSIT_RECHARGE_CLOSED_PRIVATE_CUSTOM = true;
                        break;
                    case SOURCE_FROM_SEARCH_RESULT:
                        ValueConst.DEPOSIT_RECHARGE_CLOSED_SEARCH_RESULT = true;
                        break;
                }
                fadeOut();
            }
        });

        tvDepositRechargeTipGoPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, CWCashDepositActivity.class)
                        .putExtra("payType", 5);
                // The result is delivered to the fragment when one was given. Otherwise mContext
                // must be an Activity, or the cast throws.
                if (mFragment != null) {
                    mFragment.startActivityForResult(intent, ValueConst.ACTIVITY_CODES.TO_PAY_LINSHI_DEPOSIT);
                } else {
                    ((Activity) mContext).startActivityForResult(intent, ValueConst.ACTIVITY_CODES.TO_PAY_LINSHI_DEPOSIT);
                }
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Dragging or settling hides the banner and idle shows it again. fadeIn re-checks
                // the closed flags, so a closed banner does not come back.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    fadeIn();
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    fadeOut();
                }
            }
        });
    }

    /**
     * Repeats the constructor's visibility rule on every call, so a changed user or a newly set
     * closed flag takes effect.
     */
    public void fadeIn() {
        boolean hidden = true;
        CWAccount account = UserUtils.getCurrUser(mContext);
        if (account != null && account.getDealer() != null) {
            if (account.getDealer().getIsShowQgp() == 1) {
                switch (mSourceFrom) {
                    case SOURCE_FROM_HOME:
                        hidden = ValueConst.DEPOSIT_RECHARGE_CLOSED_HOME;
                        break;
                    case SOURCE_FROM_PRIVATE_CUSTOM:
                        hidden = ValueConst.DEPOSIT_RECHARGE_CLOSED_PRIVATE_CUSTOM;
                        break;
                    case SOURCE_FROM_SEARCH_RESULT:
                        hidden = ValueConst.DEPOSIT_RECHARGE_CLOSED_SEARCH_RESULT;
                        break;
                    default:
                        hidden = false;
                }
            }
        }

        if (!hidden) {
            // Starting again from alpha 0 makes every idle state replay the full fade-in, even
            // when the banner was already visible.
            mView.setAlpha(0.0f);
            mView.setVisibility(View.VISIBLE);
            mView.animate().alpha(1f).setDuration(duration).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    mView.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    public void fadeOut() {
        fadeOut(false);
    }

    /**
     * When all is true, every source's closed flag is set first, so the banner stays hidden for
     * all three sources from then on. When it is false, only the animation runs, and the next idle
     * scroll can show the banner again.
     */
    public void fadeOut(boolean all) {
        if (all) {
            ValueConst.DEPOSIT_RECHARGE_CLOSED_HOME = true;
            ValueConst.DEPOSIT_RECHARGE_CLOSED_PRIVATE_CUSTOM = true;
            ValueConst.DEPOSIT_RECHARGE_CLOSED_SEARCH_RESULT = true;
        }
        mView.animate().alpha(0.0f).setDuration(duration).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // GONE after the fade means the hidden banner no longer takes layout space or
                // receives touches.
                mView.setVisibility(View.GONE);
            }
        });
    }

}
