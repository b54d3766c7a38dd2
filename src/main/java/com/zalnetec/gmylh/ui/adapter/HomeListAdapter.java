/*
 * Backs a ListView of ItemBaseModel rows and reuses each row view through a ViewHolder stored in
 * the view's tag. refresh replaces the contents and addData appends to them, both working on the
 * same list in place. Each then notifies the view so that getView rebinds the visible rows. A row
 * takes one of three forms, chosen by the model's flags: a section heading, a load-more button, or
 * a normal article with title, source line and optional image.
 */
package com.zalnetec.gmylh.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnetec.gmylh.R;
import com.zalnetec.gmylh.ui.model.ItemBaseModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeListAdapter extends BaseAdapter {


    private String TAG;
    private Map<String, String> urls;

    private List<ItemBaseModel> list = new ArrayList<>();
    private DisplayImageOptions avatarOptions;

    private Context mContext;
    private Handler handler = new Handler();

    public HomeListAdapter(Context context, String TAG) {
        this.mContext = context;
        urls = new HashMap<String, String>();
        this.TAG = TAG;
        avatarOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.item_image_defult)
                .showImageForEmptyUri(R.drawable.item_image_defult)
                .showImageOnFail(R.drawable.item_image_defult)
                .displayer(new SimpleBitmapDisplayer())
                .imageScaleType(ImageScaleType.EXACTLY)
                .considerExifParams(true)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an id names a different item after refresh changes the
        // list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemBaseModel model = list.get(position);
        ViewHolder holder;
        // Inflates only when no view is offered for reuse; otherwise it takes the holder from the
        // tag. Because of that reuse, update must reset every widget, since the view may still
        // show another row.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_home, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.update(model);
        return convertView;
    }

    /**
     * Clears and refills in place, so the adapter keeps the same list object for its whole life.
     */
    public void refresh(List<ItemBaseModel> models) {
        list.clear();
        list.addAll(models);
        notifyDataSetChanged();
    }

    /**
     * Appends after the current rows, so rows already shown keep their positions; this suits
     * loading a further page.
     */
    public void addData(List<ItemBaseModel> models) {
        list.addAll(models);
        notifyDataSetChanged();
    }

    public class ViewHolder {
        public ItemBaseModel data;
        private TextView title;
        private TextView date;
        private ImageView image;
        private TextView moreBtn;
        private LinearLayout normalLayout;
        private TextView bigText;

        public ViewHolder(View view) {
            title = (TextView) view.findViewById(R.id.title);
            date = (TextView) view.findViewById(R.id.date);
            image = (ImageView) view.findViewById(R.id.image);
            moreBtn = (TextView) view.findViewById(R.id.btn_more);
            normalLayout = (LinearLayout) view.findViewById(R.id.layout_normal);
            bigText = (TextView) view.findViewById(R.id.text_title);
        }

        public void  update(ItemBaseModel model) {
            data = model;
            // String concatenation prints a null date or source as the text "null", for example
            // "null | null".
            date.setText(model.getPublishDate() + " | " + model.getFrom());
            title.setText(model.getTitle());
            // A null or empty title image hides the image view. Otherwise the view is made visible
            // again, since a reused row may have hidden it, and the image is loaded with the
            // shared options.
            if (model.getTitleImage() == null || model.getTitleImage().equals("")) {
                image.setVisibility(View.GONE);
            } else {
                image.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(model.getTitleImage(), image, avatarOptions);
            }
            // isTitle is checked before isAddMore, so a model with both flags shows as a heading.
            // Each branch sets all three visibilities, so a reused row never keeps its previous
            // form. Title and date are still set above even when their layout is hidden.
            if(model.isTitle()){
                moreBtn.setVisibility(View.GONE);
                normalLayout.setVisibility(View.GONE);
                bigText.setVisibility(View.VISIBLE);
                bigText.setText(model.getSortText());
            }else if(model.isAddMore()){
                moreBtn.setVisibility(View.VISIBLE);
                normalLayout.setVisibility(View.GONE);
                bigText.setVisibility(View.GONE);
            }else {
                normalLayout.setVisibility(View.VISIBLE);
                moreBtn.setVisibility(View.GONE);
                bigText.setVisibility(View.GONE);
            }

        }
    }
}
