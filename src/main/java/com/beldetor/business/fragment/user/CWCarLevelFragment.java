/*
 * Shows a dialog that describes a car's grade, with two groups of rows: the llLevel20 group and
 * the llLevel134 group. One factory stores integer flags in the arguments and the other stores
 * grade strings. initData copies whichever keys are present into fields, and initView then uses
 * those fields to show or hide each row. This needs initData to have run before bindView. A field
 * that its factory did not supply keeps its default of 0 or null, so it hides its row.
 */
package com.beldetor.business.fragment.user;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.beldetor.business.R;
import com.beldetor.business.fragment.common.CWBaseDialogFragment;
import com.beldetor.library.util.Utils;

/**
 * 车辆等级描述
 */
public class CWCarLevelFragment extends CWBaseDialogFragment implements View.OnClickListener{

    private RelativeLayout rlContent;
    private ImageView ivClose;

    private LinearLayout llLevel134,llLevel134WG,llLevel134NS;
    private LinearLayout llLevel20,llLevel20WG,llLevel20GJ,llLevel20NS;
    /**
     * checkType chooses which group shows. The flags count as on only at 1, and the grade strings
     * count only when Utils.stringIsValid accepts them.
     */
    private int checkType;
    private int isBeldetorCheck;
    private int isSWG;
    private int isSNS;
    private String wgGrade;
    private String gjGrade;
    private String nsGrade;

    /**
     * This factory leaves the three grade strings unset, so all three llLevel20 sub-rows stay
     * hidden.
     */
    public static CWCarLevelFragment newInstance(int checkType, int isBeldetorCheck, int isSWG, int isSNS) {
        Bundle args = new Bundle();
        args.putInt("checkType", checkType);
        args.putInt("isBeldetorCheck", isBeldetorCheck);
        args.putInt("isSWG", isSWG);
        args.putInt("isSNS", isSNS);
        CWCarLevelFragment fragment = new CWCarLevelFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * This factory leaves the three flags at 0, so the llLevel134 WG and NS rows stay hidden.
     */
    public static CWCarLevelFragment newInstance(int checkType, String wgGrade, String gjGrade, String nsGrade) {
        Bundle args = new Bundle();
        args.putInt("checkType", checkType);
        args.putString("wgGrade", wgGrade);
        args.putString("gjGrade", gjGrade);
        args.putString("nsGrade", nsGrade);
        CWCarLevelFragment fragment = new CWCarLevelFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onClick(View v) {
        // rlContent also sends its clicks here, but it matches no branch, so tapping the content
        // leaves the dialog open.
        if (v == ivClose) {
            this.dismiss();
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.cw_fragment_car_level;
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }

        // Each key is read only when present, so a missing key keeps the field's default rather
        // than overwriting a value.
        if(bundle.containsKey("checkType")) checkType = bundle.getInt("checkType");
        if(bundle.containsKey("isBeldetorCheck")) isBeldetorCheck = bundle.getInt("isBeldetorCheck");
        if(bundle.containsKey("isSWG")) isSWG = bundle.getInt("isSWG");
        if(bundle.containsKey("isSNS")) isSNS = bundle.getInt("isSNS");

        if(bundle.containsKey("wgGrade")) wgGrade = bundle.getString("wgGrade");
        if(bundle.containsKey("gjGrade")) gjGrade = bundle.getString("gjGrade");
        if(bundle.containsKey("nsGrade")) nsGrade = bundle.getString("nsGrade");
    }


    @Override
    protected void bindView() {
        initView();
    }

    private void initView() {
        rlContent = findViewById(R.id.rlContent);
        ivClose = findViewById(R.id.ivClose);

        llLevel20 = findViewById(R.id.llLevel20);
        llLevel20WG = findViewById(R.id.llLevel20WG);
        llLevel20GJ = findViewById(R.id.llLevel20GJ);
        llLevel20NS = findViewById(R.id.llLevel20NS);

        // A grade string that is missing or rejected by Utils.stringIsValid hides its sub-row. For
        // example, only gjGrade set shows just llLevel20GJ.
        llLevel20WG.setVisibility(Utils.stringIsValid(wgGrade)? View.VISIBLE : View.GONE);
        llLevel20GJ.setVisibility(Utils.stringIsValid(gjGrade)? View.VISIBLE : View.GONE);
        llLevel20NS.setVisibility(Utils.stringIsValid(nsGrade)? View.VISIBLE : View.GONE);

        llLevel134 = findViewById(R.id.llLevel134);
        llLevel134WG = findViewById(R.id.llLevel134WG);
        llLevel134NS = findViewById(R.id.llLevel134NS);
        // A row shows only when its own flag and isBeldetorCheck are both 1. For example, isSWG 1
        // with isBeldetorCheck 0 still hides it.
        llLevel134WG.setVisibility(isBeldetorCheck == 1 && isSWG == 1? View.VISIBLE : View.GONE);
        llLevel134NS.setVisibility(isBeldetorCheck == 1 && isSNS == 1? View.VISIBLE : View.GONE);
        // A checkType of exactly 2 shows the 20 group and hides the 134 group; any other value,
        // such as 0 from a missing key, does the reverse.
        llLevel20.setVisibility(checkType == 2? View.VISIBLE : View.GONE);
        llLevel134.setVisibility(checkType == 2? View.GONE : View.VISIBLE);


        rlContent.setOnClickListener(this);
        ivClose.setOnClickListener(this);
    }


}
