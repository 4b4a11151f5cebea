package tsou.lib.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import tsou.lib.R;
import tsou.lib.base.TsouAdapter;
import tsou.lib.bean.ImageListBean;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TypeConstant;
import tsou.lib.util.Skip;
import tsou.widget.XImageView;

public class ImageListAdapter extends TsouAdapter<ImageListBean> implements View.OnClickListener {

    public ImageListAdapter(Context ac) {
        super(ac);
    }

    @Override
    public int getCount() {
        if (mData.size() % 2 == 0) {
            return mData.size() / 2;
        } else {
            return mData.size() / 2 + 1;
        }
    }

    @Override
    public boolean isNeedOnItemClick() {
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HolderView u = null;
        if (convertView == null) {
            u = new HolderView();
            convertView = View.inflate(mContext, R.layout.image_list_item, null);
            u.imageViewList = (XImageView) convertView
                    .findViewById(R.id.imageViewList);
            u.imageViewList1 = (XImageView) convertView
                    .findViewById(R.id.imageViewList1);
            ViewGroup.LayoutParams lp1 = u.imageViewList.getLayoutParams();
            lp1.width = (StaticConstant.sWidth - 40) / 2 - 10;
            lp1.height = (StaticConstant.sWidth - 40) / 8 * 3;
            u.imageViewList.setLayoutParams(lp1);
            u.imageViewList1.setLayoutParams(lp1);
            u.textViewList = (TextView) convertView.findViewById(R.id.textViewList);
            u.textViewList1 = (TextView) convertView.findViewById(R.id.textViewList1);
            ViewGroup.LayoutParams lp2 = u.textViewList.getLayoutParams();
            lp2.width = (StaticConstant.sWidth - 40) / 2 - 10;
            u.textViewList.setLayoutParams(lp2);
            u.textViewList1.setLayoutParams(lp2);
            u.price = (TextView) convertView.findViewById(R.id.price);
            u.price1 = (TextView) convertView.findViewById(R.id.price1);
            convertView.setTag(u);
        } else {
            u = (HolderView) convertView.getTag();
        }
        int count = position * 2;
        try {
            ((View) u.textViewList.getParent()).setVisibility(View.VISIBLE);
            ((View) u.textViewList1.getParent()).setVisibility(View.VISIBLE);
        } catch (Exception e) {
        }
        try {
            u.textViewList.setText(mData.get(count).getTitle());
            String image_url = mData.get(count).getLogo();
            String Price = mData.get(count).getPrice2();
            if (Price != null && !Price.equals(null)) {
                u.price.setVisibility(View.VISIBLE);
                if ("0.0".equals(Price)) {
                    u.price.setText("暂无报价");
                } else {
                    u.price.setText("￥" + Price);
                }
            } else {
                u.price.setText("");
            }
            u.imageViewList.setImageURL(image_url);
            u.imageViewList.setTag(count);
            u.imageViewList.setOnClickListener(this);
        } catch (Exception e) {
            try {
                ((View) u.textViewList.getParent()).setVisibility(View.INVISIBLE);
            } catch (Exception ee) {
            }
        }
        try {
            u.textViewList1.setText(mData.get(count + 1).getTitle());
            String Price = mData.get(count + 1).getPrice2();
            if (Price != null && !Price.equals(null)) {
                u.price1.setVisibility(View.VISIBLE);
                if ("0.0".equals(Price)) {
                    u.price1.setText("暂无报价");
                } else {
                    u.price1.setText("￥" + Price);
                }
            } else {
                u.price1.setText("");
            }
            String image_url1 = mData.get(count + 1).getLogo();
            u.imageViewList1.setImageURL(image_url1);
            u.imageViewList1.setTag(count + 1);
            u.imageViewList1.setOnClickListener(this);
        } catch (Exception e) {
            try {
                ((View) u.textViewList1.getParent()).setVisibility(View.INVISIBLE);
            } catch (Exception ee) {
            }
        }
        if (TypeConstant.ID_1.equals(mTypeID) && TypeConstant.IMAGE.equals(mType)) {
            u.textViewList1.setVisibility(View.GONE);
            u.textViewList.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public void onClick(View v) {
        int position = (Integer) v.getTag();
        ImageListBean bean = mData.get(position);
        String mChid = bean.getIid();
        new Skip(mContext).skipToImageContentActivity(mChid, mType, mTypeID, "", bean, bean);
    }

    class HolderView {
        public XImageView imageViewList;
        public XImageView imageViewList1;
        public TextView price;
        public TextView price1;
        public TextView textViewList;
        public TextView textViewList1;
    }
}
