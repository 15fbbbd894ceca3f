// Stand-in for the screens of the outside emulator engines (NES, SNES, GBA, GBC, NGP, MD, MSX,
// Atari 2600, C64) that Utils.launchEmu opens by the class names of Consts.EMULATOR_NAME_*; the
// manifest declares each name as an alias of this activity. It also stands in for the outside
// Dreamcast emulator, taking the ACTION_VIEW of a file that Utils.launchDc sends. Not an emulator: it
// only shows the game it is handed, its name and its ROM.
package com.imagine;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import cn.com.obvotor.library.emulator.commen.Consts;

public class EmuActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView game = new TextView(this);
        game.setText(getIntent().getStringExtra(Consts.GAME_NAME) + "\n" + getIntent().getData().getPath());
        setContentView(game);
    }
}
