/*
 * Shows a full-height bottom dialog listing Institution entries and passes the one the user taps
 * to an InstitutionUtils.OnCallback before closing. The list is filled through setDataSource,
 * which works before or after the view exists because the adapter is built over the same
 * dataSource list. sourceType, read from the arguments in onViewCreated, only changes the title
 * and intro texts. Closing by the close icon or a touch outside the panel plays a slide-down
 * animation; choosing an item closes without it.
 */
package com.beldetor.business.util.login;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beldetor.business.R;
import com.beldetor.business.entity.user.Institution;
import com.beldetor.library.util.AnimationUtils;
import com.beldetor.library.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class InstitutionChoiceFragment extends DialogFragment implements View.OnClickListener{
    private View mRootView;
    private TextView tvMsg;
    private TextView tvIntro;
    private ImageView ivClose;
    private LinearLayout llContent;
    private RecyclerView recyclerView;
    private BaseQuickAdapter<Institution, BaseViewHolder> adapter;
    /**
     * Shared with the adapter: bindLayout builds the adapter over this same list, so entries that
     * setDataSource puts here before the view exists are shown once the list is bound.
     */
    private List<Institution> dataSource=new ArrayList<>();

    private int selInstitutionID =-1;
    private boolean isAnimation=false;
    private int sourceType=0;//机构来源类型，0  机构账号登录，1  手机号已注册多个机构
    private InstitutionUtils.OnCallback mOnCallback;

    public static InstitutionChoiceFragment newInstance(int sourceType) {
        Bundle args = new Bundle();
        args.putInt("sourceType", sourceType);
        InstitutionChoiceFragment fragment = new InstitutionChoiceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public InstitutionChoiceFragment() {
    }

    public void setOnCallback(InstitutionUtils.OnCallback mOnCallback) {
        this.mOnCallback = mOnCallback;
    }

    @Override
    public void onStart() {
        super.onStart();//调整底部显示
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // There is no cancel flag here: any touch that reaches the decor view closes the dialog.
        // llContent is made clickable in bindLayout so that touches on the panel are consumed
        // before they get here.
        window.getDecorView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return true;
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        mRootView = inflater.inflate(R.layout.cw_fragment_institution_choice, container, false);

        AnimationUtils.slideToUp(mRootView);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Read before bindLayout, because the texts set there depend on sourceType.
        Bundle arguments = getArguments();
        if(arguments!=null &&  arguments.containsKey("sourceType")){
            sourceType=arguments.getInt("sourceType");
        }
        bindLayout(view);
    }

    @Override
    public void onClick(View v) {
        // llContent also routes clicks here; they are ignored so that only the close icon
        // dismisses.
        if(v.getId()==R.id.ivClose){
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // Guards against a second tap starting another slide-down animation while one is running.
        if(isAnimation){
            return;
        }
        isAnimation = true;

        AnimationUtils.slideToDown(mRootView, new AnimationUtils.AnimationListener() {
            @Override
            public void onFinish() {
                isAnimation = false;
                InstitutionChoiceFragment.super.dismiss();
            }
        });
    }

    private void bindLayout(View view){
        llContent = view.findViewById(R.id.llContent);
        ivClose = view.findViewById(R.id.ivClose);
        tvMsg = view.findViewById(R.id.tvMsg);
        tvIntro = view.findViewById(R.id.tvIntro);
        recyclerView = view.findViewById(R.id.recyclerView);

        // Only sourceType 1 selects the first pair of texts; 0 and any other value get the login
        // texts.
        tvMsg.setText(sourceType == 1 ? "身份选择" : "登录身份选择");
        tvIntro.setText(sourceType == 1 ? "手机号已注册多个机构会员，请选择本次身份。" : "手机号已注册多个机构会员，请选择本次登录身份。");

        (adapter = new BaseQuickAdapter<Institution, BaseViewHolder>(R.layout.cw_fragment_item_institution_choice, dataSource) {
            @Override
            protected void convert(BaseViewHolder helper, Institution item) {
                TextView tvTitle = helper.getView(R.id.tvTitle);
                tvTitle.setText(Utils.toString(item.getInstitutionName()));

                // Every row gets the same colour and background; the tapped row is not
                // highlighted.
                tvTitle.setTextColor(ContextCompat.getColor(InstitutionChoiceFragment.this.getContext(),R.color.pure_black));
                tvTitle.setBackgroundResource(R.drawable.cw_bg_f2f2f2_border_none_c21);
            }
        }).setEnableLoadMore(false);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Any exception, whether from the lookup, the callback or closing, is swallowed;
                // if it happens before dismissAllowingStateLoss, the dialog stays open.
                try {
                    Institution info = InstitutionChoiceFragment.this.adapter.getItem(position);
                    selInstitutionID = info.getInstitutionID();
                    if (mOnCallback != null) {
                        mOnCallback.onResult(info);
                    }
                    // Closes without the slide-down animation, because only dismiss is overridden.
                    dismissAllowingStateLoss();
                } catch (Exception ignored) {
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        llContent.setOnClickListener(this);
        ivClose.setOnClickListener(this);
    }

    /**
     * Replaces the contents of the shared list; null or invalid input leaves it empty. Before
     * bindLayout has run, the adapter is null and only the list is updated, and the adapter built
     * later picks the entries up.
     */
    public void setDataSource(List<Institution> dataSource){
        try {
            this.dataSource.clear();
            if(Utils.listIsValid(dataSource)) {
                this.dataSource.addAll(dataSource);
            }
            if(adapter!=null) {
                // The same list object is passed back so that the adapter refreshes its rows.
                adapter.setNewData(this.dataSource);
            }
        } catch (Exception e) {
        }
    }
}
