package jp.bellezo.extension.sw2.widget;

import android.os.Bundle;

import com.sonyericsson.extras.liveware.extension.util.widget.BaseWidget;

public abstract class SimpleBaseWidget extends BaseWidget {
    private int mWidth;

    private int mHeight;

    private int mName;

    private int mPreviewUri;

    private int mCategory;

    public SimpleBaseWidget(final BaseWidget.WidgetBundle bwb) {
        super(bwb);
    }

    @Override
    public int getWidth() {
        return mWidth;
    }

    @Override
    public int getHeight() {
        return mHeight;
    }

    @Override
    public int getPreviewUri() {
        return mPreviewUri;
    }

    @Override
    public int getName() {
        return mName;
    }

    @Override
    public int getCategory() {
        return mCategory;
    }

    @Override
    public void onStopRefresh() {

    }

    /**
     * widget の設定をします
     * @param width 横幅（セル数）
     * @param height 高さ（セル数）
     * @param nameResoure ウィジェット名のres
     * @param previewResoure プレビュー画像のres
     * @param categoryID カテゴリのID @see com.sonyericsson.extras.liveware.aef.widget.Widget.Category
     */
    protected final void setConfig(final int width, final int height, final int nameResoure, final int previewResoure, final int categoryID) {
        // Cell counts become pixels here, e.g. width 2 and height 1 give 86 x 34. Until this
        // method runs, all five getters return 0.
        this.mWidth = width * WidgetUtil.CELL_WIDTH;
        this.mHeight = height * WidgetUtil.CELL_HEIGHT;
        this.mName = nameResoure;
        this.mPreviewUri = previewResoure;
        this.mCategory = categoryID;
    }

    /**
     * 一括表示用
     * @param layout 画像・テキストを格納するLayout
     */
    protected final void showLayoutAll(final int layout) {
        // No update list is passed, so the layout is shown as it is defined.
        this.showLayoutAll(layout, null);
    }

    /**
     * 一括表示用
     * @param layout 画像・テキストを格納するLayout
     * @param list WidgetBundleで更新するリスト。
     */
    protected final void showLayoutAll(final int layout, final Bundle[] list) {
        // The same layout goes into all three slots, so every display type shows it.
        this.showLayout(layout, layout, layout, list);
    }

    /**
     * 色対応機種のみ表示いろいろ変えさせたい用
     * @param layoutColor 色変的
     * @param layoutMonochrome 白黒ディスプレイ用
     */
    protected final void showColorLayout(final int layoutColor, final int layoutMonochrome) {
        this.showColorLayout(layoutColor, layoutMonochrome, null);
    }

    /**
     * 色対応機種のみ表示いろいろ変えさせたい用
     * @param layoutColor 色変的
     * @param layoutMonochrome 白黒ディスプレイ用
     * @param list WidgetBundleで更新するリスト。
     */
    protected final void showColorLayout(final int layoutColor, final int layoutMonochrome, final Bundle[] list) {
        // The color layout fills the first and third slots, the monochrome layout only the second.
        this.showLayout(layoutColor, layoutMonochrome, layoutColor, list);
    }

    /**
     * 機能のON/OFF表示用
     * @param layoutOff OFF
     * @param layoutOn ON
     */
    protected final void showDualLayout(final int layoutOff, final int layoutOn) {
        this.showDualLayout(layoutOff, layoutOn, null);
    }

    /**
     * 機能のON/OFF表示用
     * @param layoutOff OFF
     * @param layoutOn ON
     * @param list WidgetBundleで更新するリスト。
     */
    protected final void showDualLayout(final int layoutOff, final int layoutOn, final Bundle[] list) {
        // The on layout goes in the first slot and the off layout in the other two, the reverse of
        // this method's parameter order.
        this.showLayout(layoutOn, layoutOff, layoutOff, list);
    }

}
