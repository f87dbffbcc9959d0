/*
 * Shows one category page of the relation-account pager, inflating its layout and reading which
 * category it serves from its arguments.
 */
package com.dorritia.honeyVem.member.mine.ui.relation;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorritia.honeyVem.member.R;
import com.smile.sdk.BaseFragment;

public class RealtionAcountFragment extends BaseFragment {
    private View rootView;

    /**
     * Category string from the arguments, one of the three REALTIONACOUNT_ values when the
     * fragment is created by RealtionAcountActivity.
     */
    private String lxrType;

    public static String KEY_REALTIONACOUNT = "RealtionAcount";

    public static String REALTIONACOUNT_er = "Realtioner";
    public static String REALTIONACOUNT_qs = "Realtionqs";
    public static String REALTIONACOUNT_hy = "Realtionhy";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_message, container, false);
        viewInit();
        dataInit();
        viewListenerInit();
        return rootView;
    }

    @Override
    protected void viewInit() {
        // getArguments returns null for a fragment created without a bundle, so this throws unless
        // setArguments was called first, as the hosting activity does for each page.
        lxrType = getArguments().getString(KEY_REALTIONACOUNT);
    }

    @Override
    protected void dataInit() {

    }

    @Override
    protected void viewListenerInit() {

    }
}
