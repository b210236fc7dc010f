package jp.bellezo.extension.sw2.widget;

import android.content.Context;
import android.os.Bundle;

import com.sonyericsson.extras.liveware.extension.util.ExtensionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * WidgetBundleをわかりやすくしたクラスです 使い方 
 * <pre>
 * WidgetBundleList wbl = new WidgetBundleList(this);
 * wbl.setText(R.id.ext_text_colorful_title, R.string.widget_twitter_name);
 * wbl.setImage(R.id.ext_image_colorful_image, R.drawable.icon);
 *
 * showLayoutAll(R.layout.layout_colorful, wbl.toArray());
 * </pre>
 */
public class WidgetBundleList {
    /**
     * One Bundle per set call, kept in call order. Setting the same id twice adds a second entry
     * rather than replacing the first.
     */
    private List<Bundle> bundleList = new ArrayList<Bundle>();
    
    private Context context;
    
    public WidgetBundleList(final Context context) {
        this.context = context;
    }
    public Bundle[] toArray() {
        // This returns a new array of the current entries. A list with no calls gives a
        // zero-length array.
        return bundleList.toArray(new Bundle[bundleList.size()]);  
    }
    /**
     * テキスト表示リストに追加する
     * @param id テキストのID
     * @param str 表示させたい文字列
     */
    public void setText(final int id, final String str) {
        Bundle bd = new Bundle();
        bd.putInt("layout_reference", id);
        bd.putString("text_from extension", str);
        bundleList.add(bd);
    }
    /**
     * テキスト表示リストに追加する
     * @param id テキストのID
     * @param res 表示させたい文字列のResource
     */
    public void setText(final int id, final int res) {
        // The string is resolved once, here, through the stored context.
        setText(id, context.getString(res)); 
    }
    /**
     * 画像表示リストに追加する
     * @param id 画像のID
     * @param str 表示させたい文字列(URI想定)
     */
    public void setImage(final int id, final String str) {
        Bundle bd = new Bundle();
        bd.putInt("layout_reference", id);
        bd.putString("widget_image_uri", str);
        bundleList.add(bd);
        
    }
    /**
     * 画像表示リストに追加する
     * @param id 画像のID
     * @param res 表示させたい画像のResource
     */
    public void setImage(final int id, final int res) {
        // The resource becomes a URI string through the stored context, then goes the same way as
        // a string image.
        setImage(id, ExtensionUtils.getUriString(context, res)); 
    }
    
    
    
}
