/*
 * An empty fragment with only a no-argument constructor and no view.
 */
package com.beldetor.business.fragment;

import androidx.fragment.app.Fragment;

public class GuideFragment extends Fragment {

    public GuideFragment() {
        super();
    }


}
