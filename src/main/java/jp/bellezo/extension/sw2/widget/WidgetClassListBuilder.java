/*
 * Builds the list of widget classes to register, adding some unconditionally and others only when
 * a boolean setting in the app's default shared preferences is on. Callers create one builder,
 * call add for each widget, then read the result with getWidgetClassList. The preferences object
 * is fetched once in the constructor, but each flag is read when add runs.
 */
package jp.bellezo.extension.sw2.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.sonyericsson.extras.liveware.extension.util.registration.RegistrationInformation;
import com.sonyericsson.extras.liveware.extension.util.widget.BaseWidget;

/**
 * 設定に応じて登録するWidgetのリストを作ります
 */
public class WidgetClassListBuilder {
    private Context context = null;
    
    private SharedPreferences sharedPreferences = null;
    
    /**
     * Used when the preference key has never been saved, so an untouched checkbox counts as on.
     */
    private static final boolean DEFAULT_CHECK_BOX_VALUE = true;
    
    private RegistrationInformation.WidgetClassList mWidgetClassList = new RegistrationInformation.WidgetClassList();
    
    public WidgetClassListBuilder(Context context) {
        this.context = context;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }
    
    /**
     * Widgetを無条件追加です
     * @param widgetClass ウィジェットをstatic宣言しているクラス名を指定して下さい
     */
    public void add(Class<? extends BaseWidget> widgetClass) {
        mWidgetClassList.add(widgetClass);
    }
    
    /**
     * Widgetを表示チェックボックスonの場合のみ追加です
     * @param widgetClass ウィジェットをstatic宣言しているクラス名を指定して下さい
     * @param checkBoxId チェックボックスの設定キーの文字列リソースを指定して下さい
     */
    public void add(Class<? extends BaseWidget> widgetClass, final int checkBoxId) {
        this.add(widgetClass, checkBoxId, DEFAULT_CHECK_BOX_VALUE);
    }
    
    /**
     * Widgetを表示チェックボックスonの場合のみ追加です
     * @param widgetClass ウィジェットをstatic宣言しているクラス名を指定して下さい
     * @param checkBoxId チェックボックスの設定キーの文字列リソースを指定して下さい
     * @param defaultValue デフォルト表示状態
     */
    public void add(Class<? extends BaseWidget> widgetClass, final int checkBoxId, final boolean defaultValue) {
        // The key is the text of the string resource; for example, with no stored value and
        // defaultValue false, the widget is skipped.
        if (sharedPreferences.getBoolean(context.getString(checkBoxId), defaultValue)) {
            mWidgetClassList.add(widgetClass);
        }
    }
    
    /**
     * Returns the builder's own list, so later add calls still change it.
     */
    public RegistrationInformation.WidgetClassList getWidgetClassList() {
        return mWidgetClassList;
    }
}
