/*
 * Binds a merchant's order rows and gives each row view its own countdown timer. convert() cancels
 * any timer the reused holder still holds, then starts a new CountDownTimer if the order's
 * countdown is above zero, or writes an overdue line right away. The running timers are also
 * stored in countDownMap, keyed by the hash of the row's time view, so cancelAllTimers() can stop
 * them all, for instance when the screen closes. Last, the status sets the button and state label,
 * yet the time line and the button both end up hidden for every status.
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

public class MineBusinessOrderAdapter extends BaseQuickAdapter<MineOrderModel, MineBusinessOrderAdapter.MyViewHolder> {
    private Context context;
    /**
     * Holds at most one timer per time view, since a new timer for the same view replaces the old
     * entry under the same key.
     */
    private SparseArray<CountDownTimer> countDownMap;


    public MineBusinessOrderAdapter(Context context, int layoutResId, @Nullable List<MineOrderModel> data) {
        super(layoutResId, data);
        this.context = context;
        countDownMap = new SparseArray<>();
    }

    /**
     * 销毁所有正在运行的倒计时
     */
    public void cancelAllTimers() {
        // Guard only; the constructor always creates the map.
        if (countDownMap == null) {
            return;
        }
        Log.e("TAG", "size :  " + countDownMap.size());
        int length = countDownMap.size();
        for (int i = 0; i < length; i++) {
            // Timers are cancelled but stay in the map, so calling this again cancels them again,
            // which does no harm.
            CountDownTimer cdt = countDownMap.get(countDownMap.keyAt(i));
            if (cdt != null) {
                cdt.cancel();
            }
        }
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Stops the old row's timer before the holder is bound to a new position, so an old tick
        // cannot write over the new row's text.
        if (holder.countDownTimer != null) {
            holder.countDownTimer.cancel();
        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    protected void convert(MyViewHolder helper, MineOrderModel item) {
        helper.setText(R.id.mine_item_name, item.getUserName());
        helper.setText(R.id.mine_item_phone, "消费电话：" + String.valueOf(item.getUserPhone()));
        helper.setText(R.id.mine_item_code, String.valueOf(item.getOrderSn()));
        helper.getView(R.id.mine_item_address).setVisibility(View.GONE);
        helper.getView(R.id.mine_item_button2).setVisibility(View.GONE);
        Button button = (Button) helper.getView(R.id.mine_item_button);
        TextView state = (TextView) helper.getView(R.id.mine_item_state);
        // Cancelled again here, since convert can also be reached by paths that do not go through
        // onBindViewHolder.
        if (helper.countDownTimer != null) {
            helper.countDownTimer.cancel();
        }
        // getCountDown() is passed to CountDownTimer in milliseconds, with one tick per second;
        // for example 90000 on status 2 counts down about ninety times on the arrive-by line and
        // then shows the overdue text.
        if (item.getCountDown() > 0) {
            //未过期
            helper.countDownTimer = new CountDownTimer(item.getCountDown(), 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Only statuses 1, 2 and 3 have a countdown line; any other status leaves the
                    // text as it was.
                    switch (item.getStatus()) {
                        case 1:
                            helper.timeTv.setText("等待接单时间：" + TimeTools.getCountTimeByLong(millisUntilFinished));
                            break;
                        case 2:
                            helper.timeTv.setText("等待到店时间：" + TimeTools.getCountTimeByLong(millisUntilFinished));
                            break;
                        case 3:
                            helper.timeTv.setText("剩余结算时间：" + TimeTools.getCountTimeByLong(millisUntilFinished));
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public void onFinish() {
                    //倒计时完成执行的操作
                    switch (item.getStatus()) {
                        case 1:
                            helper.timeTv.setText("等待接单时间：逾期未接单");
                            break;
                        case 2:
                            helper.timeTv.setText("等待到店时间：逾期未到店");
                            break;
                        case 3:
                            helper.timeTv.setText("剩余结算时间：逾期未结算");
                            break;
                        default:
                            break;
                    }
                }
            }.start();
            // The hash of the reused time view is the key, so a recycled holder replaces its
            // earlier entry rather than adding a second one.
            countDownMap.put(helper.timeTv.hashCode(), helper.countDownTimer);
        } else {
            //已过期
            switch (item.getStatus()) {
                case 1:
                    helper.timeTv.setText("等待接单时间：逾期未接单");
                    break;
                case 2:
                    helper.timeTv.setText("等待到店时间：逾期未到店");
                    break;
                case 3:
                    helper.timeTv.setText("剩余结算时间：逾期未结算");
                    break;
                default:
                    break;
            }
        }

        //商家不显示时间
        helper.timeTv.setVisibility(View.GONE);
        // The state label is set for statuses 1 to 3 but kept hidden, and only status 5 shows it;
        // status 5 also clears the time line's text.
        switch (item.getStatus()) {
            case 1:
                //待接单
                button.setVisibility(View.VISIBLE);
                button.setText(context.getResources().getString(R.string.order_button_1));
                state.setVisibility(View.GONE);
                state.setText(context.getResources().getString(R.string.order_state_1));
                state.setTextColor(context.getResources().getColor(R.color.order_red));
                break;
            case 2:
                //待到店
                button.setVisibility(View.VISIBLE);
                button.setText(context.getResources().getString(R.string.order_button_2));
                state.setVisibility(View.GONE);
                state.setText(context.getResources().getString(R.string.order_state_2));
                state.setTextColor(context.getResources().getColor(R.color.order_green));
                break;
            case 3:
                //待结算
                button.setVisibility(View.VISIBLE);
                button.setText(context.getResources().getString(R.string.order_button_3));
                state.setVisibility(View.GONE);
                state.setText(context.getResources().getString(R.string.order_state_3));
                state.setTextColor(context.getResources().getColor(R.color.order_red));
                break;
            case 5:
                //已取消
                button.setVisibility(View.GONE);
                helper.setText(R.id.mine_item_Tv, "");
                state.setVisibility(View.VISIBLE);
                state.setText(context.getResources().getString(R.string.order_button_4));
                state.setTextColor(context.getResources().getColor(R.color.order_gray));
                break;
            default:
                break;
        }

        // Runs after the switch, so the button is hidden for every status, including those the
        // switch had just made visible.
        button.setVisibility(View.GONE);

    }


    public class MyViewHolder extends BaseViewHolder {
        public TextView timeTv;
        public CountDownTimer countDownTimer;

        public MyViewHolder(View view) {
            super(view);
            // The time view is looked up once per holder and then used by every timer this holder
            // starts.
            timeTv = (TextView) itemView.findViewById(R.id.mine_item_Tv);
        }


    }
}
