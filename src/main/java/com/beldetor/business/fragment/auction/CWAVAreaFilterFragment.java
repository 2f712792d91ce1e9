/*
 * Fragment that only declares a listener interface, whose callback receives the chosen List of
 * CWASGhInstitution.
 */
package com.beldetor.business.fragment.auction;

import androidx.fragment.app.Fragment;

import com.beldetor.business.entity.auction.CWASGhInstitution;

import java.util.List;

/**
 * 区域（机构）筛选
 */
public class CWAVAreaFilterFragment extends Fragment {

    /**
     * 确定选择的区域，空列表表示不限
     */
    public interface OnClickListener {
        void click(List<CWASGhInstitution> areas);
    }
}
