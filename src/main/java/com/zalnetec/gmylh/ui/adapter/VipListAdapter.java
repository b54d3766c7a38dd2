/*
 * Shows a list of ItemBaseModel rows, each with a title, content text, an image loaded through
 * Universal Image Loader and a buy control. A tap compares the user's balance with the item's
 * guangmingmi price. If the balance is enough, the item is sent as JSON through NetWorkRout.buy,
 * and the reply decides whether the shared dialog shows a reward code. The host follows progress
 * and results through LoadingDialogListioner, which must be set before the first tap.
 */
package com.zalnetec.gmylh.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnetec.gmylh.R;
import com.zalnetec.gmylh.ui.model.ItemBaseModel;
import com.zalnetec.gmylh.ui.model.LoginModel;
import com.zalnetec.gmylh.ui.net.ErrorConnectModel;
import com.zalnetec.gmylh.ui.net.NetWorkCallBack;
import com.zalnetec.gmylh.ui.net.NetWorkRout;
import com.zalnetec.gmylh.ui.util.UserInfo;
import com.zalnetec.gmylh.ui.widget.MyDialog;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class VipListAdapter extends BaseAdapter {
    private Context mContext;
    private List<ItemBaseModel> list;
    private DisplayImageOptions avatarOptions;

    public VipListAdapter(Context context) {
        mContext = context;
        list = new ArrayList<>();
        // The same placeholder covers loading, an empty URL and failure, so a recycled row shows
        // it instead of the previous row's image while loading.
        avatarOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.item_image_defult)
                .showImageForEmptyUri(R.drawable.item_image_defult)
                .showImageOnFail(R.drawable.item_image_defult)
                .displayer(new SimpleBitmapDisplayer())
                .imageScaleType(ImageScaleType.EXACTLY)
                .considerExifParams(true)
                .cacheInMemory(true).cacheOnDisk(true).build();
        // One dialog serves every row: each tap changes its type, and both buttons only dismiss
        // it.
        dialog = new MyDialog(mContext,R.style.my_type_dialog);
        dialog.setType(1);
        dialog.setMusicListener(new MyDialog.MyDialogListener() {
            @Override
            public void yesBtn() {
                dialog.dismiss();
            }

            @Override
            public void noBtn() {
                dialog.dismiss();
            }
        });
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        Log.d("tag","position==>" + position);
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_vip, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Recycled rows keep their holder and click listener; update() rebinds the data, so a tap
        // always acts on the row's current item.
        holder.update(list.get(position));
        return convertView;
    }

    public class ViewHolder {
        public ItemBaseModel data;
        private TextView title;
        private TextView text;
        private ImageView image;
        private View buy;

        public ViewHolder(View view) {
            this.title = (TextView) view.findViewById(R.id.title);
            this.text = (TextView) view.findViewById(R.id.text);
            this.image = (ImageView) view.findViewById(R.id.image);
            this.buy = view.findViewById(R.id.buy);
            this.buy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both values are strings parsed with Integer.valueOf, so a non-numeric value
                    // throws NumberFormatException. Example: balance "50" against price "100"
                    // gives 50 < 100, so the type 4 dialog opens and no request is sent; equal
                    // values go on to buy.
                    if(Integer.valueOf(UserInfo.getIntance().balance) < Integer.valueOf(data.getGuangmingmi())){
                        dialog.setType(4);
                        dialog.show();
                    }else{
                        listener.showLoading();
                        // The whole item is serialised with Gson as the request payload.
                        NetWorkRout.buy(mContext, new Gson().toJson(data), new NetWorkCallBack() {
                            @Override
                            public void onSuccess(Object o) {
                                // The success payload is cast to LoginModel, so NetWorkRout.buy
                                // must deliver that type.
                                LoginModel model = (LoginModel) o;
                                // With the reward flag set, the dialog switches to type 3 with the
                                // reward code and the new balance goes to bingo(); otherwise it
                                // shows type 2. The dialog appears before loading is hidden and
                                // success() is reported.
                                if(model.isRewardFlag()){
                                    //中奖
                                    dialog.setType(3);
                                    dialog.setText(model.getRewardCode());
                                    listener.bingo(model.getBalance());
                                }else{
                                    dialog.setType(2);
                                }
                                dialog.show();
                                listener.hideLoading();
                                listener.success();
                            }

                            @Override
                            public void onFail(ErrorConnectModel error) {
                                // On failure, loading is hidden, fail() is reported and a toast is
                                // shown.
                                listener.hideLoading();
                                listener.fail();
                                Toast.makeText(mContext,"抽奖失败",Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            });
        }


        /**
         * Sets the title and content text and starts the image load, which replaces whatever the
         * recycled ImageView showed.
         */
        public void update(ItemBaseModel model) {
            data = model;
            title.setText(data.getTitle());
            text.setText(data.getContent());
            ImageLoader.getInstance().displayImage(model.getImageUrl(),image,avatarOptions);
        }

    }

    /**
     * Replaces all rows with the given items and redraws.
     */
    public void refresh(List<ItemBaseModel> models) {
        list.clear();
        list.addAll(models);
        notifyDataSetChanged();
    }

    /**
     * Appends to the current rows; duplicates are kept.
     */
    public void addData(List<ItemBaseModel> models) {
        list.addAll(models);
        notifyDataSetChanged();
    }

    private LoadingDialogListioner listener;

    public void setLoadingDialogListener(LoadingDialogListioner listener) {
        this.listener = listener;
    }

    /**
     * bingo() receives the balance reported with a reward; success() or fail() follows each buy
     * request that completes.
     */
    public interface LoadingDialogListioner {
        void showLoading();

        void hideLoading();

        void success();

        void fail();

        void bingo(String balance);
    }

    /**
     * Final and assigned once in the constructor, so the dismiss-only listener set there stays
     * attached.
     */
    final MyDialog dialog;
}
