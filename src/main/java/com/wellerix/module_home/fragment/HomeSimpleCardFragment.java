/*
 * Shows a single title in a card layout. getInstance stores the title straight into a field, and
 * onCreateView copies it into the card's text view.
 */
package com.wellerix.module_home.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellerix.module_home.R;

/**
 * 分类标签下的卡片页：显示分类名称
 */
public class HomeSimpleCardFragment extends Fragment {
    private String mTitle;

    public static HomeSimpleCardFragment getInstance(String title) {
        HomeSimpleCardFragment sf = new HomeSimpleCardFragment();
        // The title is kept in a plain field rather than in the arguments Bundle, so it is set
        // only on instances made through getInstance.
        sf.mTitle = title;
        return sf;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.home_fragment_simple_card, container, false);
        TextView card_title_tv = v.findViewById(R.id.card_title_tv);
        card_title_tv.setText(mTitle);
        return v;
    }
}
