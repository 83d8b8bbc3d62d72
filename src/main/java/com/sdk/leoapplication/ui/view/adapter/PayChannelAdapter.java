/*
 * Shows pay methods as a RecyclerView list whose rows are single TextViews; the selected flag is
 * kept on the beans themselves. A tap selects that bean and clears every other one, redraws the
 * list, then tells the listener if one is set. The first selection comes from the index given to
 * the constructor.
 */
package com.sdk.leoapplication.ui.view.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sdk.leoapplication.model.bean.PayChannelBean;
import com.sdk.leoapplication.util.ResourcesUtil;

import java.util.List;

/**
 * 支付方式列表，同时只选中一项
 */
public class PayChannelAdapter extends RecyclerView.Adapter<PayChannelAdapter.ViewHolder> {

    private final Activity mActivity;
    private final List<PayChannelBean> mList;
    private PayChannelItemClickListener mListener;

    public interface PayChannelItemClickListener {
        void onItemClickListener(PayChannelBean payChannelBean, int position);
    }

    public PayChannelAdapter(Activity activity, List<PayChannelBean> list, int selected) {
        mActivity = activity;
        mList = list;
        // An index out of range, such as -1, selects nothing, and any bean already flagged stays
        // flagged.
        if (selected >= 0 && selected < list.size()) list.get(selected).setSelect(true);
    }

    public void setPayChannelItemClickListener(PayChannelItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The item layout's root must be a TextView, because onBindViewHolder casts itemView to
        // one.
        return new ViewHolder(LayoutInflater.from(mActivity)
                .inflate(ResourcesUtil.getLayoutId(mActivity, "item_pay_channel"), parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        PayChannelBean bean = mList.get(position);
        TextView name = (TextView) holder.itemView;
        name.setText(bean.getName());
        name.setSelected(bean.isSelect());
        name.setOnClickListener(v -> {
            // Beans are compared by identity, so only the tapped bean stays selected even if two
            // beans hold equal values.
            for (PayChannelBean item : mList) item.setSelect(item == bean);
            // Redraws every row, so the row selected before also loses its highlight.
            notifyDataSetChanged();
            // Gives the row's current position, which is -1 (NO_POSITION) if the row has since
            // been removed.
            if (mListener != null) mListener.onItemClickListener(bean, holder.getAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(android.view.View itemView) {
            super(itemView);
        }
    }
}
