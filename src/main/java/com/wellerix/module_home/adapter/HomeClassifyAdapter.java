package com.wellerix.module_home.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.wellerix.lib_common.bean.model.TwelveChildModel;
import com.wellerix.module_home.R;

import java.util.List;

/**
 * List of child categories where one row, chosen by selectedIndex, is drawn in the highlight
 * colour and every other row in grey.
 */
public class HomeClassifyAdapter extends BaseQuickAdapter<TwelveChildModel, BaseViewHolder> {

    /**
     * Defaults to 0, so the first row is highlighted until setSelectedIndex is called.
     */
    private int selectedIndex;
    private Context context;
    /**
     * notifyDataSetChanged rebinds every row, so the previously selected row also gets its colour
     * reset.
     */
    public void setSelectedIndex(int position){
        selectedIndex = position;
        notifyDataSetChanged();
    }

    public HomeClassifyAdapter(Context context, int layoutResId, @Nullable List<TwelveChildModel> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {//绑定时按选中项设置文字颜色
        // super binds the row through convert first. The colour set after it therefore applies to
        // freshly bound text and overrides any colour left on a recycled view.
        super.onBindViewHolder(holder, position);
        TextView nameTv = holder.getView(R.id.classify_tv);
        if (selectedIndex == position){
            nameTv.setTextColor(context.getResources().getColor(R.color.app_red_light));
        }else {
            nameTv.setTextColor(context.getResources().getColor(R.color.text_gray_5a5960));
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, TwelveChildModel item) {
        helper.setText(R.id.classify_tv, item.getChildName());
    }

}
