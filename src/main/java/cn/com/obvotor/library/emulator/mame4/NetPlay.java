/*
 * Runs the netplay menus for an EmulatorAct, which supplies the strings, the saved preferences and
 * the emulator to resume. createDialog offers host or join. Hosting goes straight to start with no
 * peer. Joining first asks for an address in createJoinDialog and saves it. start reads the port
 * from the preferences, hands peer, port and mode to the native engine, and reports the result in
 * a toast.
 */
package cn.com.obvotor.library.emulator.mame4;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import cn.com.obvotor.library.emulator.EmulatorAct;
import cn.com.obvotor.library.emulator.R;
import cn.com.obvotor.library.emulator.mame4.helpers.PrefsHelper;

/**
 * Two-player netplay over the network: this device either hosts on the netplay port or joins the
 * peer address. Whatever the choice, closing the dialogs resumes the emulator that the options
 * dialog left paused.
 */
public class NetPlay {

    /**
     * These values are both the positions of the entries in the item list and the mode passed to
     * NativeApp.netplayInit, so their order must match the items array.
     */
    private static final int HOST = 0;
    private static final int JOIN = 1;

    EmulatorAct mm = null;

    public NetPlay(EmulatorAct mm) {
        this.mm = mm;
    }

    public void createDialog() {
        // Host is listed first and join second, matching HOST = 0 and JOIN = 1.
        CharSequence items[] = {mm.getString(R.string.netplay_host), mm.getString(R.string.netplay_join)};
        new AlertDialog.Builder(mm)
                .setTitle(R.string.dialog_net)
                .setCancelable(true)
                .setItems(items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        if (item == HOST) {
                            start(null, HOST);
                        } else {
                            createJoinDialog();
                        }
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    public void onCancel(DialogInterface dialog) {
                        mm.getEmulator().resume();
                    }
                })
                .create().show();
    }

    /**
     * Asks for the peer address, filled in with the one used last time.
     */
    private void createJoinDialog() {
        final EditText peerEdit = new EditText(mm);
        peerEdit.setSingleLine(true);
        peerEdit.setHint(R.string.netplay_peer_hint);
        // The empty default leaves the field blank the first time, before any address has been
        // saved.
        peerEdit.setText(mm.getPrefsHelper().getSharedPreferences().getString(PrefsHelper.PREF_NETPLAY_PEERADDR, ""));
        new AlertDialog.Builder(mm)
                .setTitle(R.string.netplay_join)
                .setView(peerEdit)
                .setCancelable(true)
                .setPositiveButton(R.string.dialog_yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Surrounding spaces are trimmed, so the saved and used address never
                        // carries them.
                        String peer = peerEdit.getText().toString().trim();
                        // A blank address saves nothing and starts nothing; the emulator is still
                        // resumed so the game does not stay paused.
                        if (TextUtils.isEmpty(peer)) {
                            Toast.makeText(mm, R.string.netplay_peer_empty, Toast.LENGTH_SHORT).show();
                            mm.getEmulator().resume();
                            return;
                        }
                        // commit writes the address before start runs, so it is kept for next time
                        // even if netplay fails to start.
                        mm.getPrefsHelper().getSharedPreferences().edit()
                                .putString(PrefsHelper.PREF_NETPLAY_PEERADDR, peer).commit();
                        start(peer, JOIN);
                    }
                })
                .setNegativeButton(R.string.dialog_no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        mm.getEmulator().resume();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    public void onCancel(DialogInterface dialog) {
                        mm.getEmulator().resume();
                    }
                })
                .create().show();
    }

    /**
     * Hands the peer (null when hosting) and the netplay port to the engine, then resumes.
     */
    private void start(String peer, int join) {
        // The port is stored as a string preference and parsed here.
        int port = Integer.parseInt(mm.getPrefsHelper().getNetplayPort());
        int ret = NativeApp.netplayInit(peer, port, join);
        // Any non-zero result counts as a failure.
        if (ret != 0) {
            Toast.makeText(mm, R.string.netplay_failed, Toast.LENGTH_SHORT).show();
        } else if (join == HOST) {
            Toast.makeText(mm, mm.getString(R.string.netplay_hosting, port), Toast.LENGTH_LONG).show();
        }
        // The emulator is resumed whether or not netplay started.
        mm.getEmulator().resume();
    }
}
