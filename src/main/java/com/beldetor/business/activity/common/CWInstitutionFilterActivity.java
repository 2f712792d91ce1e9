/*
 * Hosts CWInstitutionFilterFragment so the user can pick institutions, then hands the choice back
 * to the caller. initData reads any earlier selection from the "selectedInstitutions" extra, and
 * bindView passes it into the fragment. The fragment's click callback returns the new list under
 * the same key with RESULT_OK and closes the screen.
 */
package com.beldetor.business.activity.common;

import android.content.Intent;

import androidx.fragment.app.FragmentTransaction;

import com.beldetor.business.R;
import com.beldetor.business.entity.common.CWCommonFilter;
import com.beldetor.business.fragment.common.CWInstitutionFilterFragment;
import com.beldetor.business.util.help.CWActivityHeaderHelper;

import java.io.Serializable;
import java.util.List;

public class CWInstitutionFilterActivity extends CWCommonBaseActivity {

    private CWInstitutionFilterFragment institutionFilterFragment;

    private List<CWCommonFilter> selectedInstitutions;

    @Override
    protected int getContentView() {
        return R.layout.activity_institution_filter;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Without this extra, selectedInstitutions stays null and reaches the fragment as null.
        if(intent != null && intent.hasExtra("selectedInstitutions")){
            selectedInstitutions = (List<CWCommonFilter>)intent.getSerializableExtra("selectedInstitutions");
        }
    }

    @Override
    protected void bindView() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // The fragment is created and added only the first time; a later bindView just shows the
        // existing instance.
        if (institutionFilterFragment == null) {
            institutionFilterFragment = new CWInstitutionFilterFragment();
            institutionFilterFragment.setListener(new CWInstitutionFilterFragment.OnClickListener() {
                @Override
                public void click(List<CWCommonFilter> data) {
                    selectedInstitutions = data;
                    Intent intent = new Intent();
                    // putExtra needs a Serializable, so the list is cast; the caller reads the
                    // same key back with getSerializableExtra.
                    intent.putExtra("selectedInstitutions",(Serializable)selectedInstitutions);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
            institutionFilterFragment.setSelectedFilters(selectedInstitutions);
            transaction.add(R.id.llContent, institutionFilterFragment);
        } else
            transaction.show(institutionFilterFragment);
        transaction.commit();

        CWActivityHeaderHelper helper = new CWActivityHeaderHelper(this);
        helper.initHeader("机构筛选", true);
    }
}
