/*
 * Renders a list of MovieAndNews items as rows with a title, a time, a category icon and label,
 * and a thumbnail in an NImageView. getView reuses a Holder kept in the view's tag, then fills
 * every field from the item at that position. It resets the category each time and clears the
 * picture when an item has no thumbnail, so recycled rows do not show stale values. A thumbnail
 * containing "http" is handed to NImageView as a URL together with a directory under external
 * storage. Any other non-null value is handed over as a local path. Both cases pass decode options
 * with a sample size of 3.
 */
package adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import bean.MovieAndNews;

import com.mivetor.medical.investment.management.R;

import java.util.List;

import view.NImageView;

public class Tab_2BaseAdapter extends BaseAdapter {

    /**
     * Read on every getCount, getItem and getView call. It is replaced as a whole by updataList.
     */
    private List<MovieAndNews> list;
    private Context mContext;

    public Tab_2BaseAdapter(Context co, List<MovieAndNews> lis) {
        super();
        this.list = lis;
        this.mContext = co;

    }

    @Override
    public int getCount() {
        // If the list is null, this throws NullPointerException.
        return list.size();
    }

    @Override
    public Object getItem(int arg0) {
        return list.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup group) {

        Holder mHolder = null;
        if (convertView == null) {
            mHolder = new Holder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.tab_2_list_videoitem, null);
            mHolder.text1 = (TextView) convertView
                    .findViewById(R.id.tab_list_title);
            mHolder.time = (TextView) convertView
                    .findViewById(R.id.tab_list_time);
            mHolder.VideoPicture = (NImageView) convertView
                    .findViewById(R.id.image);
            mHolder.tab_list_feilei = (ImageView) convertView
                    .findViewById(R.id.tab_list_feilei);
            mHolder.tab_list_jiangzuo = (TextView) convertView
                    .findViewById(R.id.tab_list_jiangzuo);

            convertView.setTag(mHolder);
        } else {
            mHolder = (Holder) convertView.getTag();
        }
        MovieAndNews obj = list.get(position);
        mHolder.text1.setText(obj.getTitle());
        mHolder.time.setText(obj.getTime());

        //赋值类别
        long catid = obj.getCatid();
        // Category ids 8 to 13 each set an icon and a label. Ids 8 and 11 share the label "讲座" but
        // use different icons. Any other id shows neither.
        mHolder.tab_list_feilei.setImageDrawable(null);
        mHolder.tab_list_jiangzuo.setText("");
        // The cases are separate ifs, but each id matches at most one of them. Id 9, for example,
        // sets the "养生" label and the xs_yangsheng icon.
        if (catid == 8) {
            mHolder.tab_list_feilei.setImageResource(R.drawable.xs_redian);
            mHolder.tab_list_jiangzuo.setText("讲座");
        }
        if (catid == 9) {
            mHolder.tab_list_feilei.setImageResource(R.drawable.xs_yangsheng);
            mHolder.tab_list_jiangzuo.setText("养生");
        }
        if (catid == 10) {
            mHolder.tab_list_feilei.setImageResource(R.drawable.xs_zhuanti);
            mHolder.tab_list_jiangzuo.setText("专题");
        }
        if (catid == 11) {
            mHolder.tab_list_jiangzuo.setText("讲座");
            mHolder.tab_list_feilei.setImageResource(R.drawable.xs_hutong);
        }
        if (catid == 12) {
            mHolder.tab_list_jiangzuo.setText("防治");
            mHolder.tab_list_feilei.setImageResource(R.drawable.xs_fangzhi);
        }
        if (catid == 13) {
            mHolder.tab_list_jiangzuo.setText("手术");
            mHolder.tab_list_feilei.setImageResource(R.drawable.xs_shoushu);
        }
        //设置缩略图：网络地址或本地路径
        if (list.get(position).getThumb() != null) {
            // The options are handed to NImageView. For BitmapFactory, an inSampleSize of 3 is
            // rounded down to 2, which halves each side: a 900 by 600 image decodes to about 450
            // by 300.
            BitmapFactory.Options op = new BitmapFactory.Options();
            op.inSampleSize = 3;
            // indexOf matches "http" anywhere in the string. Both http and https addresses, and
            // any local path containing that word, take this branch.
            if (list.get(position).getThumb().indexOf("http") != -1) {
                // The external storage root plus "/jpg", passed as the second argument along with
                // the URL.
                String imgPath = Environment.getExternalStorageDirectory()
                        .getAbsolutePath() + "/jpg";
                mHolder.VideoPicture.setImageOptions(op);
                mHolder.VideoPicture.setImageURL(
                        list.get(position).getThumb(), imgPath);
            } else {
                mHolder.VideoPicture.setImageOptions(op);
                mHolder.VideoPicture.setImagePath(list.get(position).getThumb());
            }
        } else {
            // Clears the picture a recycled row may still hold when this item has no thumbnail.
            mHolder.VideoPicture.setImageDrawable(null);
        }
        return convertView;
    }

    public void updataList(List<MovieAndNews> zxlist) {
        // Only swaps the reference. notifyDataSetChanged is not called, so the widget shows the
        // new list only after something else refreshes it.
        this.list = zxlist;
    }

    /**
     * Caches the five row views found at inflation so that rebinding skips findViewById.
     */
    static class Holder {
        TextView text1, time;
        NImageView VideoPicture;
        TextView tab_list_jiangzuo;
        ImageView tab_list_feilei;
    }
}
