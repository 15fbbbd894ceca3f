/*
 * Holds one item with a download record and carries out its four button actions: launching the
 * game, opening its detail screen, adding a home-screen shortcut and deleting it. setDownloadData
 * must be called before any click, because every handler reads game and the delete path also reads
 * info, data and adapter. Each handler records an analytics event first and then does its work.
 */
package cn.com.obvotor.gameemulator.app.holder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.obvotor.gameemulator.R;
import cn.com.obvotor.gameemulator.api.constants.DownloadParameters;
import cn.com.obvotor.gameemulator.api.statistics.AnalyticsUtil;
import cn.com.obvotor.gameemulator.api.tools.CommonUtils;
import cn.com.obvotor.gameemulator.api.type.Game;
import cn.com.obvotor.gameemulator.app.EmulatorApp;
import cn.com.obvotor.gameemulator.app.activity.detail.GameDetailActivity;
import cn.com.obvotor.gameemulator.app.adapter.common.BaseRecyAdapter;
import cn.com.obvotor.gameemulator.app.holder.common.RecyViewHolder;
import cn.com.obvotor.gameemulator.app.widget.RoundImageView;
import cn.com.obvotor.gameemulator.app.widget.listener.OnRecyItemClickListener;
import cn.com.obvotor.gameemulator.app.widget.listener.OnRecyItemLongClickListener;

import com.google.gson.Gson;
import com.ngds.library.ngdsdownload.DownloadHelper;
import com.ngds.library.ngdsdownload.DownloadInfo;

import java.io.File;
import java.util.List;

/**
 * 文件描述：
 * 包含图片和文字的ViewHolder
 */
public class MineViewHolder extends RecyViewHolder {

    public RoundImageView mGameIcon;
    public TextView mGameName;
    public TextView mGameDesc;
    public TextView mGameKind;
    public Button mBtnDownload;
    public Button mBtnDetail;
    public Button mBtnDesktop;
    public Button mBtnDel;
    public View pnlMenu;

    /**
     * Download record of this item; its URL is the key passed to DownloadHelper.deleteDownload on
     * delete.
     */
    public DownloadInfo info;
    public BaseRecyAdapter adapter;
    /**
     * List that delItem removes info from before calling adapter.notifyDataSetChanged; the item
     * leaves the screen only if the adapter draws from this same list.
     */
    public List<DownloadInfo> data;

    public MineViewHolder(View itemView, OnRecyItemClickListener listener, OnRecyItemLongClickListener longClickListener) {
        super(itemView, listener, longClickListener);
    }

    public void setDownloadData(DownloadInfo info, Game game, List<DownloadInfo> data, BaseRecyAdapter adapter){
        this.info = info;
        this.game = game;
        this.adapter = adapter;
        this.data = data;
    }

    public void clickDownload(View v){
        Context context = v.getContext();
        AnalyticsUtil.trackEvent(context, "mygame_click_start");
        CommonUtils.launchGame(context, game);
    }

    /**
     * The check uses only game.name, so a second game whose name already has a shortcut gets the
     * error toast and no shortcut is created.
     */
    public void clickDesktop(){
        Context context = mBtnDesktop.getContext();
        AnalyticsUtil.trackEvent(context, "mygame_click_desktop");
        if(CommonUtils.hasShortcut(context, game.name)){
            Toast.makeText(context, context.getString(R.string.download_desktop_error), Toast.LENGTH_SHORT).show();
        }else {
            // The whole game is serialized to JSON with Gson, and whatever drawable mGameIcon
            // holds at click time becomes the shortcut icon.
            CommonUtils.createShortcut(context, game.name, new Gson().toJson(game), mGameIcon.getDrawable());
            Toast.makeText(context, context.getString(R.string.download_desktop_done), Toast.LENGTH_SHORT).show();
        }
    }

    public void clickDetail(View v){
        AnalyticsUtil.trackEvent(v.getContext(), "mygame_click_detail");
        openGameDetailActivity(v.getContext());
    }

    public void clickDel(View v){
        Context context = v.getContext();
        AnalyticsUtil.trackEvent(context, "mygame_click_del");
        delItem(context, info, data, adapter);
    }

    protected void openGameDetailActivity(Context context) {
        context.startActivity(GameDetailActivity.createIntent(context, game));
    }

    protected void delItem(final Context context, final DownloadInfo info, final List<DownloadInfo> data, final BaseRecyAdapter adapter){
        // URL and helper are read before the dialog opens, so OK deletes the record that was
        // current when the dialog was shown.
        final String url = info.getUrl();
        final DownloadHelper helper = DownloadHelper.getInstance(context);
        new AlertDialog.Builder(context)
                .setMessage(context.getString(R.string.download_delete_confirm_dialog, game.name))
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // remove the ROM files, then the download record
                        if (game.isLocalGame) {
                            // Local games use EmulatorApp.storageDir with the platform key
                            // appended directly; other games use emulatorDirectory, a separator
                            // and the key, so key "fc" gives emulatorDirectory + "/fc", searched
                            // for game.rom.
                            CommonUtils.deleteFilesContaining(EmulatorApp.storageDir + game.platform.key,
                                    game.rom);
                        } else {
                            CommonUtils.deleteFilesContaining(DownloadParameters.emulatorDirectory + File.separator + game.platform.key,
                                    game.rom);
                        }
                        helper.deleteDownload(url);
                        // List.remove(Object) drops the first element equal to info and does
                        // nothing if it is absent; notifyDataSetChanged then redraws the whole
                        // list.
                        data.remove(info);
                        adapter.notifyDataSetChanged();
                        dialog.dismiss();
                    }
                }).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel only closes the dialog, leaving files, record and list unchanged.
                dialog.dismiss();
            }
        }).show();
    }
}
