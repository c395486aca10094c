/*
 * Filters a list of cities by the query text and shows the matching names in a ListView. A tap
 * reports the chosen city's name and id to the host activity, which must implement SearchListener.
 * bindDatas and bindQueryText can arrive before or after the view exists. The query is remembered
 * and reapplied when new data arrives. Filtering runs even without a view; only the list update is
 * skipped until a later call.
 */
package com.wellerix.module_home.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.wellerix.module_home.R;
import com.wellerix.module_home.bean.CityEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市搜索：按名称或拼音筛选，点选后交给宿主
 */
public class HomeSearchFragment extends Fragment {

    public interface SearchListener {
        void searchResult(String addressName, long addressCode);
    }

    private ListView search_list;
    private TextView search_empty;
    private List<CityEntity> mDatas = new ArrayList<>();
    private List<CityEntity> mResults = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    private String mQueryText;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_fragment_search, container, false);
        search_list = view.findViewById(R.id.search_list);
        search_empty = view.findViewById(R.id.search_empty);
        mAdapter = new ArrayAdapter<>(getContext(), R.layout.home_item_city, R.id.tv_name, new ArrayList<String>());
        search_list.setAdapter(mAdapter);
        search_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions in the ArrayAdapter line up with mResults because both are rebuilt
                // together from the same filtered list.
                CityEntity city = mResults.get(position);
                ((SearchListener) getActivity()).searchResult(city.getName(), city.getId());
            }
        });
        return view;
    }

    public void bindDatas(List<CityEntity> datas) {
        mDatas = datas;
        if (mQueryText != null) {
            bindQueryText(mQueryText);
        }
    }

    public void bindQueryText(String queryText) {
        mQueryText = queryText;
        // The query is trimmed and upper-cased, so a pinyin match needs the stored pinyin in upper
        // case. For example, " bj " becomes "BJ" and matches pinyin starting with "BJ". A null or
        // blank query yields no results, not the full list.
        String query = queryText == null ? "" : queryText.trim().toUpperCase();
        mResults = new ArrayList<>();
        if (query.length() > 0) {
            for (CityEntity city : mDatas) {
                if (city.getName().contains(query) || (city.getPinyin() != null && city.getPinyin().startsWith(query))) {
                    mResults.add(city);
                }
            }
        }
        if (mAdapter == null) {
            return;
        }
        mAdapter.clear();
        for (CityEntity city : mResults) {
            mAdapter.add(city.getName());
        }
        // The empty hint shows only when a non-blank query matched nothing. With a blank query,
        // both the list and the hint stay empty.
        search_empty.setVisibility(mResults.isEmpty() && query.length() > 0 ? View.VISIBLE : View.GONE);
    }
}
