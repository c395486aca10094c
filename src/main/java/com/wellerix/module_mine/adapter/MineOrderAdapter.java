/*
 * Binds order rows for a list through BaseQuickAdapter. convert writes the business name, phone,
 * address and order number, then sets a status label and colour from the order's status code. For
 * a positive countdown it starts a one-second CountDownTimer that writes a status-specific
 * countdown line into the holder's time view. Each timer is stored on its MyViewHolder and also
 * recorded in countDownMap, so a recycled holder's old timer is cancelled before a new one starts,
 * and cancelAllTimers can stop every recorded timer.
 */
package com.wellerix.module_mine.adapter;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.wellerix.lib_common.bean.model.MineOrderModel;
import com.wellerix.lib_common.utils.TimeTools;
import com.wellerix.module_mine.R;

import java.util.List;

public class MineOrderAdapter extends BaseQuickAdapter<MineOrderModel,MineOrderAdapter.MyViewHolder>{

    private Context context;
    /**
     * Timers keyed by the hash code of the holder's time view. A holder keeps one time view, so
     * rebinding it replaces its entry instead of adding one. Entries are only ever added or
     * replaced; cancelAllTimers cancels them but leaves them in the map.
     */
    private SparseArray<CountDownTimer> countDownMap;

    public MineOrderAdapter(Context context, int layoutResId,@Nullable List<MineOrderModel> data) {
        super(layoutResId, data);
        this.context=context;
        countDownMap = new SparseArray<>();

    }

    /**
     * 取消所有的计时器
     */
    public void cancelAllTimers() {
        if (countDownMap == null) {
            return;
        }
        Log.e("TAG", "size :  "+countDownMap.size());
        // Walks the map by index and looks each timer up by its key. Calling cancel on a
        // CountDownTimer that has already finished or been cancelled has no effect, so old entries
        // do no harm here.
        int len = countDownMap.size();
        for (int i = 0; i < len; i++) {
            Integer key = countDownMap.keyAt(i);
            CountDownTimer cdt = countDownMap.get(key);
            if (cdt != null) {
                cdt.cancel();
            }
        }

    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The previous row's timer is cancelled before the base class calls convert, so the timer
        // convert starts keeps running.
        if (holder.countDownTimer != null) {
            holder.countDownTimer.cancel();
        }
        super.onBindViewHolder(holder, position);
    }



    /**
     * Holder that carries its row's running timer and caches the time view. The timeTv initializer
     * runs after super(view) has set itemView, so the lookup finds the view in this row.
     */
    public class MyViewHolder extends BaseViewHolder {
        //那么这样我就直接拿到我们想要的控件了
        public CountDownTimer countDownTimer;
        public TextView timeTv = (TextView) itemView.findViewById(R.id.mine_item_Tv);

        public MyViewHolder(View view) {
            super(view);
        }
    }

    @Override
    protected void convert(final MyViewHolder helper, final MineOrderModel item) {
        helper.setText(R.id.mine_item_name,item.getBusinessName());
        helper.setText(R.id.mine_item_phone,String.valueOf(item.getBusinessPhone()));
        helper.setText(R.id.mine_item_address,"地址："+item.getBusinessAddress());
        helper.setText(R.id.mine_item_code,String.valueOf(item.getOrderSn()));

        Button button1 = helper.getView(R.id.mine_item_button);
        Button button2 = helper.getView(R.id.mine_item_button2);
        TextView text = helper.getView(R.id.mine_item_state);

        // Stops the holder's previous timer before a new one is made, so two timers never write to
        // the same time view.
        if (helper.countDownTimer != null) {
            helper.countDownTimer.cancel();
        }

        // getCountDown is taken as the remaining milliseconds. Zero or less counts as overdue, and
        // the else branch writes the overdue text at once. Example: 90000 ticks about once a
        // second from 90000 down, then onFinish writes the overdue text.
        if (item.getCountDown()>0){
            helper.countDownTimer = new CountDownTimer(item.getCountDown(), 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // The status is read again at each tick from the captured item, so a status
                    // change on the model changes the label at the next tick. Codes other than 1
                    // to 3 match no case and leave the text as it was.
                    switch (item.getStatus()){
                        case 1:
                            helper.timeTv.setText("待接单倒计时："+TimeTools.getCountTimeByLong(millisUntilFinished));
                            break;
                        case 2:
                            helper.timeTv.setText("已接单倒计时："+TimeTools.getCountTimeByLong(millisUntilFinished));
                            break;
                        case 3:
                            helper.timeTv.setText("待结算倒计时："+TimeTools.getCountTimeByLong(millisUntilFinished));
                            break;
                    }
                }
                @Override
                public void onFinish() {
                    switch (item.getStatus()){
                        case 1:
                            helper.timeTv.setText("待接单倒计时：逾期未接单");
                            break;
                        case 2:
                            helper.timeTv.setText("已接单倒计时：逾期未到店");
                            break;
                        case 3:
                            helper.timeTv.setText("待结算倒计时：逾期未结算");
                            break;
                    }
                }
            };
            helper.countDownTimer.start();

            // Recorded under the time view's hash so cancelAllTimers can reach this timer as well.
            countDownMap.put(helper.timeTv.hashCode(), helper.countDownTimer);
        }else {
            switch (item.getStatus()){
                case 1:
                    helper.timeTv.setText("待接单倒计时：逾期未接单");
                    break;
                case 2:
                    helper.timeTv.setText("已接单倒计时：逾期未到店");
                    break;
                case 3:
                    helper.timeTv.setText("待结算倒计时：逾期未结算");
                    break;
            }
        }
        // Hidden for every status after its text is set; a started timer keeps updating the hidden
        // view.
        helper.timeTv.setVisibility(View.GONE);

        // Codes 1 to 7 each pick a label and colour. Codes 6 and 7 leave the buttons as they were,
        // and any other code changes neither the label nor its colour.
        switch (item.getStatus()){
            case 1:
                button1.setVisibility(View.VISIBLE);
                button2.setVisibility(View.GONE);
                text.setText(context.getResources().getString(R.string.order_state_1));
                text.setTextColor(context.getResources().getColor(R.color.order_red));
                break;
            case 2:
                button1.setVisibility(View.VISIBLE);
                button2.setVisibility(View.GONE);
                text.setText(context.getResources().getString(R.string.order_state_2));
                text.setTextColor(context.getResources().getColor(R.color.order_green));
                break;
            case 3:
                button1.setVisibility(View.VISIBLE);
                button2.setVisibility(View.GONE);
                text.setText(context.getResources().getString(R.string.order_state_3));
                text.setTextColor(context.getResources().getColor(R.color.order_red));
                break;
            case 4:
                button1.setVisibility(View.GONE);
                button2.setVisibility(View.GONE);
                text.setText(context.getResources().getString(R.string.order_state_4));
                text.setTextColor(context.getResources().getColor(R.color.order_gray));
                break;
            case 5:
                button1.setVisibility(View.GONE);
                button2.setVisibility(View.VISIBLE);
                text.setText(context.getResources().getString(R.string.order_state_5));
                text.setTextColor(context.getResources().getColor(R.color.white));
                break;
            case 6:
                text.setText(context.getResources().getString(R.string.order_state_6));
                text.setTextColor(context.getResources().getColor(R.color.order_red));
                break;
            case 7:
                text.setText(context.getResources().getString(R.string.order_state_7));
                text.setTextColor(context.getResources().getColor(R.color.order_red));
                break;
        }

        //所有状态下都隐藏按钮
        button1.setVisibility(View.GONE);
        button2.setVisibility(View.GONE);


    }
}
